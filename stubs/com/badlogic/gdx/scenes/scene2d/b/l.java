// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// TextureRegionDrawable.
package com.badlogic.gdx.scenes.scene2d.b;

public class l implements f {
    public final com.badlogic.gdx.graphics.g2d.o region;

    public l(com.badlogic.gdx.graphics.g2d.o region) { this.region = region; }
}
