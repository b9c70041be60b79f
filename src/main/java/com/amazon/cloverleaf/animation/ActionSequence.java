/*
 * Builds each action from a pooled ActionElement, appends it to mQueue and registers the sequence
 * with the AnimationCoordinator singleton on every enqueue. tick then drains the queue head-first,
 * activating and ticking each element against the shared AnimationBlock and view. Finished
 * elements stay in mPool, and obtain hands them out again instead of allocating new ones.
 */
package com.amazon.cloverleaf.animation;

import android.view.View;

import java.util.ArrayList;

/**
 * A queue of animation actions on one scene, run one after the other by the animation
 * coordinator: each action starts when the one before it has finished. Every call returns the
 * sequence, so actions chain.
 */
public class ActionSequence {

    private final AnimationBlock mBlock;
    private final View mView;
    private final ArrayList<ActionElement> mQueue = new ArrayList<>();
    /**
     * Every element this sequence has ever created. The list only grows, and obtain reuses entries
     * from it before allocating a new one.
     */
    private final ArrayList<ActionElement> mPool = new ArrayList<>();
    /**
     * Only the package-private accessors below set and read this; no method in this class writes
     * it itself.
     */
    private String mLastPlayedAnimation;

    public ActionSequence(AnimationBlock block, View view) {
        mBlock = block;
        mView = view;
    }

    View getView() {
        return mView;
    }

    void setLastPlayedAnimation(String animation) {
        mLastPlayedAnimation = animation;
    }

    String getLastPlayedAnim() {
        return mLastPlayedAnimation;
    }

    private ActionElement obtain() {
        for (ActionElement element : mPool) {
            // The queue check stops one element from being queued twice while it reports itself
            // available, which would make two queued actions share one element's state.
            if (element.isAvailable() && !mQueue.contains(element)) {
                return element;
            }
        }
        ActionElement element = new ActionElement(this);
        mPool.add(element);
        return element;
    }

    private ActionSequence enqueue(ActionElement element) {
        mQueue.add(element);
        // Runs on every enqueue, not just the first, so the coordinator is told about the sequence
        // whenever new work is added.
        AnimationCoordinator.getInstance().queueSequence(this);
        return this;
    }

    public ActionSequence play(String animation) {
        return play(animation, 1.0f);
    }

    public ActionSequence play(String animation, float rate) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Play, animation, rate);
        return enqueue(element);
    }

    public ActionSequence playReverse(String animation) {
        return playReverse(animation, 1.0f);
    }

    public ActionSequence playReverse(String animation, float rate) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.PlayReverse, animation, rate);
        return enqueue(element);
    }

    public ActionSequence playLoop(String animation) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.PlayLoop, animation);
        return enqueue(element);
    }

    public ActionSequence playAndHold(String animation) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.PlayAndHold, animation);
        return enqueue(element);
    }

    /**
     * Plays animation while the ones playing now fade out over blendSeconds.
     */
    public ActionSequence playInterruptive(String animation, float blendSeconds) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.PlayInterruptive, animation, blendSeconds);
        return enqueue(element);
    }

    public ActionSequence playInterruptiveReverse(String animation, float blendSeconds) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.PlayInterruptiveReverse, animation, blendSeconds);
        return enqueue(element);
    }

    public ActionSequence setPosition(String animation, float positionPct) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.SetPosition, animation, positionPct);
        return enqueue(element);
    }

    public ActionSequence cancel(String animation) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Cancel, animation);
        return enqueue(element);
    }

    public ActionSequence cancelAll() {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.CancelAll);
        return enqueue(element);
    }

    public ActionSequence delay(float seconds) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Delay, seconds);
        return enqueue(element);
    }

    /**
     * Runs notify once every action queued before it has finished.
     */
    public ActionSequence notify(Runnable notify) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Notify, notify);
        return enqueue(element);
    }

    public ActionSequence blend(String animation, float weight, float seconds) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Blend, animation, weight, seconds);
        return enqueue(element);
    }

    public ActionSequence crossFade(String from, String to, float seconds) {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.CrossFade, from, to, seconds);
        return enqueue(element);
    }

    public ActionSequence show() {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Show);
        return enqueue(element);
    }

    public ActionSequence hide() {
        ActionElement element = obtain();
        element.acquire(ActionElement.Type.Hide);
        return enqueue(element);
    }

    /**
     * Drops every queued action; a running loop is stopped and pending notifications never run.
     */
    public void cancelAllActions() {
        // Each queued element is cancelled against the block before the queue is emptied; the
        // elements stay in mPool, where obtain can reuse them.
        for (ActionElement element : mQueue) {
            element.cancel(mBlock);
        }
        mQueue.clear();
    }

    public boolean isComplete() {
        // True once every queued action has finished or been cancelled; a sequence that never had
        // anything queued is also complete.
        return mQueue.isEmpty();
    }

    /**
     * Runs the head action: it is started when reached, and once it finishes the next one starts
     * in the same frame.
     */
    public void tick(float dt) {
        // Only the first action receives the frame's dt. After an action finishes, step drops to
        // 0, so later actions are started and ticked in the same frame without being charged time
        // already spent. For example, a finished Notify followed by a Delay starts the Delay with
        // 0, and its wait counts from the next frame.
        float step = dt;
        while (!mQueue.isEmpty()) {
            ActionElement head = mQueue.get(0);
            // activate is called on every tick while the head reports incomplete, not just once,
            // so activating an action that is already running must have no extra effect.
            if (!head.isComplete()) {
                head.activate(mBlock, mView, head);
            }
            // tick returns false while the action is still running. The loop then stops, so the
            // later actions wait for a future frame.
            if (!head.tick(step, mBlock)) {
                return;
            }
            // The finished head leaves the queue but stays in mPool, where obtain can hand it out
            // again.
            mQueue.remove(0);
            step = 0.0f;
        }
    }
}
