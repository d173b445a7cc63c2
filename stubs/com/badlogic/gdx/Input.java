// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public interface Input {
    /** setInputProcessor */
    void a(InputProcessor processor);
    /** accelerometer reading */
    float a();
    /** isTouched(pointer) */
    boolean a(int pointer);
    /** getX */
    int c();
    /** getY */
    int e();
    /** isTouched */
    boolean f();
    /** setCatchBackKey(true) */
    void h();
}
