/*
 * Holds the shared LoadingManager, created when this class is first loaded.
 */
package com.melnolin.tv.util;

class LoadingManagerHolder {
    static LoadingManager instance = new LoadingManager();
}
