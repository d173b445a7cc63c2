/*
 * Start-game event with an added counter, zeroed after the parent's reset.
 */
package com.galtara.state;

import com.galtara.events.StartGameEvent;

public class ReachCounter extends StartGameEvent {
   public int count;

   @Override
   public final void reset() {
      super.reset();
      count = 0;
   }
}
