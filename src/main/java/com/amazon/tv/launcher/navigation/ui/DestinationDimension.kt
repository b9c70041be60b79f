/*
 * Holds the sizes, shapes and focus ring colours of the navigation destination menu and its tabs.
 * Two private integer bases each feed two public values: menuRadius gives the menu's corner radius
 * and its spacing, and tabPadding gives the tab padding and the destination icon size, so changing
 * one base moves both values together.
 */
package com.amazon.tv.launcher.navigation.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object DestinationDimension {
  /**
   * A plain Int, turned into Dp with .dp where it is used.
   */
  private const val menuRadius = 20
  private const val tabPadding = 16

  /**
   * X-Axis offset of the menu
   */
  val menuOffsetX = 18.dp

  /**
   * Y-Axis offset of the menu
   */
  val menuOffsetY = 19.dp

  val menuShape = RoundedCornerShape(menuRadius.dp)

  val menuWidth = 264.dp

  val menuHeight = 500.dp

  val menuPadding = 12.dp

  val menuSpacing = menuRadius.dp

  /**
   * FocusRing outer border
   */
  val focusOuterBorderStroke = 1.5.dp

  val focusOuterBorderColor = Color.White

  /**
   * FocusRing inner border
   */
  val focusInnerBorderStroke = 1.dp

  val focusInnerBorderColor = Color.Black

  val utilityDestinationRowSpacing = 8.dp

  val utilityDestinationSize = 32.dp

  val destinationTabWidth = 244.dp

  val destinationTabHeight = 48.dp

  val destinationTabVerticalSpacing = 9.dp

  val destinationTabHorizontalSpacing = 14.dp

  val destinationTabShape = 10.dp

  val destinationTabPadding = tabPadding.dp

  val destinationIconSize = tabPadding.dp

  private val profileIconSize = 28.dp
}
