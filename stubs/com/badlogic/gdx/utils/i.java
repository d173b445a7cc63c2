// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// I18NBundle: a(base, locale) reads base.properties, then base_lang, then base_lang_COUNTRY over it.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.util.Locale;
import java.util.MissingResourceException;

public class i {
    private final java.util.Properties props = new java.util.Properties();

    public static i a(FileHandle base) { return a(base, Locale.getDefault()); }

    public static i a(FileHandle base, Locale locale) {
        i b = new i();
        boolean found = false;
        String lang = locale.getLanguage(), country = locale.getCountry();
        for (String suffix : new String[] {"", lang.isEmpty() ? null : "_" + lang,
                lang.isEmpty() || country.isEmpty() ? null : "_" + lang + "_" + country}) {
            if (suffix == null) continue;
            FileHandle f = base.parent().child(base.name() + suffix + ".properties");
            if (!f.exists()) continue;
            found = true;
            try (java.io.Reader r = new java.io.InputStreamReader(f.read(), java.nio.charset.StandardCharsets.UTF_8)) {
                b.props.load(r);
            } catch (java.io.IOException e) {
                throw new GdxRuntimeException("Error reading " + f.path(), e);
            }
        }
        if (!found) throw new MissingResourceException("No bundle for " + base.path() + " " + locale, "i", "");
        return b;
    }

    public String a(String key) {
        String v = props.getProperty(key);
        if (v == null) throw new MissingResourceException("Can't find bundle key " + key, "i", key);
        return v;
    }
}
