/*
 * Win-game event that also reports an outcome whose score is score2. Its reset runs the parent
 * reset, then zeroes the hint and error counts.
 */
package com.galtara.state;

import com.galtara.events.GameOutcome;
import com.galtara.events.WinGameEvent;

public class ScoreStep extends WinGameEvent implements GameOutcome {
   public int hintCount;
   public int errorCount;
   public int moves;
   public int score2;
   public int undoSprees;
   @Override
   public final int getScore() {
      return score2;
   }
   @Override
   public final void reset() {
      super.reset();
      hintCount = 0;
      errorCount = 0;
   }
}
