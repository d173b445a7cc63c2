// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Batch (obfuscated): drawing is a no-op headless.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public interface b {
    /** begin */
    default void a() {}
    /** end */
    default void b() {}
    /** setColor */
    default void a(com.badlogic.gdx.graphics.b color) {}
    default void a(float r, float g, float b, float a) {}
    /** setProjectionMatrix */
    default void a(Matrix4 projection) {}
    /** draw(region, x, y) */
    default void a(o region, float x, float y) {}
    default void a(o region, float x, float y, float width, float height) {}
    default void a(o region, float x, float y, float originX, float originY, float width, float height,
                   float scaleX, float scaleY, float rotation) {}
}
