package com.galtara.state;

import com.galtara.events.PooledEvent;

/**
 * Pooled event carrying a position offset and a frame count; reset clears all three fields for
 * reuse.
 */
public class ReappearStep extends PooledEvent {
   public float offsetX;
   public float offsetY;
   public int frames;

   @Override
   public final Object getType() {
      return LevelEventType.INDIVIDUAL_REAPPEAR;
   }
   @Override
   public final void reset() {
      offsetX = 0;
      offsetY = 0;
      frames = 0;
   }
}
