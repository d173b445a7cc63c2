// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public interface m {
    void a();
    void b();
    void c();
}

