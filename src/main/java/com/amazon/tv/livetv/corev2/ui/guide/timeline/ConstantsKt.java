package com.amazon.tv.livetv.corev2.ui.guide.timeline;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.style.CharcoalSpacing;

public abstract class ConstantsKt {
  private static final float WIDTH_DEFAULT;
  private static final float PROGRESS_BAR_HEIGHT;
  private static final float TICK_MARK_CORNER_RADIUS;

  /**
   * Only the progress bar height is exposed. It follows the design system's Spacing3XSmall token,
   * so it tracks that token rather than a fixed dp value.
   */
  public static final float getPROGRESS_BAR_HEIGHT() {
    return PROGRESS_BAR_HEIGHT;
  }

  static {
    WIDTH_DEFAULT = Dp.constructor_impl((float)120);
    PROGRESS_BAR_HEIGHT = CharcoalSpacing.Spacing3XSmall.getDp_D9Ej5fM();
    TICK_MARK_CORNER_RADIUS = Dp.constructor_impl((float)1);
  }
}
