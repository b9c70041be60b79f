/*
 * Declares builders that hand out Android Drawable instances.
 */
package com.amazon.sics.internal;

import android.graphics.drawable.Drawable;

public interface IDrawableBuilder {
  public Drawable makeDrawable();
  public Drawable getFinalizableDrawable();
}
