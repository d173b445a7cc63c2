package com.galtara.engine;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.b.b;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

public final class SoundBank {
    private final Map<String, b> sounds;

    /**
     * Each sound is keyed by its file name without the extension. Every name must contain a dot,
     * or substring fails. Files are fetched from the shared asset manager with the prefix added.
     */
    public SoundBank(String prefix, String... files) {
        e manager = Assets.manager;
        sounds = new HashMap<String, b>();
        for (int i = 0; i < files.length; i++) {
            String name = files[i];
            sounds.put(name.substring(0, name.lastIndexOf(".")),
                    manager.a(prefix + files[i], b.class));
        }
    }

    /**
     * Unknown names are logged and return null, so callers must handle null.
     */
    public final b getSound(String name) {
        b snd = sounds.get(name);
        if (snd == null) {
            com.badlogic.gdx.h.a.a("GenericSoundManager", "WARNING: sound effect " + name + "not found!");
        }
        return snd;
    }
}
