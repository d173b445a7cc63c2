package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Gate variant of a trail whose drawing is switched off globally by GameConfig.gatesVisible and
 * whose blocking rule uses a value threshold plus the last recorded index.
 */
public final class BubbleGate extends BubbleTrail {
   private float threshold;
   private int lastIndex;

   public BubbleGate(float param, float threshold) {
      super(param);
      this.threshold = threshold;
   }

   @Override
   public final void draw(Batch batch, float delta, TextureRegion region) {
      if (GameConfig.gatesVisible) {
         super.draw(batch, delta, region);
      }
   }

   @Override
   public final void drawCells(HexGrid<BubbleUtils.Bubble> grid, float x, float y, float width, float height) {
      if (GameConfig.gatesVisible) {
         super.drawCells(grid, x, y, width, height);
      }
   }

   @Override
   protected final boolean isBlocked(int index, float value, int count, boolean update) {
      boolean blocked = true;
      // Blocked when value exceeds the threshold, or when count is exactly 1 and index is at least
      // four past lastIndex; e.g. lastIndex 10 blocks a single at index 14.
      if (!(value > this.threshold) && (count != 1 || index < this.lastIndex + 4)) {
         blocked = false;
      }

      // lastIndex moves only when update is true, so probing calls leave the gap check unchanged.
      if (update) {
         this.lastIndex = index;
      }

      return blocked;
   }
}
