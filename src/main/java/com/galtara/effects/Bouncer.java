/*
 * A particle whose radius pulses between 0 and topLimit while it bounces inside a rectangle. After
 * its second bounce it only shrinks, and it is done once it has bounced and its radius is under 1.
 */
package com.galtara.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.engine.Particle;
import com.galtara.engine.Updatable;

public final class Bouncer extends Particle implements Updatable {
    private static float initialRadius = 80;
    private static float maxRadius = 100;
    private static float growRate = 2f;
    private static float topLimit = 5;
    private static float halfHeight = 10;
    private static float height = 20;
    private static int maxBounces = 0;
    private float growth = growRate;
    private int bounceCount;
    private Rectangle bounds = new Rectangle();

    @Override
    public final boolean isDone() {
        // With maxBounces at 0, at least one bounce is needed before the particle can finish.
        return bounceCount > maxBounces && radius < 1;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        radius += growth * delta;
        // Leaving the range 0 to topLimit reverses growth, so the radius swings back and forth.
        if (radius < 0 || radius > topLimit) {
            growth *= -1;
        }
        // After two bounces, any growth is turned into shrinking so the radius heads toward done.
        if (bounceCount > 1 && growth > 0) {
            growth *= -1;
        }
        // Each time bounceInside reports a hit against bounds, one bounce is counted.
        if (bounceInside(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, 0)) {
            bounceCount++;
        }
    }

    @Override
    public final void reset() {
        if (bounds != null) {
            // After reset, bounds is an empty rectangle at the origin.
            bounds.set(0, 0, 0, 0);
        }
        growth = growRate;
        bounceCount = 0;
    }
}
