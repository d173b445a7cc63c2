/*
 * Plays game sounds taken from Assets.manager and skips playback while the sound setting is off. A
 * static block builds the numbered file names for the four pop sounds and the thirteen bonus
 * sounds. Each sound must already be loaded in the manager before it is played.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Sound;
import com.galtara.ui2.MathUtil;

public final class SoundFx {
    private static boolean loaded = false;
    public static float volume = 0.1f;
    public final static String[] popSounds = new String[4],
            bonusSounds = new String[13];

    static {
        for (int i = 0; i < popSounds.length; i++) {
            popSounds[i] = "sounds/bub_pop (" + (i + 1) + ").mp3";
        }
        for (int i = 0; i < bonusSounds.length; i++) {
            bonusSounds[i] = "sounds/bonus (" + (i + 1) + ").mp3";
        }
    }


    public static void playButtonPress() {
        playSound("sounds/button_press.mp3");
    }

    public static void playButtonBack() {
        playSound("sounds/button_back.mp3");
    }

    public static long playSound(String path) {
        if (GameSettings.isSoundOn()) {
            return loadSound(path).play();
        }
        // -1 stands in for a sound id when nothing was played.
        return -1;
    }

    public static void playWithVolume(String path, float volume) {
        if (GameSettings.isSoundOn()) {
            final Sound sound = loadSound(path);
            // The id returned by play is used at once to set that instance's volume.
            sound.setVolume(sound.play(), volume);
        }
    }

    public static void playRandomPop(float volume) {
        if (GameSettings.isSoundOn()) {
            final int index = MathUtil.randomInt(popSounds.length - 1);
            final Sound sound = loadSound(popSounds[index]);
            sound.setVolume(sound.play(), volume);
        }
    }
    public static void playBonus(int combo) {
        // Combos above 12 reuse the last sound, e.g. combo 20 plays bonus (13).
        int norm = combo < bonusSounds.length - 1 ? combo : bonusSounds.length - 1;
        playSound(bonusSounds[norm]);
    }

    private static Sound loadSound(String path) {
            return Assets.manager.get(path);
    }
}
