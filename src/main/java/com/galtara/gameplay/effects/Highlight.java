package com.galtara.gameplay.effects;

import com.badlogic.gdx.graphics.Texture;

/**
 * Full-screen flash: the level draws texture over the view while elapsed is short.
 */
public final class Highlight {
	public float elapsed;
	public Texture texture;

	public final void tick(float delta) {
		// Grows without bound. Set it back to 0 for the flash to count as short again.
		elapsed += delta;
	}
}
