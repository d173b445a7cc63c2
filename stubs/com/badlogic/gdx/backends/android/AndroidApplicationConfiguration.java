// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// AndroidApplicationConfiguration: the stand-in has no sound output or sensors, so the values are only held.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public int maxSimultaneousSounds = 16;
    public boolean useAccelerometer = true, useCompass = true;
}
