package com.galtara.effects;

/**
 * Sounds of the effects; EffectPools holds it.
 */
public final class EffectSounds {
}
