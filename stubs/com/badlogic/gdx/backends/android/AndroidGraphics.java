// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Graphics of the Android host: the headless sizes and frame delta, plus the game view (b).
package com.badlogic.gdx.backends.android;

import android.view.View;
import com.badlogic.gdx.backends.headless.HeadlessGraphics;

public class AndroidGraphics extends HeadlessGraphics {
    /** the game view */
    public final View b;

    public AndroidGraphics(View view) { b = view; }
}
