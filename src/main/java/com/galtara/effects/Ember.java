package com.galtara.effects;

import com.galtara.engine.Particle;
import com.galtara.engine.Updatable;

/**
 * Plain moving particle of the ember pool.
 */
public final class Ember extends Particle implements Updatable {
}
