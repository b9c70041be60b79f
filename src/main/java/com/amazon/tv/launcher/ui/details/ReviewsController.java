/*
 * Loads a reviews object for the ref given by a ReviewsCallback and turns it into a ReviewAdapter
 * for that callback. The constructor starts the request at once, reading the context and ref from
 * the callback a single time. On success the adapter gets a null placeholder at position 0 when a
 * summary view exists, followed by the review list, and is passed to displayReviews if it holds
 * any entry; otherwise showFailure is called. getReviewAdapter returns null until a successful
 * response has arrived.
 */
package com.amazon.tv.launcher.ui.details;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.AmazonReviewSummary;
import com.amazon.tv.mediabrowse.model.Review;
import com.amazon.tv.mediabrowse.model.Reviews;
import com.amazon.tv.util.Utils;

import java.util.List;

public class ReviewsController {
  private static final String TAG = ReviewsController.class.getSimpleName();

  private ReviewAdapter mReviewAdapter;
  private final ReviewsCallback mReviewsCallback;
  private final Context mContext;
  private final String mReviewsRef;

  public ReviewsController(ReviewsCallback reviewsCallback) {
    mReviewsCallback = reviewsCallback;
    mContext = reviewsCallback.getContext();
    mReviewsRef = reviewsCallback.getReviewsRef();
    // Because the request starts in the constructor, the callback's context and ref must already
    // be available when this object is built.
    loadReviews();
  }

  /*
   * Requests the reviews from the service and passes the result to the callback.
   */
  public void loadReviews() {
    // A missing context or ref reports failure at once, without any request.
    if ((mContext == null) || (mReviewsRef == null)) {
      mReviewsCallback.showFailure();
      return;
    }

    BuellerApplication app = (BuellerApplication) mContext.getApplicationContext();
    ServiceController controller = app.getServiceController();

    controller.requestCacheableObject(mReviewsRef,
        new RedirectAwareCallback<Reviews>(controller) {

          @Override
          protected void onReceiveSuccessResult(String originalRef, Reviews reviews) {
            if (reviews != null) {
              AmazonReviewSummary amazonReviewSummary = reviews.getAmazonReview();
              // Each successful response replaces the adapter, so a repeated loadReviews discards
              // the previous one.
              mReviewAdapter = new ReviewAdapter(mContext, amazonReviewSummary);
              if (amazonReviewSummary != null && mReviewAdapter.getReviewSummaryView() != null) {
                // ReviewAdapter.getView returns the summary view for position 0, so this
                // placeholder moves the real reviews to positions 1 and up; for example, a summary
                // with 3 reviews gives a count of 4.
                mReviewAdapter.add(null); // placeholder for the summary view at position 0
              }
              List<Review> reviewList = reviews.getReviews();
              if (reviewList != null && !reviewList.isEmpty()) {
                mReviewAdapter.addAll(reviewList);
              }
              // A summary with no reviews gives a count of 1 and is still displayed; no summary
              // and no reviews gives 0 and a failure.
              if (mReviewAdapter != null && mReviewAdapter.getCount() > 0) {
                mReviewsCallback.displayReviews(mReviewAdapter);
              } else {
                mReviewsCallback.showFailure();
              }
            } else {
              mReviewsCallback.showFailure();
            }
          }

          @Override
          protected void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                                                String originalRef, String finalRef) {
            // Failure is reported to the callback before the optional debug log.
            mReviewsCallback.showFailure();
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "Reviews with id: " + originalRef + " failed to download. Result code = " + resultCode);
            }
          }
        });
  }


  /**
   * Returns null before the first successful response.
   */
  public ReviewAdapter getReviewAdapter() {
    return mReviewAdapter;
  }
}
