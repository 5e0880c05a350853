/*
 * Holds the shared UserSession, created when this class is first loaded.
 */
package com.melnolin.tv.util;

class UserSessionHolder {
    static UserSession instance = new UserSession();
}
