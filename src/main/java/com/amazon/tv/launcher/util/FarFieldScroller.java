package com.amazon.tv.launcher.util;

import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.leanback.widget.DenseView;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.util.Utils;

/**
 * Handles scrolling logic for far-field scroll commands on a horizontal grid view.
 */
public class FarFieldScroller {
  private static final String TAG = Utils.safeTag(FarFieldScroller.class.getSimpleName());
  private final VoiceBrowseAnalyticsTracker mVoiceBrowseAnalyticsTracker;
  private final HorizontalGridView mGridView;
  private final int mItemsPerPage;

  public FarFieldScroller(
      HorizontalGridView gridView,
      int itemsPerPage,
      VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
    mGridView = gridView;
    mItemsPerPage = itemsPerPage;
    mVoiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker;
  }

  /** Helper function to determine if the view is at the first page of the list. */
  private boolean isFirstPage(int currentSelection) {
    // True for positions 0 to itemsPerPage - 1.
    return currentSelection < mItemsPerPage;
  }

  /** Helper function to determine if the view is at the last page of the list. */
  private boolean isLastPage(int currentSelection, int totalSize) {
    // Compares page indices with integer division. With itemsPerPage 5 and totalSize 12, the last
    // index 11 is page 2, so selection 10 gives true and selection 9 gives false. An itemsPerPage
    // of 0 throws ArithmeticException.
    return currentSelection / mItemsPerPage == (totalSize - 1) / mItemsPerPage;
  }

  /**
   * Scrolls the content in the specified direction.
   *
   * @param smoothScroll Whether or not to smoothScroll to a different child
   * @param direction Direction of the scroll
   * @param maxCount Maximum distance that can be scrolled
   * @return True if the scroll happened, false otherwise
   */
  public boolean scrollInDirection(
      boolean smoothScroll,
      FarFieldNavScreenHelper.ScrollDirection direction,
      int maxCount) {

    int totalCount;

    if (mGridView.getAdapter() == null) {
      totalCount = 0;
    } else {
      totalCount = mGridView.getAdapter().getItemCount();
    }

    boolean isDenseView = mGridView instanceof DenseView;

    // The DenseView count replaces the adapter count, even when the adapter is null.
    if (isDenseView) {
      totalCount = ((DenseView) mGridView).getItemCount();
    }

    if (totalCount > 0) {
      int desiredPos = mGridView.getSelectedPosition();
      // Any direction other than LEFT moves forward by a full page.
      int denseViewCorrectionFactor = (direction == FarFieldNavScreenHelper.ScrollDirection.LEFT ?
          -1 : 1);

      // If browsing on dense view and view is at the last page going to the right,
      // don't scroll. Similarly if it's at the first page going to the left, don't scroll.
      if ((isDenseView && isLastPage(desiredPos, totalCount)
          && denseViewCorrectionFactor > 0)
          || (isDenseView && isFirstPage(desiredPos)
          && denseViewCorrectionFactor < 0)
          // If non-dense view and will attempt to scroll past the list, don't scroll.
          || (!isDenseView && desiredPos + mItemsPerPage * denseViewCorrectionFactor
          >= totalCount)) {
        return false;
      }
      desiredPos += mItemsPerPage * denseViewCorrectionFactor;

      // Cap the maximum scrolling distance based on the size of the grid and number of items
      desiredPos = Math.max(
          Math.min(desiredPos, isDenseView ? totalCount - 1 : totalCount - mItemsPerPage),
          0);

      // The tracker is optional. The scroll is recorded before it is attempted, so it is logged
      // even when scrollToPosition returns false.
      if (mVoiceBrowseAnalyticsTracker != null) {
        mVoiceBrowseAnalyticsTracker.trackScroll(direction.toString(), desiredPos);
      }
      return scrollToPosition(smoothScroll, desiredPos, maxCount);
    }
    return false;
  }

  /**
   * Scrolls to New desired position.
   *
   * @param smoothScroll If the scroll should happen smoothly
   * @param desiredPos Absolute position to scroll to
   * @param maxCount Maximum distance scroll can happen over
   * @return True if the scroll happened
   */
  public boolean scrollToPosition(boolean smoothScroll, final int desiredPos, int maxCount) {

    // If the grid is already at the target, nothing changes and false is returned.
    if (mGridView.getSelectedPosition() != desiredPos) {
      if (smoothScroll) {
        int distance = desiredPos - mGridView.getSelectedPosition();
        // Example: current 0, target 30, maxCount 10. The grid jumps instantly to 20 and then
        // smooth-scrolls the last 10.
        if (Math.abs(distance) > maxCount) {
          // Jump close to the target first, then smooth scroll the remaining distance
          if (distance >= 0) {
            mGridView.setSelectedPosition(desiredPos - maxCount);
          } else {
            mGridView.setSelectedPosition(desiredPos + maxCount);
          }
          // Posted so the smooth scroll starts on a later pass of the message queue, after the
          // instant jump, and not within the same call.
          mGridView.post(new Runnable() {
            @Override
            public void run() {
              mGridView.setSelectedPositionSmooth(desiredPos);
            }
          });
        } else {
          mGridView.setSelectedPositionSmooth(desiredPos);
        }
      } else {
        mGridView.setSelectedPosition(desiredPos);
      }
      return true;
    }
    return false;
  }
}
