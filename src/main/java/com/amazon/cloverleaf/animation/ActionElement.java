/*
 * One reusable step of an action sequence. An acquire overload fills it with a Type and that
 * type's arguments. activate then applies the step's immediate effect to an AnimationBlock, and
 * tick, given elapsed seconds, reports whether the step has finished. Completion and availability
 * are separate: activate sets the completed flag, while each WaitFor step on another element
 * raises this element's reference count until it sees this element complete, and isAvailable needs
 * both conditions. Weight changes for Blend, CrossFade and the interruptive plays go through
 * blend, which moves a handle's weight at a fixed rate per second.
 */
package com.amazon.cloverleaf.animation;

import android.view.View;

import java.util.ArrayList;

/**
 * Internal class for defining the basic actions for an animation sequence.
 */
public class ActionElement {
    /**
     * Used by most types; for CrossFade it is the outgoing animation whose weight falls to zero.
     */
    String mAnimation; // main animation for the action
    /**
     * Incoming animation for CrossFade, whose weight rises to one.
     */
    String mOtherAnim; // optional supplemental animation
    /**
     * Meaning depends on type: playback rate for Play and PlayReverse, position for SetPosition,
     * seconds for Delay, target weight for Blend, and fade duration in seconds for CrossFade and
     * the interruptive plays.
     */
    float mFArg1;  // float animation parameter
    /**
     * Blend duration in seconds; zero applies the weight at once.
     */
    float mFArg2;  // optional secondary animation parameter
    ActionElement mTarget; // optional action target for WaitFor
    Runnable mNotify;      // optional runnable for Notify

    public enum Type {
        Play, PlayReverse, PlayLoop, PlayAndHold, SetPosition, Cancel,
        CancelAll, Delay, Notify, WaitFor, Blend, CrossFade, PlayInterruptive,
        PlayInterruptiveReverse, Show, Hide
    }

    /**
     * Handles that were playing when an interruptive play started; tick fades each of them to zero
     * weight. Cleared on every acquire.
     */
    private ArrayList<AnimationHandle> mInterruptedAnims = new ArrayList<>();
    private final ActionSequence mParent;
    private Type mType;
    /**
     * Set false by acquire and true at the end of activate, so it marks activation rather than the
     * end of tick.
     */
    private boolean mCompleted;
    /**
     * Number of WaitFor elements currently waiting on this one: a WaitFor increments it when
     * activated and decrements it when its tick sees this element complete.
     */
    private int mRefCount;
    /**
     * Seconds summed by tick since acquire; only Delay reads it.
     */
    private float mElapsed;

    /**
     * A new element starts completed with no references, so isAvailable is true before any
     * acquire.
     */
    public ActionElement (ActionSequence parent) {
        this.mParent = parent;
        this.mCompleted = true;
        this.mRefCount = 0;
    }

    protected void acquire (Type action) {
        acquire(action, null, null, 0, 0, null, null);
    }

    protected void acquire (Type action, float arg1) {
        acquire(action, null, null, arg1, 0, null, null);
    }

    protected void acquire (Type action, ActionElement elem) {
        acquire(action, null, null, 0, 0, elem, null);
    }

    protected void acquire (Type action, Runnable runstub) {
        acquire(action, null, null, 0, 0, null, runstub);
    }

    protected void acquire (Type action, String anim) {
        acquire(action, anim, null, 0, 0, null, null);
    }

    protected void acquire (Type action, String anim, float arg1) {
        acquire(action, anim, null, arg1, 0, null, null);
    }

    protected void acquire (Type action, String anim, float arg1, float arg2) {
        acquire(action, anim, null, arg1, arg2, null, null);
    }

    protected void acquire (Type action, String anim, String oanim, float arg1) {
        acquire(action, anim, oanim, arg1, 0, null, null);
    }

    /**
     * Every other overload delegates here, passing null or zero for arguments it lacks. Resets the
     * completion flag, reference count, elapsed time and interrupted list so a reused element
     * carries nothing over from its previous action.
     */
    protected void acquire (Type action, String anim, String oanim, float arg1, float arg2, ActionElement target, Runnable runstub) {
        this.mType = action;
        this.mCompleted = false;
        this.mRefCount = 0;
        this.mElapsed = 0.0f;

        this.mAnimation = anim;
        this.mOtherAnim = oanim;
        this.mFArg1 = arg1;
        this.mFArg2 = arg2;
        this.mTarget = target;
        this.mNotify = runstub;

        mInterruptedAnims.clear();
    }

