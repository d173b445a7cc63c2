/*
 * Lists the playable modes, each with a preference key, a display label, a start level, a score
 * goal and a ModeTag holding a tag string. Values come from GameConfig and LevelLoader when the
 * enum class initialises and are copied into each constant. Later changes to those GameConfig
 * fields therefore do not reach the constants.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.effects.LevelLoader;

public enum GameMode {
   PUZZLE(
      "Puzzle",
      "WORLD 1",
      GameConfig.puzzleModeIndex,
      GameConfig.puzzleScoreGoal,
      GameMode.ModeTag.PUZZLE
   ),
   DELUXE(
      "Deluxe",
      "Blaster",
      GameConfig.deluxeLevel,
      GameConfig.deluxeScoreGoal,
      GameMode.ModeTag.DELUXE
   ),
   /**
    * CLASSIC gets -1 for both startLevel and scoreGoal; POPPER and the two floating-cam modes get
    * -1 for startLevel only.
    */
   CLASSIC(
      "Classic",
      "Classic",
      -1,
      -1,
      GameMode.ModeTag.CLASSIC
   ),
   /**
    * POPPER's score goal is whatever level count LevelLoader reports while GameMode initialises,
    * and it stays fixed from then on.
    */
   POPPER(
      "Popper",
      "Popper",
      -1,
      LevelLoader.getLevelCount(),
      GameMode.ModeTag.POPPER
   ),
   FLOATING_CAM(
      "FloatingCam",
      "Floating Cam",
      -1,
      GameConfig.floatingScoreGoal,
      GameMode.ModeTag.FLOATING_CAM
   ),
   PIGGY_FLOATING_CAM(
      "PiggyFloatingCam",
      "Blaster",
      -1,
      GameConfig.piggyScoreGoal,
      GameMode.ModeTag.PIGGY_FLOATING_CAM
   ),
   ARCADE(
      "Arcade",
      "Arcade",
      GameConfig.arcadeStartLevel,
      GameConfig.arcadeScoreGoal,
      GameMode.ModeTag.ARCADE
   );

   private String key;
   private String label;
   public GameMode.ModeTag modeTag;
   public int startLevel;
   public int scoreGoal;
   private boolean unlockRequired;

   private GameMode(String key, String label, int startLevel, int scoreGoal, GameMode.ModeTag modeTag) {
      this.key = key;
      this.label = label;
      this.modeTag = modeTag;
      this.startLevel = startLevel;
      this.scoreGoal = scoreGoal;
      this.unlockRequired = false;
   }

   public final String getPrefixedKey() {
      // Reads modePrefix at each call, so DELUXE with the default prefix gives Classic_Deluxe.
      return GameConfig.modePrefix + this.key;
   }

   public final boolean isRestricted() {
      return this.unlockRequired && AppState.getSecondFlag() != AppState.StateFlags.SECOND_FLAG;
   }

   public static enum ModeTag {
      PUZZLE("puzzle"),
      DELUXE("blaster"),
      CLASSIC("classic"),
      POPPER("popper"),
      FLOATING_CAM("PiggyFloatingCam"),
      PIGGY_FLOATING_CAM("PiggyFloatingCam"),
      ARCADE("arcade");

      public String tag;

      private ModeTag(String tag) {
         this.tag = tag;
      }
   }
}
