// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// AndroidApplicationConfiguration (obfuscated): o maxSimultaneousSounds, h useAccelerometer, j useCompass.
// The stand-in has no sound output or sensors, so the values are only held.
package com.badlogic.gdx.backends.android;

public class c {
    public int o;
    public boolean h, j;
}
