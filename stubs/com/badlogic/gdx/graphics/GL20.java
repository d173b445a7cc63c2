// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// GL20: every call is a no-op, so the host can use `new GL20() {}`.
package com.badlogic.gdx.graphics;

public interface GL20 {
    default void glViewport(int x, int y, int width, int height) {}
    default void glClear(int mask) {}
    default void glClearColor(float r, float g, float b, float a) {}
    default void glEnable(int cap) {}
    default void glBlendFunc(int sfactor, int dfactor) {}
}
