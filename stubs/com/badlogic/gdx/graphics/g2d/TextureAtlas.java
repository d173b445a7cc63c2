// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.graphics.g2d;

public class TextureAtlas extends n {
    public TextureAtlas(com.badlogic.gdx.files.FileHandle packFile) { super(packFile); }

    public AtlasRegion findRegion(String name) { return (AtlasRegion) a(name); }

    public static class AtlasRegion extends n.a {
        public String name;
        int index = -1;

        AtlasRegion() {}
        public AtlasRegion(AtlasRegion other) {
            set(other);
            c = other.c; d = other.d; name = other.name; index = other.index;
        }
    }
}
