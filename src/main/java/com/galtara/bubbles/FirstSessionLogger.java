/*
 * Records, in the first app session only, the order in which the player first picks each game
 * mode, and logs that order once as a FirstSession analytics event. Static initialisation decides
 * whether this is the first session and, if so, registers a callback with PauseService.
 * recordModeSelected fills pickOrder until the preference flag is set. The callback sends the
 * array, sets the flag and flushes it, so later runs skip the logging.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.PauseService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FirstSessionLogger {
   /**
    * Slot i holds the rank at which mode i was first picked, with "0" meaning not picked yet. For
    * example, picking classic and then puzzle yields [2, 0, 1, 0, 0, 0].
    */
   private static String[] pickOrder = new String[]{"0", "0", "0", "0", "0", "0"};
   /**
    * Evaluated once at class load: true only when the session count is 1 and the flag preference
    * is still unset.
    */
   private static boolean firstSession = GameSettings.getSessionCount() == 1 && !GameSettings.getPrefs().getBoolean("FirstSessionMainMenuLogger");
   private static int nextOrder = 0;
   private static final Map<Analytics.AnalyticsEvent, Integer> modeOrder = new HashMap<Analytics.AnalyticsEvent, Integer>();

   static {
      modeOrder.put(Analytics.AnalyticsEvent.START_PUZZLE, 0);
      modeOrder.put(Analytics.AnalyticsEvent.START_ARCADE, 1);
      modeOrder.put(Analytics.AnalyticsEvent.START_CLASSIC, 2);
      modeOrder.put(Analytics.AnalyticsEvent.START_BLASTER, 3);
      modeOrder.put(Analytics.AnalyticsEvent.START_POPPER, 4);
      modeOrder.put(Analytics.AnalyticsEvent.START_PIGGY, 5);
      if (firstSession) {
         Callable callback = new Callable() {
            @Override
            public final Object call() {
               // The flag is rechecked when the callback runs, so a repeat call, or one after the
               // flag was set, sends nothing.
               if (!GameSettings.getPrefs().getBoolean("FirstSessionMainMenuLogger")) {
                  Analytics.logEvent("FirstSession", Arrays.toString(FirstSessionLogger.pickOrder), "", 0L);
                  GameSettings.getPrefs().putBoolean("FirstSessionMainMenuLogger", true);
                  GameSettings.getPrefs().flush();
               }
               return null;
            }
         };
         // A mock handler is installed when none exists, so the registration below has a handler
         // to call.
         if (PauseService.handler == null) {
            PauseService.handler = new PauseService.MockPauseHandler();
         }
         PauseService.handler.register("FirstSessionMainMenuLogger", callback);
      }
   }

   public static void recordModeSelected(Analytics.AnalyticsEvent mode) {
      if (!GameSettings.getPrefs().getBoolean("FirstSessionMainMenuLogger")) {
         // mode must be one of the six keys put above, because a missing key yields null and
         // unboxing it throws.
         int index = modeOrder.get(mode).intValue();
         // remember the order in which each mode was first chosen
         if (pickOrder[index].equals("0")) {
            pickOrder[index] = Integer.toString(++nextOrder);
         }
      }
   }

   public static void reset() {
   }
}
