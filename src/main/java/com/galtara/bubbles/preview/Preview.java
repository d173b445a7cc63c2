package com.galtara.bubbles.preview;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The current and next bubble shown at the launcher, with the swap animation between them. */
public interface Preview {

	/** Starts the swap animation. */
	void shrink();

	/** Advances the animation; the launcher sits at the given y. */
	void update(float delta, float y);

	void draw(Batch batch);

	/**
	 * Takes regions rather than bubbles, so the caller chooses the sprites of the current theme.
	 */
	void setSprites(TextureRegion current, TextureRegion next);
}