    protected void activate (AnimationBlock block, View host, ActionElement self) {
        switch (mType) {
            case Play :
                // Play and PlayReverse cancel everything on the block first and record the name on
                // the sequence, where PlayLoop reads it back; the rate is set after playback
                // starts.
                block.cancelAllAnimations();
                mParent.setLastPlayedAnimation(mAnimation);
                block.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Single);
                block.acquireAnimation(mAnimation).play();
                block.acquireAnimation(mAnimation).setPlaybackRate(mFArg1);
                break;

            case PlayReverse :
                block.cancelAllAnimations();
                mParent.setLastPlayedAnimation(mAnimation);
                block.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Single);
                block.acquireAnimation(mAnimation).playReverse();
                block.acquireAnimation(mAnimation).setPlaybackRate(mFArg1);
                break;

            case PlayLoop :
                // Stop the previously played animation before starting the loop
                String last = mParent.getLastPlayedAnim();
                // Unlike Play, only the recorded animation is disabled, leaving any others on the
                // block running.
                if (last != null ) {
                    block.acquireAnimation(last).enable(false);
                }

                mParent.setLastPlayedAnimation(mAnimation);
                block.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Repeat);
                block.acquireAnimation(mAnimation).play();
                break;

            case PlayAndHold :
                // Starts without cancelling other animations or recording the name as last played.
                block.acquireAnimation(mAnimation).setRepeat(AnimationHandle.RepeatMode.Single);
                block.acquireAnimation(mAnimation).play();
                break;

            case PlayInterruptive :
                playInterruptiveAnim(block, false);
                break;

            case PlayInterruptiveReverse :
                playInterruptiveAnim(block, true);
                break;

            case Show:
                mParent.getView().setVisibility(View.VISIBLE);
                break;

            case Hide:
                mParent.getView().setVisibility(View.GONE);
                break;

            case SetPosition :
                block.acquireAnimation(mAnimation).setPositionPct(mFArg1);
                break;

            case Cancel :
                block.acquireAnimation(mAnimation).enable(false);
                break;

            case CancelAll :
                block.cancelAllAnimations();
                break;

            case Delay :
                break;

            case Notify :
                if (mNotify != null) {
                    mNotify.run();
                    // Cleared after running, so activating the element again without a new acquire
                    // does not notify twice.
                    mNotify = null;
                }
                break;

            case WaitFor :
                // Holds the target until this element's tick sees it complete and releases it.
                mTarget.incRef();
                break;
        }

        mCompleted = true;
    }

    /**
     * Only PlayLoop needs stopping, because its tick finishes at once while the loop keeps
     * playing; any pending notification is dropped for every type.
     */
    protected void cancel(AnimationBlock block) {
        switch (mType) {
            case PlayLoop :
                block.acquireAnimation(mAnimation).stop();
                break;

            default:
                break;
        }
        mNotify = null;
    }

    private void playInterruptiveAnim(AnimationBlock block, final boolean reverse) {
        // Collect the animations that are still playing so they can be faded out
        for (int index = 0; index < block.getMarkerCount(); index++) {
            AnimationHandle loop = block.acquireAnimation(block.getMarkerName(index));
            // Each marker animation other than the target that is still playing is kept for
            // fading; the rest, the target included, are disabled and reset to full weight.
            if (!loop.getName().equals(mAnimation) && loop.isPlaying()) {
                mInterruptedAnims.add(loop);
            } else {
                loop.enable(false);
                loop.setWeight(1.0f);
            }
        }

        AnimationHandle play = block.acquireAnimation(mAnimation);
        // When something will fade out, the target starts at zero weight and tick raises it;
        // otherwise its weight is left as it is.
        if (mInterruptedAnims.size() > 0) {
            play.setWeight(0.0f);
        }
        play.setRepeat(AnimationHandle.RepeatMode.Single);
        if ( reverse ) {
            play.playReverse();
        } else {
            play.play();
        }
    }

    protected void decRef() {
        mRefCount--;
    }

    Type getActionType() {
        return this.mType;
    }

    String getTargetAnimation() {
        return this.mAnimation;
    }

    protected void incRef() {
        mRefCount++;
    }

    protected boolean isAvailable() {
        return mCompleted && (mRefCount == 0);
    }

    public boolean isComplete() {
        return mCompleted;
    }

    /**
     * Returns true when the step has finished; dt is in seconds and is added to the elapsed time
     * whatever the type.
     */
    protected boolean tick(float dt, AnimationBlock block) {
        mElapsed += dt;
        boolean outgoing;
        boolean incoming;
        boolean playing;

        switch (mType) {
            case Delay :
                // Example: with mFArg1 of 0.5 and dt of 0.2 each frame, elapsed reaches about 0.6
                // on the third tick and only then exceeds the delay.
                return mElapsed > mFArg1;

            case WaitFor :
                if (mTarget.isComplete()) {
                    // Releases the reference taken in activate on the tick that finishes this
                    // step.
                    mTarget.decRef();
                    return true;
                }
                return false;

            case Play :
                // Play steps finish once the animation stops playing; PlayLoop falls to the
                // default and finishes at once.
                return !block.acquireAnimation(mAnimation).isPlaying();

            case PlayReverse :
                return !block.acquireAnimation(mAnimation).isPlaying();

            case PlayAndHold :
                return !block.acquireAnimation(mAnimation).isPlaying();

            case Blend :
                // A zero duration sets the weight directly; otherwise the rate is 1 / duration, so
                // mFArg2 of 0.5 moves the weight by 2 per second.
                if (mFArg2 == 0) {
                    block.acquireAnimation(mAnimation).setWeight(mFArg1);
                    return true;
                }

                return blend (block.acquireAnimation(mAnimation), 1.0f / mFArg2, mFArg1, dt);

            case CrossFade :
                // A zero fade time gives an infinite rate, which blend turns into an immediate
                // weight change.
                float fadeTime = 1.0f / mFArg1;
                AnimationHandle origAnim = block.acquireAnimation(mAnimation);
                AnimationHandle destAnim = block.acquireAnimation(mOtherAnim);
                outgoing = blend(origAnim, fadeTime, 0, dt);
                incoming = blend(destAnim, fadeTime, 1, dt);
                // A repeating destination keeps playing, so the fade is done once both weights
                // arrive; a single-shot destination must also finish playing.
                return (destAnim.isRepeating()) ? outgoing && incoming : outgoing && incoming && !destAnim.isPlaying();

            case PlayInterruptive :
            case PlayInterruptiveReverse :
                final float fade = 1.0f / mFArg1;
                outgoing = true;
                // Every interrupted handle is blended each tick, even after one has already kept
                // outgoing false, and each is disabled once it reaches zero weight.
                for (int i = 0; i < mInterruptedAnims.size(); i++) {
                    AnimationHandle interrupto = mInterruptedAnims.get(i);
                    boolean fullout = blend(interrupto, fade, 0, dt);
                    outgoing = outgoing && fullout;
                    if (fullout) {
                        interrupto.enable(false);
                    }
                }
                incoming = blend(block.acquireAnimation(mAnimation), fade, 1, dt);
                playing = block.acquireAnimation(mAnimation).isPlaying();
                // Done when every interrupted handle has faded out, the target is at full weight
                // and the target has finished playing.
                return (outgoing && incoming && !playing);

            case PlayLoop:
            default :
                return true;
        }
    }

    /**
     * Moves the weight toward dest by rate * dt, clamped at dest, and reports arrival. Example:
     * weight 0.2, dest 1, rate 4, dt 0.1 gives 0.6, then 1.0 on the next call, which returns true.
     */
    private boolean blend(AnimationHandle anim, float rate, float dest, float dt) {
        if (Float.isInfinite(rate)) {
            anim.setWeight(dest);
            return true;
        }
        float curVeight = anim.getWeight();
        if (dest >= curVeight) {
            curVeight = Math.min(curVeight + (rate * dt), dest);
        } else {
            curVeight = Math.max(curVeight - (rate * dt), dest);
        }
        anim.setWeight(curVeight);

        return curVeight == dest;
    }
}
