/*
 * Supplies a carousel row's tombstone as a text view showing one title string. The title serves as
 * both the tombstone data and the display title. The row inflates tombstone_text,
 * updateTombstoneView writes the title into it, and setTombstoneDimming tints its text through a
 * single dimming filter kept per controller.
 */
package com.amazon.tv.carousel.adapter;

import android.view.View;
import android.widget.TextView;

import com.amazon.tv.uilibrary.R;
import com.amazon.tv.view.DimmingColorFilter;

/**
 * Tombstone that shows a row's title as text.
 */
public class TombstoneController implements CarouselRow2D.ITombstoneController<String> {
    private final DimmingColorFilter mDimmingColorFilter = new DimmingColorFilter();
    private String mTitle;

    public TombstoneController(final String title) {
        mTitle = title;
    }

    /**
     * @return true when the title changed
     */
    @Override
    public boolean setTombstoneData(final String title) {
        // Null-safe comparison, so setting null over null, or an equal string, reports no change
        // and the row can skip its update.
        if (mTitle == null ? title == null : mTitle.equals(title)) {
            return false;
        }
        mTitle = title;
        return true;
    }

    @Override
    public String getTombstoneData() {
        return mTitle;
    }

    @Override
    public String getDisplayTitle() {
        return mTitle;
    }

    @Override
    public int getTombstoneLayoutId() {
        return R.layout.tombstone_text;
    }

    @Override
    public void setupTombstoneLayout(final View parent, final View tombstoneView, final int rowHeight) {
    }

    @Override
    public void updateTombstoneView(final View parent, final View tombstoneView) {
        final TextView text = (TextView) tombstoneView.findViewById(R.id.tombstone_text_view);
        if (text != null) {
            text.setText(getDisplayTitle());
        }
    }

    @Override
    public void setTombstoneDimming(final View tombstoneView, final float amount) {
        final TextView text = (TextView) tombstoneView.findViewById(R.id.tombstone_text_view);
        // The paint's filter is replaced and the view redrawn only when setDimmedAmount returns
        // true, so repeated calls with an unchanged amount do no drawing work.
        if (text != null && mDimmingColorFilter.setDimmedAmount(amount)) {
            text.getPaint().setColorFilter(mDimmingColorFilter.getColorFilter());
            text.invalidate();
        }
    }
}
