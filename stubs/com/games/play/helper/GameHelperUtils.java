// Stand-in for the Play Games helper classes (a renamed copy of Google's BaseGameUtils sample that the project
// ships; no registry serves it): written from this game's calls, not the sample's source.
package com.games.play.helper;

public final class GameHelperUtils {
    private GameHelperUtils() {}

    /**
     * Only three codes are named here; the sample names more.
     */
    public static String activityResponseCodeToString(int code) {
        switch (code) {
            case -1: return "RESULT_OK";
            case 0: return "RESULT_CANCELED";
            case 10001: return "RESULT_RECONNECT_REQUIRED";
            default: return "Unknown activity response code: " + code;
        }
    }
}
