// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public interface Preferences {
    /** clear */
    void a();
    /** flush */
    void b();
    boolean contains(String key);
    void flush();
    boolean getBoolean(String key, boolean defValue);
    default boolean getBoolean(String key) { return getBoolean(key, false); }
    int getInteger(String key, int defValue);
    String getString(String key);
    Preferences putBoolean(String key, boolean value);
    Preferences putInteger(String key, int value);
    Preferences putString(String key, String value);
}
