package com.plattysoft.leonids;

/**
 * One particle. mSpeedX and mSpeedY are its speed along x and y, set by the initializers.
 */
public class Particle {

    /**
     * Both are set together from one speed and one angle.
     */
    public float mSpeedX;
    public float mSpeedY;
}
