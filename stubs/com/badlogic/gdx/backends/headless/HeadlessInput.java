// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.InputProcessor;

/** Input state; the host's touch methods update it. */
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
}
