package com.amazon.tv.launcher.navbar.domain

import androidx.compose.animation.core.Easing
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.util.Util

/**
 * Defaults are the manual (non auto expand) timings. Each duration is base milliseconds times the
 * whole-number part of DEBUG_SLOWMO_ANIMATION, so a factor of 2 makes hero expand 1334 ms. The YAC
 * opacity hide starts at 167 ms, as the first opacity hide ends, and runs until 417 ms, inside the
 * 667 ms expand.
 */
data class NavBarAnimationConfig(
  //hero expand animation configuration
  val heroExpandDurationMillis: Int =
    667 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val heroExpandYPositionEasing: Easing =
    JarvisEasing.ACCELERATE_DECELERATE,

  //hero pop animation configuration
  val heroPopDurationMillis: Int =
    533 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val heroPopYPositionEasing: Easing =
    JarvisEasing.ACCELERATE_DECELERATE,

  //hero expand opacity hide animation configuration
  val heroExpandOpacityHideDurationMillis: Int =
    167 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val heroExpandYACOpacityHideDurationMillis: Int =
    250 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val heroExpandYACOpacityHideDelayMillis: Int =
    167 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),

  //hero collapse animation configuration
  val heroCollapseDurationMillis: Int =
    667 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val heroCollapseYPositionEasing: Easing = JarvisEasing.DECELERATE,

  //hero collapse opacity show animation configuration
  val heroCollapseOpacityShowDurationMillis: Int =
    317 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),

  //nav menu expand animation configuration
  val navMenuExpandDurationMillis: Int =
    600 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val navMenuExpandYPositionEasing: Easing =
    JarvisEasing.ACCELERATE_DECELERATE,

  //nav menu collapse animation configuration
  val navMenuCollapseDurationMillis: Int =
    533 * Util.DEBUG_SLOWMO_ANIMATION.toInt(),
  val navMenuCollapseYPositionEasing: Easing =
    JarvisEasing.ACCELERATE_DECELERATE
)
