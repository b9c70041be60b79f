/*
 * Exposes an AnimationHandle as an android.animation.Animator by running a private ValueAnimator
 * from 0 to 1 with a linear interpolator. Each update writes the value to the handle as a position
 * percentage or as a weight, chosen by Type. Start, cancel, end, pause and resume go to both the
 * base class and the inner animator, while timing settings go only to the inner one. Listeners
 * added to this object are notified from the inner animator's events, with this object as the
 * source.
 */
package com.amazon.cloverleaf.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class Animator extends android.animation.Animator {

    private final AnimationHandle mHandle;
    private final Type mType;
    private final boolean mResetOtherAnimations;
    /**
     * Holds the timing and running state; the getters and setters below read and write it.
     */
    private final ValueAnimator mAnimator = new ValueAnimator();

    public enum Type {

        /**
         * Start timeline animation.
         */
        Position,

        /**
         * Crossfade /blend between animations.
         */
        Weight
    }

    /**
     * Constructor.
     *
     * @param handle                  Animation handle for control.
     * @param type                    Timeline/position or Weight
     * @param resetOtherAnimations    If true, all other animations of the host block are cancelled on start.
     * @see android.animation.Animator
     * @see AnimationHandle
     */
    Animator(AnimationHandle handle, Type type, boolean resetOtherAnimations) {
        mHandle = handle;
        mType = type;
        mResetOtherAnimations = resetOtherAnimations;
        mAnimator.setFloatValues(0.0f, 1.0f);
        mAnimator.setInterpolator(new LinearInterpolator());

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                // Position sweeps the handle from 0 to 1 of its timeline; Weight raises the handle
                // from zero to full weight.
                switch (mType) {
                    case Position:
                        mHandle.setPositionPct(value);
                        break;
                    case Weight:
                        mHandle.setWeight(value);
                        break;
                }
            }
        });

        mAnimator.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                // Events are re-sent to this object's listeners with this Animator, not the inner
                // one, as the argument.
                for (android.animation.Animator.AnimatorListener listener : copyListeners()) {
                    listener.onAnimationStart(Animator.this);
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                for (android.animation.Animator.AnimatorListener listener : copyListeners()) {
                    listener.onAnimationEnd(Animator.this);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                for (android.animation.Animator.AnimatorListener listener : copyListeners()) {
                    listener.onAnimationCancel(Animator.this);
                }
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                for (android.animation.Animator.AnimatorListener listener : copyListeners()) {
                    listener.onAnimationRepeat(Animator.this);
                }
            }
        });

        switch (type) {
            case Position:
                // Auto set duration.
                mAnimator.setDuration((long) (mHandle.getDuration() * 1000.0f));
                break;
            case Weight:
                // Auto set duration.
                mAnimator.setDuration(250);
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        mAnimator.cancel();
    }

    public void end() {
        super.end();
        mAnimator.end();
    }

    public long getDuration() {
        return mAnimator.getDuration();
    }

    public int getRepeatCount() {
        return mAnimator.getRepeatCount();
    }

    public long getStartDelay() {
        return mAnimator.getStartDelay();
    }

    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void pause() {
        super.pause();
        mAnimator.pause();
    }

    @Override
    public void resume() {
        super.resume();
        mAnimator.resume();
    }

    @Override
    public void reverse() {
        // Only the inner animator is reversed; no base-class call is made.
        mAnimator.reverse();

    }

    @Override
    public android.animation.Animator setDuration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mAnimator.setInterpolator(interpolator);
    }

    public void setRepeatCount(int count) {
        mAnimator.setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        mAnimator.setRepeatMode(mode);
    }

    public void setStartDelay(long startDelay) {
        mAnimator.setStartDelay(startDelay);
    }

    public void start() {
        // When the constructor asked for it, every other animation on the host's block is
        // cancelled before this one starts.
        if (mResetOtherAnimations) {
            mHandle.getHost().getBlock().cancelAllAnimations();
        }
        super.start();
        mAnimator.start();
    }

    /**
     * Returns a snapshot so a listener that removes itself during dispatch does not disturb the
     * loop; getListeners returns null when none were added, which gives an empty list.
     */
    private ArrayList<android.animation.Animator.AnimatorListener> copyListeners() {
        ArrayList<android.animation.Animator.AnimatorListener> listeners = getListeners();
        return listeners == null
                ? new ArrayList<android.animation.Animator.AnimatorListener>()
                : new ArrayList<android.animation.Animator.AnimatorListener>(listeners);
    }
}
