package com.plattysoft.leonids.f;

import java.util.Random;

/**
 * Speed comes from [a, b_4) and the angle in degrees from [c, d), normalized so both angles are
 * non-negative and c <= d.
 */
public class b_2 implements a_2 {

    private float a;
    private float b_4;
    private int c;
    private int d;

    public b_2(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.a = minSpeed;
        this.b_4 = maxSpeed;
        this.c = minAngle;
        this.d = maxAngle;
        // Make sure angles are not negative
        while (minAngle < 0) {
            minAngle += 360;
            maxAngle += 360;
            this.c = minAngle;
            this.d = maxAngle;
        }
        while (maxAngle < 0) {
            maxAngle += 360;
            this.d = maxAngle;
        }
        // Swapping keeps d - c non-negative, which the nextInt bound in a needs.
        if (minAngle > maxAngle) {
            // swap angles
            this.c = maxAngle;
            this.d = minAngle;
        }
    }

    public void a(com.plattysoft.leonids.b_2 particle, Random random) {
        float speed = random.nextFloat() * (this.b_4 - this.a) + this.a;
        // The upper angle d is never chosen; when c equals d, nextInt is skipped because a zero
        // bound would throw.
        int angle = this.d != this.c ? (random.nextInt(this.d - this.c) + this.c) : this.c;
        // The speed splits into x and y velocity; at 90 degrees, h is about 0 and i equals the
        // speed.
        particle.h = (float) (speed * Math.cos((float) (Math.PI * angle / 180.0f)));
        particle.i = (float) (speed * Math.sin((float) (Math.PI * angle / 180.0f)));
    }

}
