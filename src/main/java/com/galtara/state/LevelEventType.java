package com.galtara.state;

/**
 * The kinds of the Popper level events in this package.
 */
public enum LevelEventType {
   /**
    * Reordering these changes each constant's ordinal().
    */
   REACH_TARGET,
   REACH_DEAD_END,
   UNDO,
   INDIVIDUAL_REAPPEAR
}
