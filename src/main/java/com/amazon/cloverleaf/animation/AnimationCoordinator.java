/*
 * Drives animation work from Android Choreographer frame callbacks. The queue methods add
 * animation handles, their hosts, action sequences or deferred runnables to lists, skipping
 * duplicates, and post this callback only when one is not already pending. Each doFrame turns the
 * frame timestamp into seconds since the last accepted frame, runs tick, and posts itself again
 * while any list other than the deferred one is non-empty. tick works in a fixed order: sequences,
 * then handles, then host evaluation, then animation callbacks and removal of finished entries,
 * and finally the deferred runnables.
 */
package com.amazon.cloverleaf.animation;

import android.view.Choreographer;

import com.amazon.cloverleaf.util.CloverleafTraceUtils;

import java.util.ArrayList;

/**
 * {@link AnimationCoordinator} coordinates the execution of animations; a shared instance is
 * available through {@link #getInstance()}.
 */
public class AnimationCoordinator implements Choreographer.FrameCallback {
    public static final boolean TRACE_DEBUG = false;
    private static AnimationCoordinator s_instance = new AnimationCoordinator();

    /**
     * True while a frame callback is pending, or with NoChoreographer while the coordinator stays
     * active; keeps queueCoordinator from posting twice.
     */
    private boolean m_queued;
    /**
     * Bit flags from Params.
     */
    private int m_params;
    private ArrayList<AnimationHandle> m_activeAnims;
    private ArrayList<AnimationHost> m_activeHosts;
    private ArrayList<ActionSequence> m_activeSequences;
    private ArrayList<Runnable> m_deferred;
    private float mFrameLimitMs;
    /**
     * Frame time in nanoseconds of the last accepted frame; zero makes the next frame only record
     * its time.
     */
    private long m_lastFrame;

    public static AnimationCoordinator getInstance() {
        return s_instance;
    }

    public AnimationCoordinator() {
        m_queued = false;
        m_activeAnims = new ArrayList<>();
        m_activeHosts = new ArrayList<>();
        m_activeSequences = new ArrayList<>();
        m_deferred = new ArrayList<>();
        mFrameLimitMs = 0.0f;
        m_lastFrame = 0;
        m_params = 0;
    }

    /**
     * Takes Params values ORed together, such as NoChoreographer.Value.
     */
    public AnimationCoordinator(final int params) {
        this();
        m_params = params;
    }

    private boolean isActive() {
        // Deferred runnables are not counted, so a frame queued for them alone still runs them but
        // posts no further frame.
        return (m_activeAnims.size() > 0) || (m_activeSequences.size() > 0) || (m_activeHosts.size() > 0);
    }

    private void queueCoordinator() {
        if (!m_queued) {
            // Resetting here makes the first frame after an idle period give dt of zero instead of
            // the whole idle gap.
            m_lastFrame = 0;
            Choreographer.getInstance().postFrameCallback(this);
            m_queued = true;
        }
    }

    /**
     * Counts only handles; sequences or hosts may still be active when this is false, which isIdle
     * does account for.
     */
    public boolean areAnimationsPlaying() {
        return (m_activeAnims.size() > 0);
    }

