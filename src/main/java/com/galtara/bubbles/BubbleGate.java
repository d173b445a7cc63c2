package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Gate variant of a trail whose drawing is switched off globally by GameConfig.gatesVisible and
 * whose blocking rule uses a distance limit plus the count at the last wall hit.
 */
public final class BubbleGate extends BubbleTrail {
   private float maxDist;
   private int countAtHit;

   public BubbleGate(float length, float maxDist) {
      super(length);
      this.maxDist = maxDist;
   }

   @Override
   public final void draw(Batch batch, float radius, TextureRegion region) {
      if (GameConfig.gatesVisible) {
         super.draw(batch, radius, region);
      }
   }

   @Override
   public final void trace(HexGrid<BubbleUtils.Bubble> grid, float x1, float y1, float x2, float y2) {
      if (GameConfig.gatesVisible) {
         super.trace(grid, x1, y1, x2, y2);
      }
   }

   @Override
   protected final boolean isBlocked(int count, float dist, int numHits, boolean lastWallHit) {
      boolean blocked = true;
      // Blocked when dist exceeds maxDist, or when numHits is exactly 1 and count is at least
      // four past countAtHit; e.g. countAtHit 10 blocks a single hit at count 14.
      if (!(dist > this.maxDist) && (numHits != 1 || count < this.countAtHit + 4)) {
         blocked = false;
      }

      // countAtHit moves only when the last step hit a wall, so other steps leave the gap check
      // unchanged.
      if (lastWallHit) {
         this.countAtHit = count;
      }

      return blocked;
   }
}
