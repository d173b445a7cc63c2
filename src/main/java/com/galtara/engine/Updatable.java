package com.galtara.engine;

import com.badlogic.gdx.math.Rectangle;

/**
 * Something pooled that is advanced once per frame and dropped once isDone or intersects (it has
 * left the area) says so. Particle answers the same two checks under the names isFinished and
 * isOutside; the defaults route isDone and intersects to those, so asking isDone and intersects
 * gives each class's own answer.
 */
public interface Updatable {
    void update(float delta);

    /**
     * With no overrides, isDone and intersects both return false, so an updatable is never
     * dropped.
     */
    default boolean isDone() {
        return isFinished();
    }

    default boolean isFinished() {
        return false;
    }

    default boolean intersects(Rectangle area, float padding) {
        return isOutside(area, padding);
    }

    default boolean isOutside(Rectangle area, float padding) {
        return false;
    }
}
