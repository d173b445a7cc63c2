/*
 * A falling drop that sways sideways with height, spins, and expires after its time runs out.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.engine.Particle;
import com.galtara.engine.Updatable;
import com.galtara.ui2.MathUtil;

public final class Drop extends Particle implements Updatable {
    float spin;
    float timeLeft;

    @Override
    public final boolean isDone() {
        return timeLeft < 0;
    }

    @Override
    public final boolean intersects(Rectangle area, float padding) {
        return false;
    }

    @Override
    public final void update(float delta) {
        spin += 10 * delta;
        timeLeft -= delta;
        // Acceleration and sway are set before super.update(delta) so that call sees this frame's
        // values.
        accelY = -5;
        // Sway follows height: every 20 units of fall is one step of the sine input, scaled to a
        // speed of 10.
        velX = MathUtil.sine(y / 20) * 10;
        super.update(delta);
    }
}
