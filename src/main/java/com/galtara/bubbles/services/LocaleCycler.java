package com.galtara.bubbles.services;

import java.util.Locale;

/**
 * Steps through every locale the JVM has, for testing translations.
 */
public final class LocaleCycler {

    private static int index = 0;
    private static Locale[] locales;

    public static Locale getCurrentLocale() {
        if(locales != null){
            return locales[index % locales.length];
        }
        return Locale.getDefault();
    }

    public static Locale getNextLocale() {
        if(locales == null){
            locales = Locale.getAvailableLocales();
        }
        return locales[(++index) % locales.length];

    }

    public static Locale getPreviousLocale(){
        if(locales == null){
            locales = Locale.getAvailableLocales();
        }
        // The index never drops below zero. The index moves back first, so the locale before the
        // current one is returned.
        return index >0? locales[(--index) % locales.length]:locales[index % locales.length];
    }
}
