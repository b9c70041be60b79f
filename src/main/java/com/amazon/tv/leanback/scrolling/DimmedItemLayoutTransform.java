/*
 * Fades an item's alpha linearly, from fully opaque at the selection down to a minimum at one
 * position or more away.
 */
package com.amazon.tv.leanback.scrolling;

import android.view.View;

public class DimmedItemLayoutTransform extends LayoutTransform {

  private final float mUnselectedItemMinAlpha;

  public DimmedItemLayoutTransform(LayoutState layoutState) {
    this(layoutState, 0.3f);
  }

  public DimmedItemLayoutTransform(LayoutState layoutState, float unselectedItemMinAlpha) {
    super(layoutState);
    mUnselectedItemMinAlpha = unselectedItemMinAlpha;
  }

  /**
   * Linear interpolation: a position of 0 gives startValue and 1 gives endValue.
   */
  static private float lerp(float startValue, float endValue, float positionToSelection) {
    return (1.0f - positionToSelection) * startValue + positionToSelection * endValue;
  }

  @Override
  public void transformItemView(View itemView,
                                float positionToDefault,
                                float positionToSelection,
                                int position) {
    super.transformItemView(itemView, positionToDefault, positionToSelection, position);
    float unselectedAlpha = 1.0f;
    // With the 0.3 default, an item half a position away gets 0.5*1.0 + 0.5*0.3 = 0.65; items two
    // positions away on either side are clamped to 0.3.
    float percentUnselected = Math.min(Math.abs(positionToSelection), 1.0f);
    itemView.setAlpha(lerp(unselectedAlpha, mUnselectedItemMinAlpha, percentUnselected));
  }
}
