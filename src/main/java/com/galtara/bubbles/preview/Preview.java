package com.galtara.bubbles.preview;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.o;

/** The current and next bubble shown at the launcher, with the swap animation between them. */
public interface Preview {

	/** Starts the swap animation. */
	void shrink();

	/** Advances the animation; the launcher sits at the given y. */
	void update(float delta, float y);

	void draw(b batch);

	void setSprites(o current, o next);
}
