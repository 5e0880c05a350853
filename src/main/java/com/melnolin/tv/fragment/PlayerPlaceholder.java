/*
 * Declares an empty package-private class with no members.
 */
package com.melnolin.tv.fragment;

class PlayerPlaceholder {
}
