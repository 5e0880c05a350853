/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melnolin.library.melnolin.io.log;

class LogInfoPlaceholder {
}
