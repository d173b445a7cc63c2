/*
 * Contract for a map: background texture, level position by index, total height.
 */
package com.galtara.bubbles.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public interface MapLayout {
	public Texture getTexture();
	public Vector2 getPoint(int index);
	public float getHeight();
}
