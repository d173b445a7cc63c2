/*
 * Holds duration constants in milliseconds, e.g. halfHourMillis is 30*60*1000 = 1,800,000, and
 * stores an optional Listener whose interface declares no methods.
 */
package com.galtara.bubbles.services;

public final class Timing {

    public interface Listener {

    }

    private static Listener listener;

    public static long dayMillis = 24 * 60 * 60 * 1000;
    public static long halfDayMillis = 12 * 60 * 60 * 1000;
    public static long hourMillis = 60 * 60 * 1000;
    public static long halfHourMillis = 30 * 60 * 1000;
    public static long quarterHourMillis = 15 * 60 * 1000;

    public static void setListener(Listener listener) {
        Timing.listener = listener;
    }

}
