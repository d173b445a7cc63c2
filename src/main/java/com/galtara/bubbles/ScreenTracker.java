/*
 * Keeps one shared record of the current screen type plus two selection indices. It starts at
 * MAIN_MENU with both indices at 0.
 */
package com.galtara.bubbles;

public final class ScreenTracker {
   public ScreenTracker.ScreenType currentScreen;
   private static ScreenTracker instance;
   private int selectedIndex;
   private int selectedSubIndex;

   private ScreenTracker(ScreenType screen) {
      this.currentScreen = screen;
      this.selectedIndex = 0;
      this.selectedSubIndex = 0;
   }

   /**
    * Created on the first call; every later call returns that same object, so all callers share
    * currentScreen.
    */
   public static ScreenTracker getInstance() {
      if (instance == null) {
         instance = new ScreenTracker(ScreenTracker.ScreenType.MAIN_MENU);
      }
      return instance;
   }

   /**
    * Replaces the screen and both indices together, so a caller that only changes the screen must
    * still pass indices, for example 0 and 0.
    */
   public final void setScreen(ScreenType screen, int index, int subIndex) {
      this.currentScreen = screen;
      this.selectedIndex = index;
      this.selectedSubIndex = subIndex;
   }

   public static enum ScreenType {
      MAIN_MENU("main menu"),
      OTHER("other"),
      PUZZLE("puzzle"),
      ARCADE("arcade"),
      CLASSIC("classic"),
      BLASTER("blaster"),
      POPPER("popper");

      public String tag;

      private ScreenType(String tag) {
         this.tag = tag;
      }
   }
}
