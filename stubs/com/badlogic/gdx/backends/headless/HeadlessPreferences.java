// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Preferences: string values in memory (visible before flush); flush writes a Properties file.
// Another storage plugs in by subclassing with a null file and overriding flush().
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.function.Function;

public class HeadlessPreferences implements o {
    protected final Properties values = new Properties();
    private final File file;

    public HeadlessPreferences(File file) {
        this.file = file;
        if (file == null || !file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading preferences: " + file);
        }
    }

    public void flush() {
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error writing preferences: " + file);
        }
    }

    private o put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.setProperty(key, value.toString());
        return this;
    }

    private <T> T get(String key, T defValue, Function<String, T> parse) {
        String value = values.getProperty(key);
        if (value == null) return defValue;
        try {
            return parse.apply(value);
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public o a(String key, String value) { return put(key, value); }
    public o a(String key, boolean value) { return put(key, value); }
    public o a(String key, int value) { return put(key, value); }
    public o a(String key, long value) { return put(key, value); }
    public o a(String key, float value) { return put(key, value); }
    public int a(String key) { return b(key, 0); }
    public long b(String key) { return get(key, 0L, Long::parseLong); }
    public boolean b(String key, boolean defValue) { return get(key, defValue, Boolean::parseBoolean); }
    public int b(String key, int defValue) { return get(key, defValue, Integer::parseInt); }
    public String b(String key, String defValue) { return values.getProperty(key, defValue); }
    public float c(String key) { return get(key, 0f, Float::parseFloat); }
    public String d(String key) { return b(key, ""); }
    public long e(String key) { return b(key); }
    public boolean f(String key) { return contains(key); }
    public void g(String key) { values.remove(key); }
    public void a() { values.clear(); }
    public void b() { flush(); }
    public boolean contains(String key) { return values.containsKey(key); }
    public boolean getBoolean(String key, boolean defValue) { return b(key, defValue); }
    public int getInteger(String key, int defValue) { return b(key, defValue); }
    public String getString(String key) { return d(key); }
    public o putBoolean(String key, boolean value) { return put(key, value); }
    public o putInteger(String key, int value) { return put(key, value); }
    public o putString(String key, String value) { return put(key, value); }
}
