package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.amazon.kso.pm.R;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.leanback.widget.ItemLayoutPositionFacet;
import com.amazon.tv.leanback.widget.Presenter;

/**
 * This is the viewholder that sets the item position label. It is responsible
 * for setting its state when bind(Object) is called and registering a listener to update it when
 * a position change event is raised for the viewholder.
 */
@Keep
public class PositionSubViewHolder extends SubViewHolder implements ItemLayoutPositionFacet.IPositionObserver {
    private static final String TAG = "PositionSubViewHolder";
    /**
     * Ordinals 1 to 100 are preformatted once and shared by all instances.
     */
    private static final int MAX_ORDINALS_TO_CACHE = 100;
    private static String sOrdinalFormatString;
    private static String[] sOrdinalStrings;
    private final TextView mTextView;
    private final Presenter.ViewHolder mViewHolder;

    public PositionSubViewHolder(final Presenter.ViewHolder viewHolder, final int textViewId) {
        mTextView = (TextView) viewHolder.view.findViewById(textViewId);
        mViewHolder = viewHolder;
        ItemLayoutPositionFacet facet = new ItemLayoutPositionFacet();
        facet.registerObserver(this);
        // The facet calls onChanged when the item's position changes, so the label is redrawn
        // without a rebind.
        viewHolder.setFacet(ItemLayoutPositionFacet.class, facet);
    }

    /**
     * This clears both static caches, so the next getOrdinalString reloads the format string from
     * resources.
     */
    public static void cleanup() {
        sOrdinalFormatString = null;
        sOrdinalStrings = null;
    }

    /**
     * Gets the 1-based ordinal position for the position label.
     *
     * @param viewHolder position ViewHolder to retrieve ordinal from.
     * @return the formatted ordinal, or an empty string if no position facet is set.
     */
    public static String getOrdinalString(final Presenter.ViewHolder viewHolder) {
        final ItemLayoutPositionFacet facet = (ItemLayoutPositionFacet) viewHolder.getFacet(ItemLayoutPositionFacet.class);
        if (facet == null) {
            // The missing facet is reported, and the empty result is then written to the label.
            UnhandledException.onException(TAG, new IllegalStateException("ItemLayoutPositionFacet must be set on ViewHolder."));
            return "";
        }

        // The facet position is 0-based. For example, position 0 becomes 1 and maps to
        // sOrdinalStrings[0].
        final int position = facet.getPosition() + 1;

        if (sOrdinalFormatString == null) {
            sOrdinalFormatString = viewHolder.view.getResources().getString(R.string.ordinal_format);
        }
        if (sOrdinalStrings == null) {
            sOrdinalStrings = new String[MAX_ORDINALS_TO_CACHE];
            for (int i = 0; i < MAX_ORDINALS_TO_CACHE; ++i) {
                sOrdinalStrings[i] = String.format(sOrdinalFormatString, i + 1);
            }
        }

        // Positions outside 1 to 100, such as 150 or anything at or below 0, are formatted on
        // every call instead of being cached.
        if (position > 0 && position <= MAX_ORDINALS_TO_CACHE) {
            return sOrdinalStrings[position - 1];
        } else {
            return String.format(sOrdinalFormatString, position);
        }
    }

    private void setOrdinal() {
        final String ordinalText = getOrdinalString(mViewHolder);
        // If the text view id is missing, no label is shown. Equal text skips setText.
        if (mTextView != null && !TextUtils.equals(mTextView.getText(), ordinalText)) {
            mTextView.setText(ordinalText);
        }
    }

    @Override
    public void bind(Object item) {
        setOrdinal();
    }

    @Override
    public void onChanged(final int position) {
        setOrdinal();
    }
}
