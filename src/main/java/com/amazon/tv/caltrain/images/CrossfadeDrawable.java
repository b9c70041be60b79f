package com.amazon.tv.caltrain.images;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

import com.amazon.tv.caltrain.images.cache.Releasable;

/**
 * A LayerDrawable that cross-fades from a source Drawable to a target Drawable once {@link #start(int, int, int)}
 * is called.
 */

public abstract class CrossfadeDrawable extends LayerDrawable implements Releasable {

    /**
     * States run NONE, then STARTING (set by start), then RUNNING (from the first draw), then
     * ENDED.
     */
    private static final int TRANSITION_NONE = 0;
    private static final int TRANSITION_STARTING = 1;
    private static final int TRANSITION_RUNNING = 2;
    private static final int TRANSITION_ENDED = 3;

    private final Drawable mSource;
    private final Drawable mTarget;

    private int mFadeInDuration;
    private int mFadeOutDuration;
    private int mFadeOutDelay;

    // default transition state
    private int mTransitionState = TRANSITION_NONE;
    private long mStartTimeMillis;

    /**
     * Create a new crossfade drawable with the source layer below the target layer.
     */
    public CrossfadeDrawable(Drawable source, Drawable target) {
        // The source goes in first, so the target draws over it.
        super(new Drawable[]{source, target});
        mSource = source;
        mTarget = target;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;

        // get current alpha/calculate alpha when transitioning the view
        int sourceAplha = 0xFF;
        int targetAlpha = 0x00;

        switch (mTransitionState) {
            case TRANSITION_STARTING:
                // The clock starts at the first frame drawn after start(), not at the start() call
                // itself.
                mStartTimeMillis = SystemClock.uptimeMillis();
                done = false;
                mTransitionState = TRANSITION_RUNNING;
                break;

            case TRANSITION_RUNNING:
                if (mStartTimeMillis >= 0) {
                    // calculate the time the view has been in transition followed by the percentage complete compared to overall duration
                    double transitionTime = SystemClock.uptimeMillis() - mStartTimeMillis;
                    float fadeOutProgress = 0.0f;

                    // the fade out only begins once the fade out delay has passed
                    if (!(transitionTime < mFadeOutDelay)) {
                        // without a fade out duration the source disappears once the delay has passed
                        if (mFadeOutDuration > 0) {
                            // With a delay of 200 and a duration of 400, at 400 ms progress is
                            // 0.5. That remaps to 0.25, so the source alpha is round(255 * 0.75) =
                            // 191.
                            fadeOutProgress = (float) ((transitionTime - mFadeOutDelay) / mFadeOutDuration);
                        } else {
                            fadeOutProgress = 1.0f;
                        }
                    }

                    float fadeInProgress = 1.0f;

                    // without a fade in duration the target is shown at once
                    if (mFadeInDuration > 0) {
                        // The fade-in starts at once, with no delay. With a duration of 300, at
                        // 150 ms progress is 0.5, which remaps to 0.75 and gives a target alpha of
                        // 191.
                        fadeInProgress = (float) (transitionTime / mFadeInDuration);
                    }

                    // Only the fade-out decides when the transition ends, whatever state the
                    // fade-in is in.
                    done = fadeOutProgress >= 1.0f;

                    // do not run fade out and fade in after they are finished
                    fadeOutProgress = Math.min(fadeOutProgress, 1.0f);
                    fadeInProgress = Math.min(fadeInProgress, 1.0f);

                    //map progress to interpolators
                    fadeOutProgress = remapFadeOutProgress(fadeOutProgress);
                    fadeInProgress = remapFadeInProgress(fadeInProgress);

                    // set fade out and fade in to the leftover value of the animation
                    sourceAplha = Math.round(255.0f * (1.0f - fadeOutProgress));
                    targetAlpha = Math.round(255.0f * fadeInProgress);
                }
                break;

            case TRANSITION_ENDED:
                sourceAplha = 0x00;
                targetAlpha = 0xFF;
                done = true;
                break;
        }

        if (sourceAplha > 0) {
            // The drawable's own alpha is put back after drawing, so its state outside this layer
            // does not change.
            int savedAlpha = mSource.getAlpha();
            mSource.setAlpha(sourceAplha);
            mSource.draw(canvas);
            mSource.setAlpha(savedAlpha);
        }

        if (targetAlpha > 0) {
            int savedAlpha = mTarget.getAlpha();
            mTarget.setAlpha(targetAlpha);
            mTarget.draw(canvas);
            mTarget.setAlpha(savedAlpha);
        }

        if (!done) {
            invalidateSelf();
        } else {
            // One more frame is asked for, so that the ENDED state draws with its final alphas.
            if (mTransitionState == TRANSITION_RUNNING) {
                invalidateSelf();
            }
            // Any finished draw, including one made before start(), leaves the state ENDED. Later
            // draws then show only the target until start() or release().
            mTransitionState = TRANSITION_ENDED;
        }
    }

    public Drawable getSourceDrawable() {
        return mSource;
    }

    public Drawable getTargetDrawable() {
        return mTarget;
    }

    @Override
    public void release() {
        if (mSource instanceof Releasable) {
            ((Releasable) mSource).release();
        }

        if (mTarget instanceof Releasable) {
            ((Releasable) mTarget).release();
        }

        // Once released, the drawable draws the source only again until the next start().
        mTransitionState = TRANSITION_NONE;
    }

    /**
     * Eases out: 0.5 becomes 0.75, so the target appears quickly at first.
     */
    protected float remapFadeInProgress(float x) {
        // Process as a 1 - (1 - x)^2 curve where x ranges [0, 1]
        return 1 - (1 - x) * (1 - x);
    }

    /**
     * Eases in: 0.5 becomes 0.25, so the source lingers before fading.
     */
    protected float remapFadeOutProgress(float x) {
        // Process as an x^2 curve where x ranges [0, 1]
        return x * x;
    }

    /**
     * All values are in milliseconds and are compared against SystemClock.uptimeMillis.
     */
    public void start(int fadeInDuration, int fadeOutDuration, int fadeOutDelay) {
        mFadeInDuration = fadeInDuration;
        mFadeOutDuration = fadeOutDuration;
        mFadeOutDelay = fadeOutDelay;
        mTransitionState = TRANSITION_STARTING;
        // Triggers the draw that records the start time.
        invalidateSelf();
    }
}
