package com.galtara.state;

import com.galtara.events.PooledEvent;

/**
 * Pooled event carrying a position and a colour index; reset clears all three fields for reuse.
 */
public class ReappearStep extends PooledEvent {
   public float x;
   public float y;
   public int colorIndex;

   @Override
   public final Object getType() {
      return LevelEventType.INDIVIDUAL_REAPPEAR;
   }
   @Override
   public final void reset() {
      x = 0;
      y = 0;
      colorIndex = 0;
   }
}
