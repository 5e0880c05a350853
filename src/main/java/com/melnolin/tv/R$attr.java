package com.melnolin.tv;

/**
 * Holds attribute resource IDs. No attributes are declared, so the class has no constants.
 */
public final class R$attr {

	public R$attr() {
	}
}
