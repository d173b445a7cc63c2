// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

/** Game: forwards the lifecycle to the current screen (obfuscated Screen names). */
public abstract class Game implements ApplicationListener {
    protected Screen screen;

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.d();
        this.screen = screen;
        if (screen != null) {
            screen.a();
            screen.a_(h.b.a(), h.b.b());
        }
    }

    public Screen getScreen() { return screen; }
    public void render() { if (screen != null) screen.a(h.b.e()); }
    public void resize(int width, int height) { if (screen != null) screen.a_(width, height); }
    public void pause() { if (screen != null) screen.c(); }
    public void resume() { if (screen != null) screen.u_(); }
    public void dispose() { if (screen != null) screen.d(); }
}
