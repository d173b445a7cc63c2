package com.galtara.state;

import com.galtara.events.PooledEvent;

/**
 * Pooled event naming the target cell reached; reset zeroes both coordinates.
 */
public class ReachTargetStep extends PooledEvent {
   public int targetX;
   public int targetY;

   @Override
   public final Object getType() {
      return LevelEventType.REACH_TARGET;
   }
   @Override
   public final void reset() {
      targetX = 0;
      targetY = 0;
   }
}
