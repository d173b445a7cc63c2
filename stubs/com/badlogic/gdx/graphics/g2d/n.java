// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// TextureAtlas (obfuscated): reads a libGDX .atlas text file (pages, then regions with indented
// key: value lines; the older xy/size/orig/offset keys and the newer bounds/offsets keys).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class n {
    public final Array<TextureAtlas.AtlasRegion> regions = new Array<>();

    public n(FileHandle packFile) {
        List<TextureAtlas.AtlasRegion> found = new ArrayList<>();
        Texture page = null;
        TextureAtlas.AtlasRegion region = null;
        int[] v = new int[9]; // x, y, width, height, offsetX, offsetY, origWidth, origHeight, rotate
        for (String line : packFile.readString().split("\r?\n")) {
            if (line.isBlank()) {
                page = null;
                region = null;
                continue;
            }
            if (page == null) {
                page = new Texture(packFile.parent().child(line.trim()));
                continue;
            }
            int colon = line.indexOf(':');
            if (!Character.isWhitespace(line.charAt(0)) && colon < 0) {
                found.add(region = new TextureAtlas.AtlasRegion());
                region.name = line.trim();
                v = new int[9];
                continue;
            }
            if (region == null || colon < 0) continue; // page header: size, format, filter, repeat
            String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
            switch (key) {
                case "rotate" -> v[8] = value.equals("true") || value.equals("90") ? 1 : 0;
                case "index" -> region.index = Integer.parseInt(value);
                case "xy" -> ints(value, v, 0);
                case "size" -> ints(value, v, 2);
                case "bounds" -> ints(value, v, 0);
                case "offset" -> ints(value, v, 4);
                case "orig" -> ints(value, v, 6);
                case "offsets" -> ints(value, v, 4);
                default -> { continue; }
            }
            region.set(page, v[0], v[1], v[8] == 1 ? v[3] : v[2], v[8] == 1 ? v[2] : v[3]);
            region.c = v[4];
            region.d = v[5];
        }
        found.sort(Comparator.comparingInt(r -> r.index < 0 ? Integer.MAX_VALUE : r.index));
        for (TextureAtlas.AtlasRegion r : found) regions.add(r);
    }

    private static void ints(String value, int[] into, int at) {
        for (String part : value.split(",")) into[at++] = Integer.parseInt(part.trim());
    }

    /** findRegion: the first region of that name, or null */
    public a a(String name) {
        for (TextureAtlas.AtlasRegion r : regions) if (r.name.equals(name)) return r;
        return null;
    }

    /** AtlasRegion (obfuscated): c, d = offsetX, offsetY. */
    public static class a extends o {
        public float c, d;
    }
}
