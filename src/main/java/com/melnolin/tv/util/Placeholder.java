/*
 * Declares an empty package-private class that has no members.
 */
package com.melnolin.tv.util;

class Placeholder {
}
