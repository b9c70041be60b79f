/*
 * Evaluates a degree-four polynomial in t, given coefficients from highest to lowest power, and
 * its derivative.
 */
package com.amazon.tv.animation;

public class Quartic implements IInterpolator {
   private final float quartic;
   private final float cubic;
   private final float quadratic;
   private final float linear;
   private final float constant;

   public Quartic(float x0, float x1, float x2, float x3, float x4) {
      this.quartic = x0;
      this.cubic = x1;
      this.quadratic = x2;
      this.linear = x3;
      this.constant = x4;
   }

   public float position(double t) {
      // Computed in double and narrowed to float only at the end.
      return (float)((double)this.quartic * t * t * t * t + (double)this.cubic * t * t * t + (double)this.quadratic * t * t + (double)this.linear * t + (double)this.constant);
   }

   public float velocity(double t) {
      // Derivative term by term; the constant drops out.
      return (float)((double)(4.0F * this.quartic) * t * t * t + (double)(3.0F * this.cubic) * t * t + (double)(2.0F * this.quadratic) * t + (double)this.linear);
   }
}
