/*
 * Lets a scene2d actor run in the updatable loop. Update forwards to act, and removing the actor
 * marks it done so its owner can drop it.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.engine.Updatable;

/**
 * Update wrapper whose isDone turns true once remove() has been called.
 */
public final class FinishedActor extends Actor implements Updatable {
    private boolean finished = false;

    @Override
    public final boolean isDone() {
        return finished;
    }

    @Override
    public final boolean intersects(Rectangle area, float padding) {
        return false;
    }

    @Override
    public final void update(float delta) {
        act(delta);
    }

    @Override
    public final boolean remove() {
        // The flag is set before the base removal, so isDone turns true even if the actor had no
        // parent.
        finished = true;
        return super.remove();
    }
}
