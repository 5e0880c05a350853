package com.melnolin.tv;

/**
 * Raw resource IDs, written in decimal. For example, 2130968577 equals 0x7f040001, which is type
 * 0x04, entry 1.
 */
public final class R$raw {

	public R$raw() {
	}

	public static final int config = 2130968577;
	/**
	 * city is 2130968576 (0x7f040000), entry 0.
	 */
	public static final int city = 2130968576;

	public static final int lrc = 2130968579;
	public static final int config_oot = 2130968578;
}
