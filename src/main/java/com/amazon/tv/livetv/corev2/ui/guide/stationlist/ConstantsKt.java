package com.amazon.tv.livetv.corev2.ui.guide.stationlist;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.unit.Dp;

public abstract class ConstantsKt {
  private static final long PADDING_NEGATION_OFFSET;
  private static final float PADDING_DP;

  static {
    // Packed into a long as Offset(x = 10, y = 10). Only this constant has a public getter.
    PADDING_NEGATION_OFFSET = OffsetKt.Offset(10.0F, 10.0F);
    PADDING_DP = Dp.constructor_impl((float) 1);
  }

  public static final long getPADDING_NEGATION_OFFSET() {
    return PADDING_NEGATION_OFFSET;
  }
}
