package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;


/**
 * Static delays are shared by all instances; the rest is per-object.
 */
public final class BubbleParams {
   public static float maxDelay;
   public static float minDelay;
   public float speedX;
   public float speedY;
   public float targetX;
   public float targetY;
   public TextureRegion image;
}
