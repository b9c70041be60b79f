/*
 * Base for time-driven values: each update advances an animation clock by the time since the
 * previous update, capped per step and at the duration, and returns the interpolator's position at
 * that clock in seconds. Under frame lock the clock is an internal counter moved one 60 Hz frame
 * per update rather than FrameTime. initialPosition and initialVelocity sample the interpolator at
 * the current clock, letting a new animation continue from a running one.
 */
package com.amazon.tv.animation;

import com.amazon.tv.util.FrameTime;
import com.amazon.tv.caltrain.images.cache.Releasable;

import java.util.concurrent.TimeUnit;

public abstract class Animation implements Releasable {
   private static final long NANOS_PER_SEC;
   
   /**
    * Caps the time step applied by a single update.
    */
   public static final long MAX_UPDATE_TIMESTEP_NS;
   public static final long FRAME_UPDATE_TIME_NS;

   /**
    * Setting this to true will force the Animation to use the "fixed frame
    * rate" mode. This mode forces the timestep of every update to ensure that
    * animation time always matches frame time.
    */
   public static boolean DEBUG_FORCE_FRAME_LOCK = false;
   private static DroppedFrameCounter mDroppedFrameCounter;
   
   
   static {
      NANOS_PER_SEC = TimeUnit.SECONDS.toNanos(1L);
      // 0.1 s: a 250 ms stall between updates still moves the animation only 100 ms.
      MAX_UPDATE_TIMESTEP_NS = Math.round((double)NANOS_PER_SEC * 0.1D);
      // One 60 Hz frame: 1e9 / 60 rounds to 16,666,667 ns.
      FRAME_UPDATE_TIME_NS = Math.round((double)NANOS_PER_SEC / 60.0D);
      mDroppedFrameCounter = null;
   }
   
   protected IInterpolator mInterpolator;
   public long mFrameTimeNs;
   private long mAnimTimeNs;
   private long mRawTimeNs;
   protected long mDurationNs;
   protected boolean mFrameLock;
   
   public Animation() {
      this.mRawTimeNs = 0L;
      this.mFrameTimeNs = 0L;
      this.mAnimTimeNs = 0L;
   }
   
   public Animation(IInterpolator interpolator, float duration) {
      this(interpolator, duration, false);
   }
   
   public Animation(IInterpolator interpolator, float duration, boolean frameLock) {
      this.mRawTimeNs = 0L;
      this.mInterpolator = interpolator;
      // A negative duration makes isComplete always false.
      this.mDurationNs = (long)(duration * NANOS_PER_SEC);
      this.mAnimTimeNs = 0L;
      this.mFrameTimeNs = 0L;
      this.mFrameLock = frameLock;
      // Baseline for the first update's delta; with frame lock this is mFrameTimeNs, still 0.
      this.mRawTimeNs = this.rawTimeNs();
   }
   
   public static void init() {
   }
   
   /**
    * A null animation counts as starting from rest at 0.
    */
   protected static float initialPosition(Animation anim) {
      return anim == null ? 0.0F : anim.initialPosition();
   }
   
   protected static float initialVelocity(Animation anim) {
      return anim == null ? 0.0F : anim.initialVelocity();
   }
   
   private long rawTimeNs() {
      return !this.mFrameLock && !DEBUG_FORCE_FRAME_LOCK ? FrameTime.getNanos() : this.mFrameTimeNs;
   }
   
   protected static void release(Animation anim) {
      if (anim != null) {
         anim.release();
      }
   }
   
   protected float initialPosition() {
      return this.mInterpolator.position((double)this.mAnimTimeNs / (double)NANOS_PER_SEC);
   }
   
   protected float initialVelocity() {
      return this.mInterpolator.velocity((double)this.mAnimTimeNs / (double)NANOS_PER_SEC);
   }
   
   public boolean isComplete() {
      if (this.mDurationNs < 0L) {
         return false;
      } else {
         return this.mAnimTimeNs >= this.mDurationNs;
      }
   }
   
   @Override
   public void release() {
   }
   
   public void reset() {
      this.mAnimTimeNs = 0L;
      // Cleared before rawTimeNs so a frame-locked clock restarts its baseline at 0.
      this.mFrameTimeNs = 0L;
      this.mRawTimeNs = this.rawTimeNs();
   }
   
   public void setDuration(float duration) {
      this.mDurationNs = (long)(duration * NANOS_PER_SEC);
   }
   
   public void setInterpolator(IInterpolator interpolator) {
      this.mInterpolator = interpolator;
   }
   
   public float update() {
      // Bumped first so that, under frame lock, rawTimeNs sees exactly one frame more than the
      // last baseline.
      this.mFrameTimeNs += FRAME_UPDATE_TIME_NS;
      long rawTimeNs = this.rawTimeNs();
      long rawDeltaNs = rawTimeNs - this.mRawTimeNs;
      this.mRawTimeNs += rawDeltaNs;
      // Raw time keeps the full delta while animation time takes at most MAX_UPDATE_TIMESTEP_NS,
      // so a long gap is not made up on later updates.
      this.mAnimTimeNs += Math.min(rawDeltaNs, MAX_UPDATE_TIMESTEP_NS);
      this.mAnimTimeNs = Math.min(this.mAnimTimeNs, this.mDurationNs);
      return this.mInterpolator.position((double)this.mAnimTimeNs / (double)NANOS_PER_SEC);
   }
   
   private static class DroppedFrameCounter {
      private long mLastFrameTimeNanos = -1L;
      private long mLastLogTimeNanos = -1L;
      private int mDroppedFrames = 0;
      private float mLongestFrameDurationMillis = -1.0F;
      private final int[] mPerSecondDroppedFrames = new int[10];
   }
}
