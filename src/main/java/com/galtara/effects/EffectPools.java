/*
 * Single shared holder of every effect pool, the drop emitter and a spark fade rule. Each pool
 * builds new instances through its create factory. The constructor sets the emitter's spawn
 * settings, and reset empties the pools between levels.
 */
package com.galtara.effects;

import com.galtara.bubbles.DieEffect;
import com.galtara.engine.Particle;
import com.galtara.engine.updates.Emitter;
import com.galtara.engine.updates.Pool;
import com.galtara.engine.Updatable;
import com.galtara.gameplay.effects.Highlight;
import com.galtara.ui2.MathUtil;

public final class EffectPools {
    private static EffectPools instance;
    public DieEffect world;
    public EffectSounds sounds;
    /** Full-screen flash the level draws while it is set. */
    public Highlight highlight;

    public Spark.Initializer sparkInit = new Spark.Initializer() {
        @Override
        public final void initialize(Spark particle) {
            // Alpha ramps from 0.6 with age. Age 0 gives 0.6, age 0.15 gives 0.7, and age 0.3
            // reaches about 0.8, after which the clamp holds it at 0.8.
            float sparkAlpha = 0.6f + 0.19999999f * particle.age / 0.3f;
            sparkAlpha = MathUtil.clampValue(sparkAlpha, 0f, 0.8f);
            // Glow and alpha use the same value, so the spark fades in both.
            particle.glow = sparkAlpha;
            particle.alpha = sparkAlpha;
        }
    };
    /**
     * The number passed to each pool is fixed per effect type, for example 400 embers but 2
     * missiles.
     */
    public Pool<Ember> embers = new Pool<Ember>(400) {
        @Override
        protected final Updatable create() {
            return new Ember();
        }
    };

    public Pool<AnimationEndCondition> effects = new Pool<AnimationEndCondition>
        (10) {
        @Override
        protected final Updatable create() {
            return new AnimationEndCondition();
        }
    };

    public Pool<Drop> drops = new Pool<Drop>(300) {
        @Override
        protected final Updatable create() {
            return new Drop();
        }
    };

    /**
     * This emitter takes its drops from the drops pool, so every emitted drop is pooled.
     */
    public Emitter<Drop> dropEmitter = new Emitter<Drop>(drops) {
        @Override
        public final void initialize(Particle particle) {
            Drop drop = (Drop) particle;
            // Each drop lives 4.5 seconds, with a radius of 5 to 10 and a starting spin of 0 to
            // 20.
            drop.timeLeft = 4.5f;
            drop.radius = MathUtil.randomBetween(5, 10);
            drop.spin = MathUtil.randomBetween(0, 20);
        }
    };
    public Pool<Bouncer> bouncers = new Pool<Bouncer>(400) {
        @Override
        protected final Updatable create() {
            return new Bouncer();
        }
    };

    public Pool<FinishedActor> finishedActors = new Pool<FinishedActor>(10) {
        @Override
        protected final Updatable create() {
            return new FinishedActor();
        }
    };

    public Pool<Spark> sparks = new Pool<Spark>(30) {
        @Override
        protected final Updatable create() {
            return new Spark();
        }
    };

    public Pool<Spark> dust = new Pool<Spark>(100) {
        @Override
        protected final Updatable create() {
            return new Spark();
        }
    };

    public Pool<Shard> shardPool = new Pool<Shard>(30) {
        @Override
        protected final Updatable create() {
            return new Shard();
        }
    };

    public Pool<Missile> missiles = new Pool<Missile>(2) {
        @Override
        protected final Updatable create() {
            return new Missile();
        }
    };

    private EffectPools() {
        // These emitter settings are set once here, before the instance is handed out.
        dropEmitter.rate = 60;
        dropEmitter.delay = 1;
        dropEmitter.spreadX = 6;
        dropEmitter.spreadY = 15;
        dropEmitter.minSpeed = 240;
        dropEmitter.maxSpeed = 700;
        // The world effect gets a null first argument and 200.
        world = new DieEffect(null, 200);
    }

    /**
     * Empties every pool, so a new level starts without the last one's effects.
     */
    public void reset() {
        // Only pools are cleared. The world, sounds, highlight, sparkInit and the emitter's
        // settings stay as they are.
        embers.clear();
        effects.clear();
        drops.clear();
        bouncers.clear();
        finishedActors.clear();
        sparks.clear();
        dust.clear();
        shardPool.clear();
        missiles.clear();
    }

    public static EffectPools getInstance() {
        // The instance is created lazily on first call and reused afterward.
        if (instance == null) {
            instance = new EffectPools();
        }
        return instance;
    }
}
