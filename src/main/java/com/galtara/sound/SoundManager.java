package com.galtara.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.GameSettings;
import com.galtara.engine.SoundBank;
import com.galtara.ui2.MathUtil;

public final class SoundManager {
  /**
   * Names here must match the keys in popSoundNames and in the play calls, minus the ".mp3" part.
   */
  public static final String[] soundFiles = new String[] {
    "bub_pop (1).mp3",
    "bub_pop (6).mp3",
    "bub_pop (11).mp3",
    "bub_park.mp3",
    "cannon_pop.mp3",
    "swap.mp3"
  };
  
  private static SoundBank player;
  private static float pitch = 1f;
  private static long lastPlayTime = 0;
  private static final String[] popSoundNames = new String[] {
    "bub_pop (1)",
    "bub_pop (6)",
    "bub_pop (11)"
  };
  /**
   * Not in soundFiles, so loadSounds does not queue these; the sound bank must be able to get them
   * another way.
   */
  private static final String[] bzztSoundNames = new String[] {
    "bzzt1",
    "bzzt2",
    "bzzt3"
  };
  
  /**
   * <p>
   * Play pop bubble sound. 
   * </p>
   */
  public static void playBubblePop() {
    if (GameSettings.isSoundOn()) {
      // A pop more than 500 ms after the last one resets the pitch. Pops closer together raise it
      // by 0.02 each time, up to a cap of 2.
      if (System.currentTimeMillis() - lastPlayTime > 500L) pitch = 1f;
      // The cap is applied before playing. For example, 50 quick pops climb from 1.0 to 1.98, and
      // any later ones stay at 2.
      if (pitch > 2f) pitch = 2f;
      
      lastPlayTime = System.currentTimeMillis();
      
      // Picks one of the pop variants at random so repeated pops do not all sound the same.
      Sound sound = getPlayer().getSound(popSoundNames[MathUtil.randomInt(popSoundNames.length - 1)]);
      
      sound.setVolume(sound.play(), pitch);
      
      pitch += 0.02f;
    }
  }
  
  /**
   * <p>
   * Queue all sound files for loading.
   * </p>
   * @param manager
   */
  public static void loadSounds(AssetManager manager) {
    for (int i = 0; i < soundFiles.length; i ++) {
      // Paths are built as "sounds/" plus the file name, the same prefix the SoundBank is given.
      manager.load("sounds/" + soundFiles[i], Sound.class);
    }
  }
  
  /**
   * <p>
   * Play single sound. 
   * </p>
   * @param name sound to play.
   */
  public static void play(String name) {
    if (GameSettings.isSoundOn()) {
      // The name must be a key the bank knows; this call does no null check of its own.
      getPlayer().getSound(name).play();
    }
  }
  
  /**
   * <p>
   * Play randomized bzzt sound. 
   * </p>
   */
  public static void playBzzt() {
    if (GameSettings.isSoundOn()) {
      Sound sound = getPlayer().getSound(bzztSoundNames[MathUtil.randomInt(bzztSoundNames.length - 1)]);
      
      // Pitch is random between 0.8 and 1.2, with no pile-up like the pops have.
      sound.setVolume(sound.play(), MathUtil.randomBetween(0.8f, 1.2f));
    }
  }
  
  /**
   * <p>
   * Get sound bank used for playing sound effects. 
   * </p>
   * @return sound player
   */
  private static SoundBank getPlayer() {
    // The bank is built on first use and kept after that, so changes to soundFiles later have no
    // effect.
    if (player == null) {
      player = new SoundBank("sounds/", soundFiles);
    }
    return player;
  }
}
