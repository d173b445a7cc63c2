package com.galtara.bubbles;

/**
 * Aim states as ints: NONE is not aiming, AIMING is aiming where a release shoots, and BLOCKED is
 * aiming where it does not.
 */
public final class AimState {
	/**
	 * NONE is 0, the default of an int field, so unset state reads as not aiming.
	 */
	public static final int NONE = 0;
	public static final int AIMING = 1;
	public static final int BLOCKED = 2;
}
