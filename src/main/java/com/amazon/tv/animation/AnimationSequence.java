/*
 * Delegates completion and initial position and velocity to mCurrentAnimation, which subclasses
 * must set before use and may swap between phases.
 */
package com.amazon.tv.animation;

public abstract class AnimationSequence extends Animation {
   protected Animation mCurrentAnimation;

   public AnimationSequence(IInterpolator interpolator, float duration) {
      super(interpolator, duration);
   }

   protected float initialPosition() {
      return this.mCurrentAnimation.initialPosition();
   }

   protected float initialVelocity() {
      return this.mCurrentAnimation.initialVelocity();
   }

   public boolean isComplete() {
      return this.mCurrentAnimation.isComplete();
   }
}
