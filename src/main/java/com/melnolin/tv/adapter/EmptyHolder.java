/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melnolin.tv.adapter;

class EmptyHolder {
}
