package com.galtara.state;

import com.galtara.events.PooledEvent;

/**
 * Dead-end event holding a cell, steps and depth; reset leaves limit unchanged between uses.
 */
public class ReachDeadEndStep extends PooledEvent {
   public int cellX;
   public int cellY;
   public int steps;
   public int depth;
   public int limit;

   @Override
   public final Object getType() {
      return LevelEventType.REACH_DEAD_END;
   }
   @Override
   public final void reset() {
      cellX = 0;
      cellY = 0;
      steps = 0;
      depth = 0;
   }
}
