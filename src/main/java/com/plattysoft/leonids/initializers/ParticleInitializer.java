package com.plattysoft.leonids.initializers;

/**
 * Sets initial parameters of a particle when it is created.
 */
public interface ParticleInitializer {

}
