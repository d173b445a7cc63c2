/*
 * Maps short sound names to Sound objects already loaded by the shared AssetManager. The key is
 * the file name without its extension, and lookups of unknown names log a warning and return null.
 */
package com.galtara.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

public final class SoundBank {
    private final Map<String, Sound> sounds;

    public SoundBank(String prefix, String... files) {
        AssetManager manager = Assets.manager;
        sounds = new HashMap<String, Sound>();
        for (int i = 0; i < files.length; i++) {
            String name = files[i];
            // For example, the prefix "sfx/" and the file "pop.ogg" store the key "pop" for
            // "sfx/pop.ogg". A later file with the same base name replaces an earlier one. A name
            // with no dot makes substring throw.
            sounds.put(name.substring(0, name.lastIndexOf(".")),
                    manager.get(prefix + files[i], Sound.class));
        }
    }

    public final Sound getSound(String name) {
        Sound snd = sounds.get(name);
        if (snd == null) {
            Gdx.app.log("GenericSoundManager", "WARNING: sound effect " + name + "not found!");
        }
        // Null is returned for unknown names, so callers must handle it.
        return snd;
    }
}
