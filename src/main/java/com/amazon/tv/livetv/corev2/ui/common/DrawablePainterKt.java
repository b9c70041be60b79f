package com.amazon.tv.livetv.corev2.ui.common;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;

public abstract class DrawablePainterKt {
  /**
   * @return The size of the drawable, or [Size.Unspecified] if the drawable has no intrinsic sizes
   */
  static final long getIntrinsicSize(Drawable drawable) {
    // A negative intrinsic width or height gives Unspecified. Zero counts as a real size, so a 0x0
    // drawable gives Size(0, 0).
    if (drawable != null) {
      return drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0
          ? SizeKt.Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
          : Size.Companion.getUnspecified_NH_jbRc();
    } else {
      return Size.Companion.getUnspecified_NH_jbRc();
    }
  }
}
