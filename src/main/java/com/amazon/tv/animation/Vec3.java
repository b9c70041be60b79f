package com.amazon.tv.animation;

import android.graphics.Matrix;

/**
 * A three-component column vector, used to solve the small linear systems of the transitions.
 */
public class Vec3 {
   public final float x;
   public final float y;
   public final float z;

   public Vec3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /** Returns {@code m} times this vector. */
   public Vec3 multiply(Matrix m) {
      float[] v = new float[9];
      m.getValues(v);
      return new Vec3(v[0] * x + v[1] * y + v[2] * z,
            v[3] * x + v[4] * y + v[5] * z,
            v[6] * x + v[7] * y + v[8] * z);
   }
}
