/*
 * A short-lived particle with fixed gravity that moves sideways at once but only falls after its
 * downward speed passes 25. It expires when its time runs out.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.engine.Particle;
import com.galtara.engine.Updatable;

public final class Shard extends Particle implements Updatable {
    public static float maxSpeed = 1.5f;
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
        timeLeft -= delta;
        accelY = -35;
        // Starting from velY 0 with acceleration -35, velY passes -25 after about 0.72 seconds.
        velY += accelY * delta;
        velX += accelX * delta;
        x += velX * delta;
        // Until velY drops below -25, y stays still, so the shard hovers.
        if (velY < -25) {
            y += velY * delta;
        }
    }
}
