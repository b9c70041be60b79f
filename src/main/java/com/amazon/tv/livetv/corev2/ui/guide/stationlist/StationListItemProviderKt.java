package com.amazon.tv.livetv.corev2.ui.guide.stationlist;

import kotlin.math.MathKt;

public abstract class StationListItemProviderKt {
  /**
   * Integer division rounded towards positive infinity.
   */
  public static final int ceilDiv(int dividend, int divisor) {
    // Truncating division, corrected to floor when the signs differ, then plus one if there is a
    // remainder. Examples: ceilDiv(7, 2) = 4 and ceilDiv(-7, 2) = -3. A divisor of zero throws
    // ArithmeticException.
    int quotient = dividend / divisor;
    boolean signsDiffer = (dividend ^ divisor) < 0;
    int floorQuotient = quotient;
    if (signsDiffer) {
      floorQuotient = quotient;
      if (quotient * divisor != dividend) {
        floorQuotient = quotient - 1;
      }
    }

    return floorQuotient + Math.abs(MathKt.getSign(dividend % divisor));
  }
}
