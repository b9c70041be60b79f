package com.amazon.tv.launcher.ui.details;

import android.content.Context;

/** The callback that provides the result for a reviews request. */
public interface ReviewsCallback {
  /**
   * ReviewsController reads the context and ref once, in its constructor.
   */
  Context getContext();
  String getReviewsRef();
  void displayReviews(ReviewAdapter adapter);
  void showFailure();
}
