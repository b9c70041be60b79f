/*
 * Smooth scroller for grids that, once the target view is found, computes how far the target's
 * edge plus margin is from the grid's window alignment offset plus padding along the scroll axis.
 * It then picks timing: in continuous scrolling the duration is linear in distance with a
 * linear-to-decelerate curve, otherwise it is the scaled deceleration time, floored at a minimum.
 * Continuous scrolling needs both the library config switch and the supplier to report true.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.animation.LinearToDecelerateInterpolator;
import com.amazon.tv.leanback.util.ScrollAction;

import java.util.function.Supplier;

public class FireTvScroller extends LinearSmoothScrollerWithRetry {
   /**
    * Static, so one interpolator instance is shared by every scroller.
    */
   private static final BaseInterpolator mLinearToDecelerate = new LinearToDecelerateInterpolator();
   private final int mLookAheadLimit;
   private float mScrollDurationScale;
   private int mMinimumScrollDuration;
   private boolean mVertical;
   private float mContinuousScrollDurationScale;
   /**
    * Queried each time a target is found; a null supplier means continuous timing is never used.
    */
   private Supplier mIsContinuousScrolling;

   public FireTvScroller(Context context, BaseGridView gridView, boolean vertical, int lookAheadLimit, int minimumScrollDuration, float scrollDurationScale, Supplier isContinuousScrolling, float continuousScrollDurationScale) {
      super(context, gridView);
      this.mMinimumScrollDuration = minimumScrollDuration;
      this.mVertical = vertical;
      this.mScrollDurationScale = scrollDurationScale;
      this.mLookAheadLimit = lookAheadLimit;
      this.mIsContinuousScrolling = isContinuousScrolling;
      this.mContinuousScrollDurationScale = continuousScrollDurationScale;
   }

   public int getScrollAheadLimit() {
      return this.mLookAheadLimit;
   }

   protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
      super.onTargetFound(targetView, state, action);
      ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)targetView.getLayoutParams();
      BaseGridView gridView = this.getGridView();
      int dx;
      if (!this.mVertical) {
         // Example: offset 100, padding 50, target left 400 and margin 10 give 100 + 50 - 410 =
         // -260.
         dx = gridView.getWindowAlignmentOffset() + gridView.getPaddingLeft() - (targetView.getLeft() + layoutParams.leftMargin);
      } else {
         dx = 0;
      }

      int dy;
      if (this.mVertical) {
         dy = gridView.getWindowAlignmentOffset() + gridView.getPaddingTop() - (targetView.getTop() + layoutParams.topMargin);
      } else {
         dy = 0;
      }

      // Only one of dx and dy is nonzero, so this is the absolute offset on the scroll axis, e.g.
      // 260.
      double distance = Math.sqrt((double)(dx * dx + dy * dy));
      boolean continuousScrolling = vNextLibraryConfig.getInstance().isContinuousScrollEnabled()
            && this.mIsContinuousScrolling != null && (Boolean)this.mIsContinuousScrolling.get();
      int duration;
      BaseInterpolator interpolator;
      if (continuousScrolling) {
         // Example: 260 px at scale 0.5 gives 130 ms; no minimum applies in this branch.
         duration = (int)Math.round(distance * this.mContinuousScrollDurationScale);
         interpolator = mLinearToDecelerate;
      } else {
         // Example: a deceleration time of 80 ms at scale 1.5 gives 120, raised to 150 if that is
         // the minimum.
         duration = Math.max(this.mMinimumScrollDuration, Math.round(this.calculateTimeForDeceleration((int)Math.round(distance)) * this.mScrollDurationScale));
         interpolator = this.mDecelerateInterpolator;
      }

      // The offsets are negated before being passed to the action along with the duration and
      // interpolator.
      ScrollAction.update(action, -dx, -dy, duration, interpolator);
   }
}
