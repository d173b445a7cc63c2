/*
 * Draws a region as a size-by-size square centred on (x, y); size 20 at (50, 50) starts at (40,
 * 40).
 */
package com.galtara.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Helper class to draw stuff*/
public final class Drawer {
   public static void drawCentered(Batch batch, float x, float y, float size, TextureRegion region) {
      batch.draw(region,x - size / 2, y - size / 2, size, size);
   }
}
