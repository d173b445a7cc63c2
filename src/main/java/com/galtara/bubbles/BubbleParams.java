package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;


/**
 * Static piece sizes are shared by all instances; the rest is per-object.
 */
public final class BubbleParams {
   public static float maxPieceSize;
   public static float minPieceSize;
   public float speedX;
   public float speedY;
   public float targetX;
   public float targetY;
   public TextureRegion image;
}
