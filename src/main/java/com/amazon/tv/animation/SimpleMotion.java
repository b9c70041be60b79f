/*
 * Constant-acceleration motion: position is p0 + v·t + ½·a·t² and velocity is v + a·t, for t in
 * seconds.
 */
package com.amazon.tv.animation;

public class SimpleMotion implements IInterpolator {
   private final float startPosition;
   private final float initialVelocity;
   private final float acceleration;

   /**
    * Parameters are the position and velocity at t = 0 and a fixed acceleration.
    */
   public SimpleMotion(float position, float velocity, float acceleration) {
      this.startPosition = position;
      this.initialVelocity = velocity;
      this.acceleration = acceleration;
   }

   public float position(double t) {
      return (float)((double)this.startPosition + (double)this.initialVelocity * t + 0.5D * (double)this.acceleration * t * t);
   }

   public float velocity(double t) {
      return (float)((double)this.initialVelocity + (double)this.acceleration * t);
   }
}
