/*
 * Pooled event of type UNDO with no fields, so reset has nothing to clear.
 */
package com.galtara.state;

import com.galtara.events.PooledEvent;

public class UndoStep extends PooledEvent {

   @Override
   public final Object getType() {
      return LevelEventType.UNDO;
   }
   @Override
   public final void reset() {
   }
}
