// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.InputProcessor;

/** Input state; the touch methods update it. */
public class HeadlessInput implements com.badlogic.gdx.Input {
    public InputProcessor processor;
    public int x, y;
    public boolean touched;
    public void a(InputProcessor processor) { this.processor = processor; }
    public float a() { return 0; }
    public boolean a(int pointer) { return pointer == 0 && touched; }
    public int c() { return x; }
    public int e() { return y; }
    public boolean f() { return touched; }
    public void h() {}

    // Touches of pointer 0, in screen coordinates (origin top-left, y down): the state, then the processor.
    public void touchDown(int x, int y) { set(x, y, true); if (processor != null) processor.touchDown(x, y, 0, 0); }
    public void touchDragged(int x, int y) { set(x, y, touched); if (processor != null) processor.touchDragged(x, y, 0); }
    public void touchUp(int x, int y) { set(x, y, false); if (processor != null) processor.touchUp(x, y, 0, 0); }

    private void set(int x, int y, boolean touched) {
        this.x = x;
        this.y = y;
        this.touched = touched;
    }
}
