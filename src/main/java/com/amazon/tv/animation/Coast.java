/*
 * Builds animations on a Linear interpolator made from a velocity and a start position, optionally
 * frame-locked.
 */
package com.amazon.tv.animation;

public class Coast extends Animation {
   private Coast(IInterpolator velocity, float duration) {
      super(velocity, duration);
   }

   private Coast(IInterpolator velocity, float duration, boolean isFrameLocked) {
      super(velocity, duration, isFrameLocked);
   }

   public static Coast coast(float duration, float targetVel, float targetPos, boolean isFrameLocked) {
      Linear function = new Linear(targetVel, targetPos);
      return new Coast(function, duration, isFrameLocked);
   }

   public static Coast transition(float duration, float targetVel, Animation currentAnimation) {
      // Start position is the current animation's position at its present time, or 0 when none is
      // given.
      Linear function = new Linear(targetVel, Animation.initialPosition(currentAnimation));
      return new Coast(function, duration);
   }

   public static Coast transition(float duration, Animation currentAnimation) {
      // Keeps the current animation's present velocity, or 0 when it is null.
      float initialVel = Animation.initialVelocity(currentAnimation);
      return transition(duration, initialVel, currentAnimation);
   }
}
