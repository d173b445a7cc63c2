package com.galtara.bubbles;

/**
 * Aim states as ints. The game screens name the same three states differently: NONE (HIDDEN) is
 * not aiming, LEFT (VALID, ACTIVE, SOLID, AIMING) is aiming where a release shoots, and RIGHT
 * (BLOCKED) is aiming where it does not.
 */
public final class AimState {
	public static final int NONE = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	public static final int HIDDEN = NONE;
	public static final int VALID = LEFT;
	public static final int ACTIVE = LEFT;
	public static final int SOLID = LEFT;
	public static final int AIMING = LEFT;
	public static final int BLOCKED = RIGHT;
}
