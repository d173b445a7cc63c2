// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public interface Graphics {
    /** width */
    int a();
    /** height */
    int b();
    /** back-buffer width */
    int c();
    /** back-buffer height */
    int d();
    /** delta time */
    float e();
    float getDeltaTime();
}
