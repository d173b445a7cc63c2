/*
 * Marks an effect finished once its animation has played through. The pooled state's clock
 * advances in update, and isDone compares it with the animation's length.
 */
package com.galtara.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.grid.anim.AnimationState;
import com.galtara.engine.Updatable;

public final class AnimationEndCondition implements Updatable {
    private AnimationState state = new AnimationState();

    @Override
    public final boolean isDone() {
        boolean result = false;
        // With no animation set, the condition counts as done at once.
        if (state.animation != null) {
            boolean looping = false;
            Animation.PlayMode mode = state.animation.getPlayMode();
            // Any looping play mode never ends, so isDone stays false.
            if (mode == Animation.PlayMode.LOOP || mode == Animation.PlayMode.LOOP_PINGPONG || mode == Animation.PlayMode.LOOP_RANDOM || mode == Animation.PlayMode.LOOP_REVERSED) {
                looping = true;
            }
            if (!looping) {
                Animation animation = state.animation;
                // This compares the frame index with the last index. For example, with 5 frames of
                // 0.1 each, stateTime 0.45 gives index 4 and is not ended, while 0.5 gives 5 and
                // is ended.
                boolean ended = animation.getKeyFrames().length - 1 < (int) (state.stateTime / animation.getFrameDuration());
                if (ended) {
                    return true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean intersects(Rectangle area, float padding) {
        return false;
    }

    @Override
    public final void update(float delta) {
        state.advance(delta);
    }
}
