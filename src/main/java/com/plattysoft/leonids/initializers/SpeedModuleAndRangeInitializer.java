package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/**
 * Speed comes from [mSpeedMin, mSpeedMax) and the angle in degrees from [mMinAngle, mMaxAngle),
 * normalized so both angles are non-negative and mMinAngle <= mMaxAngle.
 */
public class SpeedModuleAndRangeInitializer implements ParticleInitializer {

    private float mSpeedMin;
    private float mSpeedMax;
    private int mMinAngle;
    private int mMaxAngle;

    public SpeedModuleAndRangeInitializer(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        mSpeedMin = minSpeed;
        mSpeedMax = maxSpeed;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        // Make sure angles are not negative
        while (minAngle < 0) {
            // Both angles shift together, so the width of the range stays the same: (-30, 30)
            // becomes (330, 390).
            minAngle += 360;
            maxAngle += 360;
            mMinAngle = minAngle;
            mMaxAngle = maxAngle;
        }
        // Reached only when maxAngle is negative but minAngle is not, e.g. (10, -20) becomes (10,
        // 340).
        while (maxAngle < 0) {
            maxAngle += 360;
            mMaxAngle = maxAngle;
        }
        // Swapping keeps mMaxAngle - mMinAngle non-negative, which the nextInt bound in initParticle
        // needs.
        if (minAngle > maxAngle) {
            // swap angles
            mMinAngle = maxAngle;
            mMaxAngle = minAngle;
        }
    }

    public void initParticle(Particle particle, Random random) {
        // Uniform in [mSpeedMin, mSpeedMax); if max is below min, it still falls between the two.
        float speed = random.nextFloat() * (mSpeedMax - mSpeedMin) + mSpeedMin;
        // The upper angle mMaxAngle is never chosen; when the two angles are equal, nextInt is
        // skipped because a zero bound would throw.
        int angle = mMaxAngle != mMinAngle ? (random.nextInt(mMaxAngle - mMinAngle) + mMinAngle) : mMinAngle;
        // The speed splits into x and y velocity; at 90 degrees, mSpeedX is about 0 and mSpeedY
        // equals the speed.
        particle.mSpeedX = (float) (speed * Math.cos((float) (Math.PI * angle / 180.0f)));
        particle.mSpeedY = (float) (speed * Math.sin((float) (Math.PI * angle / 180.0f)));
    }

}
