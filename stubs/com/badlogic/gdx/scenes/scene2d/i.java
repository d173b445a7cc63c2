// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.scenes.scene2d;

/** Touchable: a enabled, b disabled, c childrenOnly. */
public enum i { a, b, c }
