package com.amazon.tv.launcher.navigation.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

public final class DestinationDimension {
  public static final DestinationDimension INSTANCE = new DestinationDimension();

  private static final float menuOffsetX = Dp.constructor_impl(18);

  private static final float menuOffsetY = Dp.constructor_impl(19);

  private static final RoundedCornerShape menuShape;

  private static final float menuWidth;

  private static final float menuHeight;

  private static final float menuPadding;

  private static final float menuSpacing;

  private static final float focusOuterBorderStroke;

  private static final long focusOuterBorderColor;

  private static final float focusInnerBorderStroke;

  private static final long focusInnerBorderColor;

  private static final float utilityDestinationRowSpacing;

  private static final float utilityDestinationSize;

  private static final float destinationTabWidth;

  private static final float destinationTabHeight;

  private static final float destinationTabVerticalSpacing;

  private static final float destinationTabHorizontalSpacing;

  private static final float destinationTabShape;

  private static final float destinationTabPadding;

  private static final float destinationIconSize;

  private static final float profileIconSize;

  static {
    float menuRadius = 20;
    menuShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(menuRadius));
    menuWidth = Dp.constructor_impl(264);
    menuHeight = Dp.constructor_impl(500);
    menuPadding = Dp.constructor_impl(12);
    menuSpacing = Dp.constructor_impl(menuRadius);
    focusOuterBorderStroke = Dp.constructor_impl((float) 1.5);
    Color.Companion colors = Color.Companion;
    focusOuterBorderColor = colors.getWhite_0d7_KjU();
    focusInnerBorderStroke = Dp.constructor_impl(1);
    focusInnerBorderColor = colors.getBlack_0d7_KjU();
    utilityDestinationRowSpacing = Dp.constructor_impl(8);
    utilityDestinationSize = Dp.constructor_impl(32);
    destinationTabWidth = Dp.constructor_impl(244);
    destinationTabHeight = Dp.constructor_impl(48);
    destinationTabVerticalSpacing = Dp.constructor_impl(9);
    destinationTabHorizontalSpacing = Dp.constructor_impl(14);
    destinationTabShape = Dp.constructor_impl(10);
    float tabPadding = 16;
    destinationTabPadding = Dp.constructor_impl(tabPadding);
    destinationIconSize = Dp.constructor_impl(tabPadding);
    profileIconSize = Dp.constructor_impl(28);
  }

  private DestinationDimension() {
  }

  /**
   * X-Axis offset of the menu
   */
  public final float getMenuOffsetX_D9Ej5fM() {
    return menuOffsetX;
  }

  /**
   * Y-Axis offset of the menu
   */
  public final float getMenuOffsetY_D9Ej5fM() {
    return menuOffsetY;
  }

  public final RoundedCornerShape getMenuShape() {
    return menuShape;
  }

  public final float getMenuWidth_D9Ej5fM() {
    return menuWidth;
  }

  public final float getMenuHeight_D9Ej5fM() {
    return menuHeight;
  }

  public final float getMenuPadding_D9Ej5fM() {
    return menuPadding;
  }

  public final float getMenuSpacing_D9Ej5fM() {
    return menuSpacing;
  }

  /**
   * FocusRing outer border
   */
  public final float getFocusOuterBorderStroke_D9Ej5fM() {
    return focusOuterBorderStroke;
  }

  public final long getFocusOuterBorderColor_0d7_KjU() {
    return focusOuterBorderColor;
  }

  /**
   * FocusRing inner border
   */
  public final float getFocusInnerBorderStroke_D9Ej5fM() {
    return focusInnerBorderStroke;
  }

  public final long getFocusInnerBorderColor_0d7_KjU() {
    return focusInnerBorderColor;
  }

  public final float getUtilityDestinationRowSpacing_D9Ej5fM() {
    return utilityDestinationRowSpacing;
  }

  public final float getUtilityDestinationSize_D9Ej5fM() {
    return utilityDestinationSize;
  }

  public final float getDestinationTabWidth_D9Ej5fM() {
    return destinationTabWidth;
  }

  public final float getDestinationTabHeight_D9Ej5fM() {
    return destinationTabHeight;
  }

  public final float getDestinationTabVerticalSpacing_D9Ej5fM() {
    return destinationTabVerticalSpacing;
  }

  public final float getDestinationTabHorizontalSpacing_D9Ej5fM() {
    return destinationTabHorizontalSpacing;
  }

  public final float getDestinationTabShape_D9Ej5fM() {
    return destinationTabShape;
  }

  public final float getDestinationTabPadding_D9Ej5fM() {
    return destinationTabPadding;
  }

  public final float getDestinationIconSize_D9Ej5fM() {
    return destinationIconSize;
  }
}
