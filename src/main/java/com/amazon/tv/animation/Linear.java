/*
 * Evaluates a constant-speed curve for callers that drive an animation by elapsed time.
 */
package com.amazon.tv.animation;

/**
 * Constant-velocity motion: position = velocity * t + start.
 */
public class Linear implements IInterpolator {
   private final float velocity;
   private final float start;

   public Linear(float velocity, float start) {
      this.velocity = velocity;
      this.start = start;
   }

   public float position(double t) {
      // The arithmetic is done in double and narrowed to float at the end. For example, velocity
      // 2, start 5 and t 1.5 give 8.
      return (float)((double)this.velocity * t + (double)this.start);
   }

   public float velocity(double t) {
      return this.velocity;
   }
}
