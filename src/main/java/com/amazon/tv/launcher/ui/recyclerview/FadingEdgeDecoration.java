/*
 * Draws fading gradient bands over the top and bottom edges of a vertically scrolling RecyclerView
 * whenever more content lies beyond that edge. The two gradient drawables are built once in the
 * constructor, and onDrawOver only decides whether each band is needed and sets its bounds inside
 * the parent's padding before drawing it.
 */
package com.amazon.tv.launcher.ui.recyclerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import org.apache.commons.lang.Validate;

public class FadingEdgeDecoration extends RecyclerView.ItemDecoration {

  /**
   * Band height in pixels, used when no length is passed.
   */
  private static final int DEFAULT_FADING_LENGTH = 120;
  private static final int START_COLOR = 0x00000000;
  private static final int END_COLOR = 0x5F000000;

  private final int mFadingEdgeLength;
  private final Drawable mTopEdge;
  private final Drawable mBottomEdge;

  public FadingEdgeDecoration(LinearLayoutManager layoutManager) {
    this(layoutManager, DEFAULT_FADING_LENGTH);
  }

  public FadingEdgeDecoration(LinearLayoutManager layoutManager, int fadingEdgeLength) {
    mFadingEdgeLength = fadingEdgeLength;
    // BOTTOM_TOP runs the gradient from START_COLOR at the bottom to END_COLOR at the top, so the
    // top band is strongest at the list's top edge; the bottom band mirrors this with TOP_BOTTOM.
    mTopEdge = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {START_COLOR, END_COLOR});
    mBottomEdge = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {START_COLOR, END_COLOR});

    //we only support vertical list for now
    Validate.isTrue(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL, "Only vertical list supported");
  }

  /**
   * Runs after the children are drawn, so the bands lie over the items.
   */
  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int length = parent.getChildCount();
    // With no children there is nothing scrolled out of view, so neither band is drawn.
    if (length == 0) {
      return;
    }

    boolean drawFadeStart;
    View firstVisibleView = parent.getChildAt(0);
    if (firstVisibleView == null) {
      //nothing to draw
      drawFadeStart = false;
    } else if (parent.getChildPosition(firstVisibleView) == 0) {
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();
      int top = firstVisibleView.getTop() - lp.topMargin;
      drawFadeStart = (top < 0);
    } else {
      drawFadeStart = true;
    }

    boolean drawFadeEnd;
    View lastVisibleView = parent.getChildAt(length - 1);
    if (lastVisibleView == null) {
      drawFadeEnd = false;
    } else if (parent.getChildPosition(lastVisibleView) == parent.getAdapter().getItemCount() - 1) {
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) lastVisibleView.getLayoutParams();
      int top = lastVisibleView.getTop() - lp.topMargin;
      // Height of the last item that is actually visible above the bottom padding. For example,
      // height 1000, bottom padding 20 and top 900 give 80; an item 100 tall is cut off, so the
      // bottom fades.
      int revealSize = parent.getHeight() - parent.getPaddingBottom() - top;
      drawFadeEnd = revealSize < lastVisibleView.getHeight();
    } else {
      drawFadeEnd = true;
    }

    // draw fading edges (fade out top if not at start and fade out bottom if not at end)
    if (drawFadeStart || drawFadeEnd) {
      int left = parent.getPaddingLeft();
      // Clamped so the band never gets a negative width when the padding is wider than the view.
      int right = Math.max(parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight());

      if (drawFadeStart) {
        int top = parent.getPaddingTop();
        // Capped at the bottom padding edge, so on a list shorter than the fading length the band
        // stops at the content area.
        int bottom = Math.min(parent.getHeight() - parent.getPaddingBottom(), top + mFadingEdgeLength);
        mTopEdge.setBounds(left, top, right, bottom);
        mTopEdge.draw(c);
      }

      if (drawFadeEnd) {
        int bottom = Math.max(0, parent.getHeight() - parent.getPaddingBottom());
        // Kept below the top padding edge for the same reason.
        int top = Math.max(parent.getPaddingTop(), bottom - mFadingEdgeLength);
        mBottomEdge.setBounds(left, top, right, bottom);
        mBottomEdge.draw(c);
      }
    }
  }
}
