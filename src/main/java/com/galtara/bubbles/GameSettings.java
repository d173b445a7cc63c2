/*
 * Reads and writes game options through a single libGDX Preferences store, opened on first use
 * under the name from DeviceService and then cached. Getters pass a default for when the key is
 * absent. Most setters put the value and then flush, so the change is persisted at once. Enum
 * settings are stored as ordinals and mapped back through values(). Dates are kept as yyyy/MM/dd
 * strings and parsed back on read.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.galtara.bubbles.classic.GameParams;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.DeviceService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class GameSettings {
    private static Preferences prefs;

    public static boolean isShowAds() {
        return GameSettings.getPrefs().getBoolean("SHOW_ADS", true);
    }

    public static boolean isSoundOn() {
        return GameSettings.getPrefs().getBoolean("SOUND", true);
    }

    public static void setSound(Boolean on) {
        GameSettings.getPrefs().putBoolean("SOUND", on.booleanValue());
        // The Boolean is unboxed here, so a null argument throws NullPointerException before
        // anything is stored.
        savePrefs();
    }

    public static GameParams.BubbleSize getBubbleSize() {
        // The stored integer indexes values() directly, so it must be a valid ordinal; with no key
        // the LARGE ordinal is used.
        return GameParams.BubbleSize.values()[getPrefs().getInteger("BUBBLE_SIZE",
                        GameParams.BubbleSize.LARGE.ordinal())];
    }

    public static GameParams.Difficulty getDifficulty() {
        return GameParams.Difficulty.values()[getPrefs().getInteger("DIFFICULTY",
                        GameParams.Difficulty.EASY.ordinal())];
    }

    public static String getPlayOrder() {
        return getPrefs().getString("PLAY_ORDER", "");
    }

    public static void setPlayOrder(String playOrder) {
        getPrefs().putString("PLAY_ORDER", playOrder);
        savePrefs();
    }


    public static Date getDate() {
        Date date;
        try {
            SimpleDateFormat simpleDateFormat
                    = new SimpleDateFormat("yyyy/MM/dd");
            // With no DATE key, today is formatted and parsed back, giving today at midnight; an
            // unparsable stored string is logged and replaced by the current time.
            date =  simpleDateFormat.parse(
                    getPrefs().getString("DATE", simpleDateFormat.format(new Date()))
            );
        } catch (ParseException e) {
            CrashLog.logException(e);
            date = new Date();
        }
        return date;
    }

    public static Date getAskDate() {
        Date date;
        try {
            SimpleDateFormat simpleDateFormat
                    = new SimpleDateFormat("yyyy/MM/dd");
            Calendar calendar = Calendar.getInstance();
            // The default ASK_DATE is 100 days before today, so a missing key reads as a date well
            // in the past.
            calendar.add(Calendar.DATE, -100);
            String strDate = simpleDateFormat.format(calendar.getTime());
            date =  simpleDateFormat.parse(
                    getPrefs().getString("ASK_DATE", strDate)
            );
        } catch (ParseException e) {
            CrashLog.logException(e);
            date = new Date();
        }
        return date;
    }

    public static boolean isRated() {
        return GameSettings.getPrefs().getBoolean("RATED", false);
    }

    public static void markRated() {
        GameSettings.getPrefs().putBoolean("RATED", true);
        savePrefs();
    }

    public static boolean isClassicCrosshairOn() {
        // The default is the inverse of GameConfig.floatingHint, so the crosshair starts on only
        // when the floating hint is off.
        return GameSettings.getPrefs().getBoolean("CLASSIC_CROSSHAIR_ON", (!GameConfig.floatingHint));
    }

    public static long getMainMenuCounter() {
        // With no default argument, libGDX returns 0 when the key is missing.
        return GameSettings.getPrefs().getLong("MAINMENU_COUNTER");
    }

    public static String getAppVersion() {
        return GameSettings.getPrefs().getString("APP_VERSION", "");
    }


    public static void savePrefs() {
        getPrefs().flush();
    }

    public static boolean isColorBlind() {
        return getPrefs().getBoolean("COLOR_BLIND", false);
    }

    public static void setColorBlind(boolean colorBlind) {
        getPrefs().putBoolean("COLOR_BLIND", colorBlind);
        getPrefs().flush();
        // Unlike the other setters, this one also calls Assets.reload, and does so only after the
        // flush has stored the flag.
        Assets.reload();
    }

    public static Assets.BubbleRegionPrefix getBubbleRegion() {
        return Assets.BubbleRegionPrefix.values()[getPrefs().getInteger("BUBBLE_REGION_PREFIX_INDEX", Assets.BubbleRegionPrefix.CLASSIC.ordinal())];
    }

    public static int getSessionCount() {
        return GameSettings.getPrefs().getInteger("SESSION_COUNT", 0);
    }

    public static int getPuzzleLost(int index) {
        // Each puzzle has its own key made by appending the index, e.g. index 7 reads
        // PUZZLE_LOST7, defaulting to 0.
        return getPrefs().getInteger("PUZZLE_LOST" + index, 0);
    }

    public static Preferences getPrefs() {
        // Gdx.app must be initialised before the first setting is read or written.
        if (prefs == null) {
            prefs = Gdx.app.getPreferences(DeviceService.getStoreName());
        }
        return prefs;
    }
}
