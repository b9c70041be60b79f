package com.amazon.tv.jarvisuilibrary.util;

import android.view.View;

/** Focus search that lets a view's next-focus ids override the default result. */
public final class FocusHelper {

  private FocusHelper() {
  }

  /**
   * Returns the view named by {@code view}'s next-focus id for {@code direction} when it is set,
   * found in the same window and focusable; otherwise {@code defaultNext}.
   */
  public static View focusSearchHonoringOverrides(View view, int direction, View defaultNext) {
    int id;
    switch (direction) {
      case View.FOCUS_LEFT:
        id = view.getNextFocusLeftId();
        break;
      case View.FOCUS_RIGHT:
        id = view.getNextFocusRightId();
        break;
      case View.FOCUS_UP:
        id = view.getNextFocusUpId();
        break;
      case View.FOCUS_DOWN:
        id = view.getNextFocusDownId();
        break;
      case View.FOCUS_FORWARD:
        id = view.getNextFocusForwardId();
        break;
      default:
        id = View.NO_ID;
    }
    if (id == View.NO_ID) {
      return defaultNext;
    }
    View override = view.getRootView().findViewById(id);
    return override != null && override.isFocusable() ? override : defaultNext;
  }
}
