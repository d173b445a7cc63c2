// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// OrthographicCamera.
package com.badlogic.gdx.graphics;

public class j extends a {
    public j() {}
    /** update (the viewport sets the size and position when it is applied) */
    public void b() { a(); }
}
