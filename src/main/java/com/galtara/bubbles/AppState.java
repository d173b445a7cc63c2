/*
 * Keeps a lazily created single instance and two int flag constants, FIRST_FLAG 1 and SECOND_FLAG
 * 2. modeId copies the first at class load, and getSecondFlag returns the second.
 */
package com.galtara.bubbles;

public final class AppState {
   public static final int modeId = StateFlags.FIRST_FLAG;
   private static AppState instance;
   private GameConfig config = null;

   private AppState() {
   }

   /**
    * Creates the instance on the first call and returns that same object on every later call.
    */
   public static AppState getInstance() {
      if (instance == null) {
         instance = new AppState();
      }
      return instance;
   }

   public static int getSecondFlag() {
      return StateFlags.SECOND_FLAG;
   }

   public static final class StateFlags {
      public static final int FIRST_FLAG = 1;
      private static final int[] flagValues = new int[]{1, 2};
      public static final int SECOND_FLAG = 2;

      protected StateFlags() {
      }
   }
}
