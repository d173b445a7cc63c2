// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion extends o {
    public TextureRegion(Texture texture) { super(texture); }
    private TextureRegion() {}

    public void flip(boolean x, boolean y) {
        if (x) { float t = x0; x0 = x1; x1 = t; }
        if (y) { float t = y0; y0 = y1; y1 = t; }
    }

    /** Tiles of tileWidth x tileHeight, row by row from the top left. */
    public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
        int rows = texture.d() / tileHeight, cols = texture.b() / tileWidth;
        TextureRegion[][] tiles = new TextureRegion[rows][cols];
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < cols; col++) {
                TextureRegion t = tiles[row][col] = new TextureRegion();
                t.set(texture, col * tileWidth, row * tileHeight, tileWidth, tileHeight);
            }
        return tiles;
    }
}
