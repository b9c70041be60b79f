/*
 * Maps each InterpolatorType value to an Interpolator: a fresh cubic Bézier path interpolator for
 * every curve type and a LinearInterpolator for LINEAR. Callers pass one enum value to the single
 * static create method and get a new instance per call, so returned objects are never shared.
 */
package com.amazon.tv.jarvisuilibrary.motion;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/** Creates interpolators for the supported motion types. */
public class InterpolatorFactory {

  /** The supported interpolator types. */
  public enum InterpolatorType {
    AUTO_EXPAND_ACCELERATE_DECELERATE,
    ACCELERATE_DECELERATE,
    ACCELERATE,
    DECELERATE,
    DECELERATE_1,
    BORDER_STARTUP_ANIMATION,
    LINEAR,
    LINEAR_SMOOTH_SCROLLER,
  }

  /**
   * Create interpolator instance from the enum.
   *
   * @param type Interpolator type.
   * @return The created interpolator instances.
   */
  public static Interpolator create(InterpolatorType type) {
    Interpolator interpolator;

    // Each PathInterpolatorCompat.create call takes the two Bézier control points (x1, y1, x2,
    // y2), with the curve fixed at (0,0) and (1,1); for example, DECELERATE's y1 of 0.89 makes the
    // output climb steeply near the start. A null type throws NullPointerException at this switch.
    switch (type) {
      case AUTO_EXPAND_ACCELERATE_DECELERATE:
        interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.33f, 1f);
        break;
      case ACCELERATE_DECELERATE:
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.06f, 0.99f);
        break;
      case ACCELERATE:
        interpolator = PathInterpolatorCompat.create(0.6f, 0f, 1f, 0.4f);
        break;
      case DECELERATE:
        interpolator = PathInterpolatorCompat.create(0.04f, 0.89f, 0.18f, 0.99f);
        break;
      case BORDER_STARTUP_ANIMATION:
        interpolator = PathInterpolatorCompat.create(0.6f, 0f, 0.99f, 0.95f);
        break;
      case DECELERATE_1:
        interpolator = PathInterpolatorCompat.create(0f, 0.6f, 0.4f, 1f);
        break;
      case LINEAR:
        interpolator = new LinearInterpolator();
        break;
      case LINEAR_SMOOTH_SCROLLER:
        interpolator = PathInterpolatorCompat.create(0.17f, 0.17f, 0f, 1f);
        break;
      // All eight current constants have a case, so this throw is reached only if a constant is
      // added without a matching case.
      default:
        throw new UnsupportedOperationException("Unknown InterpolatorType!");
    }

    return interpolator;
  }
}
