/*
 * Scales dp by the display density and rounds: 10 dp at density 1.5 gives 15 px.
 */
package com.amazon.tv.jarvisuilibrary.util;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public final class DpUtil {

  private DpUtil() {
  }

  public static int dpToPx(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }
}
