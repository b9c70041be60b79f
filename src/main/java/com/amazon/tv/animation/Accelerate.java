/*
 * Builds a cubic motion, starting at position 0, whose velocity goes from the value passed as
 * startPosition to startVelocity over the duration.
 */
package com.amazon.tv.animation;

import android.graphics.Matrix;

public class Accelerate extends Animation {
   private Accelerate(IInterpolator interpolator, float duration) {
      super(interpolator, duration);
   }

   public static Accelerate transition(float duration, float startPosition, float startVelocity) {
      Vec3 gVec = new Vec3(startVelocity - startPosition, 0.0F, 0.0F);
      Matrix tMat = new Matrix();
      // Rows d², d and 2d, 1 give the velocity change and acceleration of the cubic at t =
      // duration.
      tMat.setValues(new float[] {duration * duration, duration, 0.0F, duration * 2.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F});
      tMat.invert(tMat);
      Vec3 cVec = gVec.multiply(tMat);
      Quartic function = new Quartic(0.0F, cVec.x / 3.0F, cVec.y / 2.0F, startPosition, 0.0F);
      return new Accelerate(function, duration);
   }

   public static Accelerate transition(float duration, float startVelocity, Animation currentAnimation) {
      return transition(duration, Animation.initialVelocity(currentAnimation), startVelocity);
   }
}
