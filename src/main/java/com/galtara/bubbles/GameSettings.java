package com.galtara.bubbles;

import com.badlogic.gdx.h;
import com.galtara.bubbles.classic.GameParams;
import com.galtara.bubbles.services.Analytics2;
import com.galtara.bubbles.services.DeviceService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class GameSettings {
    private static com.badlogic.gdx.o prefs;

    public static boolean isShowAds() {
        return GameSettings.getPrefs().b("SHOW_ADS", true);
    }

    public static boolean isSoundOn() {
        return GameSettings.getPrefs().b("SOUND", true);
    }

    public static void setSound(Boolean on) {
        GameSettings.getPrefs().a("SOUND", on.booleanValue());
        savePrefs();
    }

    public static GameParams.BubbleSize getBubbleSize() {
        // The stored ordinal is used as an index; a value outside the enum range throws.
        return GameParams.BubbleSize.values()[getPrefs().b("BUBBLE_SIZE",
                        GameParams.BubbleSize.LARGE.ordinal())];
    }

    public static GameParams.Difficulty getDifficulty() {
        return GameParams.Difficulty.values()[getPrefs().b("DIFFICULTY",
                        GameParams.Difficulty.EASY.ordinal())];
    }

    public static String getPlayOrder() {
        return getPrefs().b("PLAY_ORDER", "");
    }

    public static void setPlayOrder(String playOrder) {
        getPrefs().a("PLAY_ORDER", playOrder);
        savePrefs();
    }


    /**
     * Reads the stored "DATE" in yyyy/MM/dd form and defaults to today; a value that fails to
     * parse is logged and replaced by today.
     */
    public static Date getDate() {
        Date date;
        try {
            SimpleDateFormat simpleDateFormat
                    = new SimpleDateFormat("yyyy/MM/dd");
            date =  simpleDateFormat.parse(
                    getPrefs().b("DATE", simpleDateFormat.format(new Date()))
            );
        } catch (ParseException e) {
            Analytics2.logException(e);
            date = new Date();
        }
        return date;
    }

    /**
     * With no stored "ASK_DATE", this returns a date 100 days ago.
     */
    public static Date getAskDate() {
        Date date;
        try {
            SimpleDateFormat simpleDateFormat
                    = new SimpleDateFormat("yyyy/MM/dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -100);
            String strDate = simpleDateFormat.format(calendar.getTime());
            date =  simpleDateFormat.parse(
                    getPrefs().b("ASK_DATE", strDate)
            );
        } catch (ParseException e) {
            Analytics2.logException(e);
            date = new Date();
        }
        return date;
    }

    public static boolean isRated() {
        return GameSettings.getPrefs().b("RATED", false);
    }

    public static void markRated() {
        GameSettings.getPrefs().a("RATED", true);
        savePrefs();
    }

    public static boolean isClassicCrosshairOn() {
        return GameSettings.getPrefs().b("CLASSIC_CROSSHAIR_ON", (!GameConfig.floatingHint));
    }

    public static long getMainMenuCounter() {
        return GameSettings.getPrefs().e("MAINMENU_COUNTER");
    }

    public static String getAppVersion() {
        return GameSettings.getPrefs().b("APP_VERSION", "");
    }


    public static void savePrefs() {
        getPrefs().b();
    }

    public static boolean isColorBlind() {
        return getPrefs().b("COLOR_BLIND", false);
    }

    public static void setColorBlind(boolean colorBlind) {
        // The preference is saved before Assets.reload runs.
        getPrefs().a("COLOR_BLIND", colorBlind);
        getPrefs().b();
        Assets.reload();
    }

    public static Assets.BubbleRegionPrefix getBubbleRegion() {
        return Assets.BubbleRegionPrefix.values()[getPrefs().b("BUBBLE_REGION_PREFIX_INDEX", Assets.BubbleRegionPrefix.CLASSIC.ordinal())];
    }

    public static int getSessionCount() {
        return GameSettings.getPrefs().b("SESSION_COUNT", 0);
    }

    public static int getPuzzleLost(int index) {
        return getPrefs().b("PUZZLE_LOST" + index, 0);
    }

    /**
     * The preferences are opened lazily on first use and cached from then on.
     */
    public static com.badlogic.gdx.o getPrefs() {
        if (prefs == null) {
            prefs = h.a.a(DeviceService.getStoreName());
        }
        return prefs;
    }

    public static com.badlogic.gdx.o getInstance() {
        return getPrefs();
    }
}
