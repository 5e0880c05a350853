/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package com.melnolin.library.weibo.api;

class ApiBase {
}
