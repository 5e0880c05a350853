/*
 * Empty package-private class with no members.
 */
package com.melnolin.download;

class Placeholder {
	
}
