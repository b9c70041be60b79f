/*
 * Callback contract for releasing one cached drawable, given a foreground-activity flag.
 */
package com.amazon.tv.launcher.images.cache.v2;

import com.amazon.tv.launcher.images.cache.CachedDrawable;

public interface ImageRelease {
  void release(CachedDrawable cachedDrawable, boolean activityInForeground);
}
