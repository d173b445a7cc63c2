// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Graphics of the Android host: the headless backend's graphics with the game view's size and the frame delta.
package com.badlogic.gdx.backends.android;

import android.view.View;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

public class AndroidGraphics extends MockGraphics {
    private final View view;
    int width, height;
    float delta;

    public AndroidGraphics(View view) { this.view = view; }

    public View getView() { return view; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public int getBackBufferWidth() { return width; }
    @Override public int getBackBufferHeight() { return height; }
    @Override public float getDeltaTime() { return delta; }
}
