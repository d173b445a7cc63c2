package com.galtara.effects;

/**
 * Spring state of the screen shake: ArcadeLevel kicks the offset and integrates force, velocity
 * and offset itself every frame.
 */
public final class ScreenShake {
	/**
	 * All start at zero, so a new shake rests until it is kicked.
	 */
	public float offsetX, offsetY;
	public float velocityX, velocityY;
	public float forceX, forceY;
	public float mass = 1.0f;
}
