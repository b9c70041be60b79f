/*
 * Runs an Accelerate to the target velocity; the first update that finds it complete swaps in,
 * once, a Coast holding the velocity it reached.
 */
package com.amazon.tv.animation;

public class AccelerateAndCoast extends AnimationSequence {
   private boolean mSteadyState = false;
   private final float mCoastDuration;

   /**
    * The value named acceleration by the factories arrives here as the Accelerate duration in
    * seconds.
    */
   private AccelerateAndCoast(float duration, float maxVel, float coastDuration, Animation currentAnimation) {
      super(null, 0.0F);
      this.mCurrentAnimation = Accelerate.transition(duration, maxVel, currentAnimation);
      this.mCoastDuration = coastDuration;
   }

   public static AccelerateAndCoast transition(float acceleration, float targetVel, float coastDuration, Animation currentAnimation) {
      return new AccelerateAndCoast(acceleration, targetVel, coastDuration, currentAnimation);
   }

   public static AccelerateAndCoast transition(float acceleration, float targetVel, Animation currentAnimation) {
      // Float.MAX_VALUE seconds casts to Long.MAX_VALUE nanoseconds, so the coast in practice
      // never completes.
      return transition(acceleration, targetVel, 3.4028235E38F, currentAnimation);
   }

   public float update() {
      float value = this.mCurrentAnimation.update();
      if (!this.mSteadyState && this.mCurrentAnimation.isComplete()) {
         this.mSteadyState = true;
         this.mCurrentAnimation = Coast.transition(this.mCoastDuration, this.mCurrentAnimation);
      }

      return value;
   }
}
