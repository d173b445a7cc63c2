// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ApplicationAdapter (obfuscated): the real-name callbacks call the obfuscated ones.
package com.badlogic.gdx;

public class b_2 implements ApplicationListener, c_2 {
    public void create() { a(); }
    public void resize(int width, int height) { a(width, height); }
    public void render() { b(); }
    public void pause() { c(); }
    public void resume() { d(); }
    public void dispose() { e(); }
    public void a() {}
    public void a(int width, int height) {}
    public void b() {}
    public void c() {}
    public void d() {}
    public void e() {}
}
