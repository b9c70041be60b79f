/*
 * Builds constant-acceleration motion from a position and velocity to a target position and
 * velocity, using SimpleMotion.
 */
package com.amazon.tv.animation;

public class Decelerate extends Animation {
   private final float mDuration;

   private Decelerate(IInterpolator velocity, float duration) {
      super(velocity, duration);
      this.mDuration = duration;
   }

   public static Decelerate transition(float currentPos, float targetPos, float currentVel, float targetVel) {
      float duration = 0.0F;
      float acelleration = 0.0F;
      float distance = targetPos - currentPos;
      // Near-zero distances leave acceleration and duration at 0, so the animation is complete at
      // once.
      if (Math.abs(distance) > 1.0E-6F) {
         // A velocity pointing away from the target is taken in the direction of the target.
         if (currentVel * distance < 0.0F) {
            currentVel = -currentVel;
         }
         // From v² = u² + 2as: currentPos 0, target 10, velocities 4 then 0 give a = -0.8 and
         // duration 5 s, ending at 10.
         acelleration = (targetVel * targetVel - currentVel * currentVel) / (distance * 2.0F);
         duration = (targetVel - currentVel) / acelleration;
      }

      SimpleMotion function = new SimpleMotion(currentPos, currentVel, acelleration);
      return new Decelerate(function, duration);
   }

   public static Decelerate transition(float currentPos, float targetPos, Animation currentAnimation) {
      float initVel = Animation.initialVelocity(currentAnimation);
      // The Animation overload always aims to stop at the target.
      float targetVel = 0.0F;
      return transition(currentPos, targetPos, initVel, targetVel);
   }

   public float getDuration() {
      return this.mDuration;
   }
}
