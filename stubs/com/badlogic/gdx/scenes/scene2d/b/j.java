// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ScissorStack: scissors are GL state, so nothing to compute.
package com.badlogic.gdx.scenes.scene2d.b;

public class j {
    /** calculateScissors */
    public static void a(com.badlogic.gdx.graphics.a camera, float x, float y, float w, float h, com.badlogic.gdx.math.Matrix4 transform, com.badlogic.gdx.math.k area, com.badlogic.gdx.math.k scissor) {}
}
