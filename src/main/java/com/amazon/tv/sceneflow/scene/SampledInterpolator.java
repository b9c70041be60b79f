package com.amazon.tv.sceneflow.scene;

import android.view.animation.Interpolator;

/**
 * This Interpolator uses a list of sampled values of an animation curve
 * and linearly interpolates between them.
 */
public class SampledInterpolator implements Interpolator {

    // Default samples of an ease-out curve
    private static final String DEFAULT_SAMPLES = "0.0,0.078692,0.248168,0.4252,0.54976,0.63944,0.70788,0.76208,0.80616,0.84256,0.87292,0.8984,0.91976,0.93772,0.95272,0.96512,0.97528,0.9834,0.98972,0.9944,0.99756,0.9994,1.0";

    /**
     * Needs at least one sample. Samples are treated as evenly spaced over [0, 1].
     */
    private final float[] mSamples;

    public SampledInterpolator() {
        mSamples = parseSamples(DEFAULT_SAMPLES);
    }

    public SampledInterpolator(String samples) {
        mSamples = parseSamples(samples);
    }

    public SampledInterpolator(float[] samples) {
        // The array is kept as given, so later changes to it change the curve.
        mSamples = samples;
    }

    public SampledInterpolator(String[] samples) {
        mSamples = getFloats(samples);
    }

    private float[] getFloats(String[] samples) {
        float[] nums = new float[samples.length];
        for (int i = 0; i < samples.length; i++) {
            nums[i] = Float.parseFloat(samples[i]);
        }
        return nums;
    }

    private float[] parseSamples(String samplesString) {
        // A non-numeric entry makes the constructor throw NumberFormatException.
        return getFloats(samplesString.split(","));
    }

    @Override
    public float getInterpolation(float input) {
        // Clamp the input to [0, 1]
        float index = Math.min(Math.max(input, 0.0f), 1.0f);

        // Scale the index to the range of our samples
        final int maxIndex = mSamples.length - 1;
        // Example: with 5 samples, input 0.3 gives index 1.2, lower 1 and upper 2, so the result
        // is s1 + 0.2 * (s2 - s1).
        index *= maxIndex;

        // Find upper/lower sampled values and linearly interpolate between them
        final int lowerIndex = (int) Math.floor(index);
        // At input 1.0 lowerIndex is already maxIndex, and this clamp keeps upperIndex in bounds.
        final int upperIndex = Math.min(lowerIndex + 1, maxIndex);

        final float lowerSample = mSamples[lowerIndex];
        final float upperSample = mSamples[upperIndex];

        final float value = lowerSample + (upperSample - lowerSample) * (index - lowerIndex);

        return value;
    }
}
