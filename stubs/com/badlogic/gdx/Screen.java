// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

/** Screen; the game calls its members by their obfuscated names: a() show, a(float) render, a_(w,h) resize, c() pause, u_() resume, d() hide, e() dispose. */
public interface Screen {
    void a();
    void a(float delta);
    void a_(int width, int height);
    void c();
    void u_();
    void d();
    void e();
}

