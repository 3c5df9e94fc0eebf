package com.plattysoft.leonids.f;

/**
 * Sets initial parameters of a particle when it is created.
 */
public interface a_2 {

}
