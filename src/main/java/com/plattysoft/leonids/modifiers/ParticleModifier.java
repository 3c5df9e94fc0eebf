/*
 * Contract for changing a particle by the time passed, given in milliseconds.
 */
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {

    public void apply(Particle particle, long miliseconds);
}
