// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Group under its real name (all members from e).
package com.badlogic.gdx.scenes.scene2d;

public class Group extends e {
}
