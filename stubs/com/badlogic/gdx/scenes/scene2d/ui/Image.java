// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Image extends f {
    /** Image(region): takes TextureRegions and AtlasRegions alike */
    public Image(com.badlogic.gdx.graphics.g2d.o region) { super(region); }
}
