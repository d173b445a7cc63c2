// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Preferences over the SharedPreferences of the same name: read once, kept in memory (as strings), written back on flush.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Values are read from SharedPreferences once and kept as strings. flush clears the file and
 * writes each value back as a string. libGDX's AndroidPreferences reads SharedPreferences directly
 * and stores typed values.
 */
public class AndroidPreferences implements Preferences {
    private final SharedPreferences shared;
    private final Map<String, String> values = new HashMap<>();

    public AndroidPreferences(SharedPreferences shared) {
        this.shared = shared;
        for (Map.Entry<String, ?> e : shared.getAll().entrySet()) values.put(e.getKey(), String.valueOf(e.getValue()));
    }

    private synchronized Preferences put(String key, Object value) {
        values.put(key, value.toString());
        return this;
    }

    private synchronized <T> T get(String key, T defValue, Function<String, T> parse) {
        String value = values.get(key);
        if (value == null) return defValue;
        try {
            return parse.apply(value);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public Preferences putBoolean(String key, boolean val) { return put(key, val); }
    public Preferences putInteger(String key, int val) { return put(key, val); }
    public Preferences putLong(String key, long val) { return put(key, val); }
    public Preferences putFloat(String key, float val) { return put(key, val); }
    public Preferences putString(String key, String val) { return put(key, val); }
    public synchronized Preferences put(Map<String, ?> vals) {
        vals.forEach(this::put);
        return this;
    }
    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public int getInteger(String key) { return getInteger(key, 0); }
    public long getLong(String key) { return getLong(key, 0); }
    public float getFloat(String key) { return getFloat(key, 0); }
    public String getString(String key) { return getString(key, ""); }
    public boolean getBoolean(String key, boolean defValue) { return get(key, defValue, Boolean::parseBoolean); }
    public int getInteger(String key, int defValue) { return get(key, defValue, Integer::parseInt); }
    public long getLong(String key, long defValue) { return get(key, defValue, Long::parseLong); }
    public float getFloat(String key, float defValue) { return get(key, defValue, Float::parseFloat); }
    public String getString(String key, String defValue) { return get(key, defValue, s -> s); }
    public synchronized Map<String, ?> get() { return new HashMap<>(values); }
    public synchronized boolean contains(String key) { return values.containsKey(key); }
    public synchronized void clear() { values.clear(); }
    public synchronized void remove(String key) { values.remove(key); }

    public synchronized void flush() {
        SharedPreferences.Editor editor = shared.edit().clear();
        values.forEach(editor::putString);
        editor.commit();
    }
}
