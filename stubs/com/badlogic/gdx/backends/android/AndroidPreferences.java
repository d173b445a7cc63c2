// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Preferences over the SharedPreferences of the same name: read once, kept in memory, written back on flush.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import java.util.Map;

public class AndroidPreferences extends HeadlessPreferences {
    private final SharedPreferences shared;

    public AndroidPreferences(SharedPreferences shared) {
        super(null);
        this.shared = shared;
        for (Map.Entry<String, ?> e : shared.getAll().entrySet()) values.setProperty(e.getKey(), String.valueOf(e.getValue()));
    }

    public void flush() {
        SharedPreferences.Editor editor = shared.edit().clear();
        for (String key : values.stringPropertyNames()) editor.putString(key, values.getProperty(key));
        editor.commit();
    }
}
