package com.amazon.cloverleaf.animation;

/**
 * The play state of one animation marker of a scene: its position within the marker (in
 * seconds), direction, rate, repeat mode and blend weight. The animation coordinator advances a
 * playing handle every frame.
 */
public class AnimationHandle {

    public enum RepeatMode {
        Single,
        Repeat
    }

    private final AnimationBlock mBlock;
    private final String mName;
    private final float mDuration;

    private float mPosition;
    private float mPlaybackRate = 1.0f;
    private float mWeight = 1.0f;
    private boolean mReverse;
    private boolean mPlaying;
    private boolean mEnabled;
    private RepeatMode mRepeat = RepeatMode.Single;
    private boolean mCompletePending;

    AnimationHandle(AnimationBlock block, String name, float duration) {
        mBlock = block;
        mName = name;
        mDuration = Math.max(0.0f, duration);
    }

    public String getName() {
        return mName;
    }

    public AnimationHost getHost() {
        return mBlock.getHost();
    }

    public float getDuration() {
        return mDuration;
    }

    public float getPosition() {
        return mPosition;
    }

    /**
     * Plays forward from the current position; from the start when at the end.
     */
    public void play() {
        start(false);
    }

    /**
     * Plays backward from the current position; from the end when at the start.
     */
    public void playReverse() {
        start(true);
    }

    private void start(boolean reverse) {
        mReverse = reverse;
        if (!reverse && mPosition >= mDuration) {
            mPosition = 0.0f;
        } else if (reverse && mPosition <= 0.0f) {
            mPosition = mDuration;
        }
        mEnabled = true;
        mPlaying = true;
        mCompletePending = false;
        AnimationCoordinator.getInstance().queueAnimation(this);
    }

    /**
     * Stops and rewinds to the start.
     */
    public void stop() {
        mPlaying = false;
        mEnabled = false;
        mPosition = 0.0f;
    }

    /**
     * A disabled animation neither plays nor holds its pose.
     */
    public void enable(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            mPlaying = false;
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Gives the handle back to its block: it stops playing.
     */
    public void release() {
        enable(false);
    }

    public void setRepeat(RepeatMode repeat) {
        mRepeat = repeat;
    }

    public boolean isRepeating() {
        return mRepeat == RepeatMode.Repeat;
    }

    /**
     * Moves to position seconds into the marker and holds the pose there.
     */
    public void setPosition(float position) {
        mPosition = Math.max(0.0f, Math.min(position, mDuration));
        mEnabled = true;
        AnimationCoordinator.getInstance().queueHost(getHost());
    }

    /**
     * Moves to a fraction (0 to 1) of the marker.
     */
    public void setPositionPct(float percent) {
        setPosition(percent * mDuration);
    }

    public void setPlaybackRate(float rate) {
        mPlaybackRate = rate;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float weight) {
        mWeight = weight;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Enabled and holding a pose, but not running.
     */
    public boolean isPaused() {
        return mEnabled && !mPlaying;
    }

    public boolean isStopped() {
        return !mEnabled && !mPlaying && !mCompletePending;
    }

    /**
     * A finished run whose completion is still to be reported stays with the coordinator.
     */
    public boolean shouldStayAlive() {
        return mCompletePending;
    }

    /**
     * Advances a playing animation by dt seconds. The end of a single run stops it there; a
     * repeating one starts over.
     */
    public void tick(float dt) {
        if (!mPlaying) {
            return;
        }
        float step = dt * mPlaybackRate * (mReverse ? -1.0f : 1.0f);
        mPosition += step;
        if (!mReverse && mPosition >= mDuration) {
            if (isRepeating() && mDuration > 0.0f) {
                mPosition = mPosition % mDuration;
            } else {
                mPosition = mDuration;
                mPlaying = false;
            }
            mCompletePending = true;
        } else if (mReverse && mPosition <= 0.0f) {
            if (isRepeating() && mDuration > 0.0f) {
                mPosition = mDuration + (mPosition % mDuration);
            } else {
                mPosition = 0.0f;
                mPlaying = false;
            }
            mCompletePending = true;
        }
    }

    /**
     * Tells the host how far a playing animation has got, and that a run has ended.
     */
    public void dispatchAnimationCallback() {
        AnimationHost host = getHost();
        if (mPlaying) {
            host.animationProgress(mName, mPosition, mDuration);
        }
        if (mCompletePending) {
            mCompletePending = false;
            host.animationComplete(mName, isRepeating());
        }
    }

    /**
     * An android Animator that drives this handle's position or weight.
     */
    public Animator getAnimator(Animator.Type type, boolean resetOtherAnimations) {
        return new Animator(this, type, resetOtherAnimations);
    }
}
