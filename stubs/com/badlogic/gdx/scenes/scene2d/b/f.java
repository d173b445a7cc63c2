// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Drawable.
package com.badlogic.gdx.scenes.scene2d.b;

public interface f {
}
