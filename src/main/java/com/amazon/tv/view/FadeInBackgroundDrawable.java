package com.amazon.tv.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.amazon.tv.animation.Arrive;
import com.amazon.tv.util.Releasable;

/**
 * Fades in a background drawable over an existing one.
 * Always fades to full opacity.
 */
public final class FadeInBackgroundDrawable extends Drawable implements Releasable {
  private final Drawable mFrom;
  private final Drawable mTo;
  private final DimmingColorFilter mDimmingColorFilter;
  private final boolean mDimByDefault;

  private Arrive mFadeInBackgroundAnimation;

  /**
   * @param from the background that exists before the animation.
   * @param to the background we want to display after the animation.
   * @param dimByDefault if true, sets the background to dim by default.
   */
  public FadeInBackgroundDrawable(final Drawable from, final Drawable to, final boolean dimByDefault) {
    mFrom = from;
    mTo = to;
    mDimmingColorFilter = new DimmingColorFilter(1);
    mDimByDefault = dimByDefault;

    if (mDimByDefault) {
      // Turn on default dimming
      final float dimAmount = 0.75f * mDimmingColorFilter.mMaxDimAmount;
      if (dimAmount != mDimmingColorFilter.mDimAmount) {
        mDimmingColorFilter.mDimAmount = dimAmount;
      }

      // Look up or create the cached filter for this dim level
      final int level = (int) (mDimmingColorFilter.mDimAmount * 255);
      ColorFilter filter = null;
      if (level >= 0 && level <= 255) {
        // Filters are cached per level in a shared map, so equal levels reuse one instance.
        filter = DimmingColorFilter.FILTERS.get(level);
        if (filter == null) {
          final int channel = 255 - level;
          filter = new LightingColorFilter(Color.rgb(channel, channel, channel), 0);
          DimmingColorFilter.FILTERS.put(level, filter);
        }
      }
      mTo.setColorFilter(filter);
    }

    mFadeInBackgroundAnimation = Arrive.transition(mFadeInBackgroundAnimation);
  }

  @Override
  public void draw(final Canvas canvas) {
    // Calculate the alpha we need to draw to screen
    int alpha = 255;
    if (mFadeInBackgroundAnimation != null) {
      // Animation progress is scaled to alpha, e.g. 0.5 gives 127; with no animation mTo is drawn
      // fully opaque.
      alpha = (int) (mFadeInBackgroundAnimation.update() * 255);
    }

    // The completing frame still uses the alpha computed above; later frames draw at 255.
    if (mFadeInBackgroundAnimation != null && mFadeInBackgroundAnimation.isComplete()) {
      // Release animation resources once the animation is complete.
      mFadeInBackgroundAnimation.release();
      mFadeInBackgroundAnimation = null;
    }

    // The old background is drawn beneath mTo only while the fade runs.
    if (mFadeInBackgroundAnimation != null && !mFadeInBackgroundAnimation.isComplete()) {
      mFrom.setBounds(getBounds());
      mFrom.draw(canvas);
    }

    mTo.setBounds(getBounds());
    mTo.setAlpha(alpha);
    mTo.draw(canvas);

    // Schedules another frame so the fade keeps advancing until complete.
    if (mFadeInBackgroundAnimation != null && !mFadeInBackgroundAnimation.isComplete()) {
      invalidateSelf();
    }
  }

  /**
   * Outside alpha and filters have no effect; dimming is set on mTo directly.
   */
  @Override
  public void setAlpha(final int alpha) {
    // Ignored.
  }

  @Override
  public void setColorFilter(final ColorFilter cf) {
    // Ignored.
  }

  @Override
  public int getOpacity() {
    // Represents a translucent outcome
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void release() {
    // Safe to call more than once; later calls do nothing.
    if (mFadeInBackgroundAnimation != null) {
      mFadeInBackgroundAnimation.release();
      mFadeInBackgroundAnimation = null;
    }
  }
}
