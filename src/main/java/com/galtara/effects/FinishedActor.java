package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.galtara.engine.Updatable;

/**
 * Update wrapper whose isDone turns true once d() has been called.
 */
public final class FinishedActor extends b_2 implements Updatable {
    private boolean finished = false;

    @Override
    public final boolean isDone() {
        return finished;
    }

    @Override
    public final boolean intersects(Rectangle area, float delta) {
        return false;
    }

    @Override
    public final void update(float delta) {
        a(delta);
    }

    @Override
    public final boolean d() {
        // The flag is set before the superclass call, and the call's result is passed through
        // unchanged.
        finished = true;
        return super.d();
    }
}
