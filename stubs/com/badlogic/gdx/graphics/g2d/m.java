// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// SpriteBatch (obfuscated); every Batch call is inherited as a no-op.
package com.badlogic.gdx.graphics.g2d;

public class m implements b {
    public m() {}
}
