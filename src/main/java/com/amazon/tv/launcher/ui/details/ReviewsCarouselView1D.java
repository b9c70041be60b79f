package com.amazon.tv.launcher.ui.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.view.CarouselView1D;
import com.amazon.tv.launcher.R;
import com.amazon.tv.view.EllipsizedTextView;

/**
 * A view that displays a list of reviews.
 */
public class ReviewsCarouselView1D extends CarouselView1D implements AdapterView.OnItemClickListener {

  /**
   * Simple Constructor.
   * @param context The associated context.
   * @param attrs The XML attrs for this view.
   */
  public ReviewsCarouselView1D(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Index 1 is the first review, since index 0 holds the summary view.
    setFirstItemBoundaryIndex(1);
    setOnItemClickListener(this);
  }

  /**
   * Add an adapter to this CarouselView
   * @param adapter The adapter to use for this CarouselView.
   */
  @Override
  public void setAdapter(CarouselAdapter adapter) {
    super.setAdapter(adapter);
    // The initial selection is the first review, not the summary.
    setSelection(1);
  }

  /**
   * Scrolls by the given number of items. When moving backwards from the first or second
   * position, one extra item is skipped.
   * @param deltaItem - The number of items to jump. 1 for forward and -1 for backwards.
   * @return {@code true} if item moved, {@code false} otherwise.
   */
  @Override
  public boolean tapScroll(int deltaItem) {
    // From position 0 or 1, a backward step skips one extra item. For example, a delta of -1
    // becomes -2.
    if (getSelectedItemPosition() <= 1 && deltaItem < 0) {
      return super.tapScroll((deltaItem - 1));
    } else {
      return super.tapScroll((deltaItem));
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    EllipsizedTextView textView = (EllipsizedTextView) view.findViewById(R.id.single_review_text);

    // Clicks act only on truncated review text, passing the click on to the text view.
    if (textView != null && textView.isEllipsized()) {
      textView.callOnClick();
    }
  }
}
