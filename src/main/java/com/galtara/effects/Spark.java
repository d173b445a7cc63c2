package com.galtara.effects;

import com.galtara.engine.Particle;
import com.galtara.engine.Updatable;

/**
 * Glowing particle whose look follows its age; an Initializer sets glow and alpha from it.
 */
public final class Spark extends Particle implements Updatable {
    public interface Initializer {
        void initialize(Spark particle);
    }

    public float age;
    public float glow;
    public float alpha;

    @Override
    public final void update(float delta) {
        // age is only ever increased here; a reused spark keeps its old age unless something
        // resets it.
        age += delta;
        super.update(delta);
    }
}
