package com.amazon.tv.launcher.ui.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.view.ICarouselItemView;
import com.amazon.tv.launcher.ui.view.ReviewSummaryView;
import com.amazon.tv.launcher.ui.view.SingleReviewView;
import com.amazon.tv.mediabrowse.model.AmazonReviewSummary;
import com.amazon.tv.mediabrowse.model.Review;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for a UI element that displays reviews.
 */
public final class ReviewAdapter extends CarouselAdapter1D<ICarouselItemView> {
  /**
   * Position 0 is reserved for the review summary view. The reviews follow from position 1.
   */
  private final Context mContext;
  private final List<Review> mItems;
  private ReviewSummaryView mAverageReviewView;

  /**
   * Construct a new ReviewAdapter.
   * @param context Interface to application's global information.
   * @param reviewSummary The summary of the reviews.
   */
  public ReviewAdapter(Context context, AmazonReviewSummary reviewSummary) {
    mContext = context;
    mItems = new ArrayList<>();
    if (reviewSummary != null) {
      mAverageReviewView = new ReviewSummaryView(context, reviewSummary).getReviewSummaryView();
    }
    else {
      // Without a summary there is no view to return for position 0.
      mAverageReviewView = null;
    }
  }

  /**
   * Add a collection of Review items to this adapter.
   * @param reviews The items to add
   */
  public void addAll(Collection<Review> reviews) {
    // reviews must be non-null, because ArrayList.addAll throws on null.
    mItems.addAll(reviews);
  }

  /**
   * Add a Review item to this adapter.
   * @param review The item to add.
   */
  public void add(Review review) {
    mItems.add(review);
  }

  public ReviewSummaryView getReviewSummaryView() {
    return mAverageReviewView;
  }

  @Override
  public boolean isEnabled(int position) {
    return true;
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    // The list entry at position 0 may be the null placeholder that ReviewsController adds.
    Review review = getItem(pos);
    // Position 0 always returns the summary view and ignores its list entry.
    if (pos == 0) {
      return mAverageReviewView;
    } else if (convertView != null && convertView instanceof SingleReviewView) {
      SingleReviewView singleReviewView = (SingleReviewView) convertView;
      singleReviewView.updateData(review);
      return singleReviewView;
    } else {
      return new SingleReviewView(mContext, review);
    }
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Override
  public Review getItem(int position) {
    return mItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so they change when items are added.
    return position;
  }
}
