package com.galtara.state;

import com.galtara.events.PooledEvent;

/**
 * Pooled event sent when the score reaches the target; reset zeroes both.
 */
public class ReachTargetStep extends PooledEvent {
   public int score;
   public int target;

   @Override
   public final Object getType() {
      return LevelEventType.REACH_TARGET;
   }
   @Override
   public final void reset() {
      score = 0;
      target = 0;
   }
}
