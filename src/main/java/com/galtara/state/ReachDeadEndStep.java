package com.galtara.state;

import com.galtara.events.PooledEvent;

/**
 * Dead-end event holding the level, score, target and moves; reset leaves undoSprees unchanged
 * between uses.
 */
public class ReachDeadEndStep extends PooledEvent {
   public int level;
   public int score;
   public int target;
   public int moves;
   public int undoSprees;

   @Override
   public final Object getType() {
      return LevelEventType.REACH_DEAD_END;
   }
   @Override
   public final void reset() {
      level = 0;
      score = 0;
      target = 0;
      moves = 0;
   }
}
