// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Preferences (obfuscated): puts are a(key, value), chainable.
package com.badlogic.gdx;

public interface o extends Preferences {
    o a(String key, String value);
    o a(String key, boolean value);
    o a(String key, int value);
    o a(String key, long value);
    o a(String key, float value);
    /** getInteger(key) */
    int a(String key);
    /** getLong(key) */
    long b(String key);
    boolean b(String key, boolean defValue);
    int b(String key, int defValue);
    String b(String key, String defValue);
    /** getFloat(key) */
    float c(String key);
    /** getString(key) */
    String d(String key);
    /** getLong(key) */
    long e(String key);
    /** contains */
    boolean f(String key);
    /** remove */
    void g(String key);
}
