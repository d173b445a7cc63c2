// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Animation (obfuscated): the frames and the key-frame logic; the real-named Animation extends it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

@SuppressWarnings("unchecked")
public class a<T> {
    public final T[] keyFrames;
    public float frameDuration;
    public Animation.PlayMode playMode;
    private int lastFrame;
    private float lastTime;

    public a(float frameDuration, Array<? extends T> frames, Animation.PlayMode playMode) {
        Object[] all = new Object[frames.size];
        for (int i = 0; i < all.length; i++) all[i] = frames.get(i);
        keyFrames = (T[]) all;
        this.frameDuration = frameDuration;
        this.playMode = playMode;
    }

    /** getKeyFrame(stateTime) */
    public T a(float stateTime) {
        int n = keyFrames.length, i = (int) (stateTime / frameDuration);
        if (n == 1) i = 0;
        else switch (playMode) {
            case NORMAL -> i = Math.min(n - 1, i);
            case REVERSED -> i = Math.max(n - i - 1, 0);
            case LOOP -> i %= n;
            case LOOP_REVERSED -> i = n - i % n - 1;
            case LOOP_PINGPONG -> {
                i %= n * 2 - 2;
                if (i >= n) i = n - 2 - (i - n);
            }
            case LOOP_RANDOM -> i = (int) (lastTime / frameDuration) != i
                ? java.util.concurrent.ThreadLocalRandom.current().nextInt(n) : lastFrame;
        }
        lastFrame = i;
        lastTime = stateTime;
        return keyFrames[i];
    }

    /** PlayMode (obfuscated): its constants are the Animation.PlayMode values. */
    public interface a_2 {
        Animation.PlayMode NORMAL = Animation.PlayMode.NORMAL, LOOP = Animation.PlayMode.LOOP;
    }
}
