/*
 * Plain holder of one bubble's position, velocity, radius, colour index and sprite. Static tuning
 * values shared by every bubble sit alongside, such as the radius bounds of 20 to 70 and the
 * wobble settings.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class BubbleState {
   static float baseScale = 2.0F;
   public float angle = 0.0F;
   int colorIndex;
   public float mass;
   static float maxRadius = 70.0F;
   static float minRadius = 20.0F;
   float radius;
   TextureRegion sprite;
   public float posX;
   public float posY;
   static int startCount = 1;
   static float wobbleAmount = 4.0F;
   static float wobbleSpeed = 8.0F;
   public float velX;
   public float velY;
   Rectangle velocity = new Rectangle();
   static float spawnRate = 9.0F;
}
