// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation<T> extends a<T> {
    public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode playMode) { super(frameDuration, keyFrames, playMode); }

    public T getKeyFrame(float stateTime) { return a(stateTime); }

    public enum PlayMode implements a.a_2 { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }
}
