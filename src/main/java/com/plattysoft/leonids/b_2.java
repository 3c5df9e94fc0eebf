package com.plattysoft.leonids;

/**
 * One particle. h and i are its speed along x and y, set by the initializers in f.
 */
public class b_2 {

    public float h;
    public float i;
}