    public void deferRunnable(Runnable runlater) {
        queueCoordinator();
        if (!m_deferred.contains(runlater)) {
            m_deferred.add(runlater);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        try {
            CloverleafTraceUtils.traceBegin("DoFrame", 1);
            if (m_lastFrame == 0) {
                m_lastFrame = frameTimeNanos;
            }
            // Holds a nanosecond difference; dividing by 1,000,000 and then 1000 gives seconds, so
            // 16,666,667 ns becomes about 0.0167.
            float ms = frameTimeNanos - m_lastFrame;
            float dt = Math.max((ms / 1000000.0f) / 1000.0f, 0.0f);
            // The limit is compared against dt converted to milliseconds. A skipped frame leaves m_lastFrame
            // alone, so its time carries into the next accepted frame. The default of 0 accepts
            // every frame.
            if (dt * 1000.0f >= mFrameLimitMs) {
                m_lastFrame = frameTimeNanos;
                tick(dt);
            }

            if (isActive()) {
                // With NoChoreographer no callback is posted, yet m_queued stays true, so the
                // queue methods post nothing and further frames come only from direct doFrame
                // calls.
                if ( (m_params & Params.NoChoreographer.Value) != Params.NoChoreographer.Value){
                    Choreographer.getInstance().postFrameCallback(this);
                }
                m_queued = true;
            } else {
                m_queued = false;
            }
        } finally {
            CloverleafTraceUtils.traceEnd(1);
        }
    }

    public boolean isIdle() {
        return (!isActive());
    }

    public void queueAnimation(AnimationHandle anim) {
        queueCoordinator();
        if (!m_activeAnims.contains(anim)) {
            m_activeAnims.add(anim);
        }
        AnimationHost host = anim.getHost();
        if (!m_activeHosts.contains(host)) {
            m_activeHosts.add(host);
            // The block is asked to queue its paused animations only when its host is first
            // registered.
            host.getBlock().queuePausedAnimations();
        }
    }

    public void queueHost(AnimationHost host) {
        queueCoordinator();
        if (!m_activeHosts.contains(host)) {
            m_activeHosts.add(host);
            host.getBlock().queuePausedAnimations();
        }
    }

    public void queueSequence(ActionSequence seq) {
        queueCoordinator();
        if (!m_activeSequences.contains(seq)) {
            m_activeSequences.add(seq);
        }
    }

    public void removeAnimation(AnimationHandle anim) {
        m_activeAnims.remove(anim);
    }

    /**
     * Sets the minimum time between frames
     * @param frameLimitMs Minimum time between frames, compared against the frame delta in milliseconds;
     *                     negative values are clamped to 0
     */
    public void setFrameLimit(float frameLimitMs) {
        mFrameLimitMs = Math.max(0, frameLimitMs);
    }

    public void tick(float dt) {
        for (int index = 0; index < m_activeSequences.size(); index++) {
            m_activeSequences.get(index).tick(dt);
        }

        for (int index = 0; index < m_activeAnims.size(); index++) {
            m_activeAnims.get(index).tick(dt);
        }

        CloverleafTraceUtils.traceBegin("evaluateAnimations", 1);
        for (int index = 0; index < m_activeHosts.size(); index++) {
            // Hosts evaluate only after every sequence and handle has ticked for this frame.
            m_activeHosts.get(index).evaluateAnimations();
        }
        CloverleafTraceUtils.traceEnd(1);

        for (int index = 0; index < m_activeAnims.size(); index++) {
            AnimationHandle anim = m_activeAnims.get(index);
            anim.dispatchAnimationCallback();
            // A handle is removed once stopped, or once paused unless it asks to stay alive;
            // index-- revisits the element shifted into this slot.
            if ((anim.isPaused() && !anim.shouldStayAlive()) || anim.isStopped()) {
                removeAnimation(anim);
                index--;
            }
        }

        for (int index = 0; index < m_activeSequences.size(); index++) {
            if (m_activeSequences.get(index).isComplete()) {
                m_activeSequences.remove(index);
                index--;
            }
        }

        for (int index = 0; index < m_activeHosts.size(); index++) {
            // A host drops out once its block has no playing animations.
            if (!m_activeHosts.get(index).getBlock().hasPlayingAnimations()) {
                m_activeHosts.remove(index);
                index--;
            }
        }

        // The size is read on every pass, so runnables deferred while these run also run this
        // frame; clear then discards them all.
        for (int index = 0; index < m_deferred.size(); index++) {
            m_deferred.get(index).run();
        }
        m_deferred.clear();
    }

    /**
     * Bit flags for the constructor that takes params.
     */
    public enum Params {
        NoChoreographer(1 << 0);

        Params(int int_param) {
            Value = int_param;
        }

        public final int Value;
    }
}
