package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.leanback.widget.ItemLayoutPositionFacet;
import com.amazon.tv.leanback.widget.Presenter;

/**
 * Manages how we present the position of objects in their view holder.
 */

public class PositionSubViewHolder
        extends SubViewHolder
        implements ItemLayoutPositionFacet.IPositionObserver {
    private static final String TAG = PositionSubViewHolder.class.getSimpleName();
    /**
     * Shared by all instances and filled lazily on first use.
     */
    private static String sOrdinalFormatString;
    private static String[] sOrdinalStrings;

    private final TextView mTextView;
    private final Presenter.ViewHolder mViewHolder;

    public PositionSubViewHolder(Presenter.ViewHolder viewHolder, int textViewResId) {
        mTextView = (TextView) viewHolder.view.findViewById(textViewResId);
        mViewHolder = viewHolder;
      /*
       * Set a position facet on the view holder and observe it, so the
       * ordinal is updated when the position changes.
       */
      ItemLayoutPositionFacet facet = new ItemLayoutPositionFacet();
      // Observing the facet makes position changes refresh the ordinal through onChanged.
      facet.registerObserver(this);
      viewHolder.setFacet(ItemLayoutPositionFacet.class, facet);
    }

    /**
     * Drops the cached strings so the next call reloads the format from resources.
     */
    public static void cleanup() {
      sOrdinalFormatString = null;
      sOrdinalStrings = null;
    }

    public static String getOrdinalString(Presenter.ViewHolder viewHolder) {
        ItemLayoutPositionFacet positionFacet
                = viewHolder.getFacet(ItemLayoutPositionFacet.class);
        // Without a facet, the error is reported and an empty string is returned instead of
        // throwing.
        if (positionFacet == null) {
            UnhandledException.onException(TAG,
                    new IllegalStateException(
                            "ItemLayoutPositionFacet" +
                                    " must be set on ViewHolder."));
            return "";
        }

        // Converts to a 1-based position. For example, facet position 0 gives 1.
        int adapterPosition = positionFacet.getPosition() + 1;

        if (sOrdinalFormatString == null) {
            sOrdinalFormatString = viewHolder.view.getResources().getString(2131821270);
        }

        if (sOrdinalStrings == null) {
            // Positions 1 to 100 are preformatted once. Index i holds the string for position i +
            // 1.
            sOrdinalStrings = new String[100];
            for (int i = 0; i < sOrdinalStrings.length; i++)
                sOrdinalStrings[i] = String.format(sOrdinalFormatString, i + 1);
        }

        // Positions outside 1 to 100 are formatted on every call. For example, 150 is formatted on
        // demand.
        if (adapterPosition < 1 || adapterPosition > sOrdinalStrings.length)
            return String.format(sOrdinalFormatString, adapterPosition);

        return sOrdinalStrings[adapterPosition - 1];
    }

    /**
     * Gets the adapter position index from the view holder, and sets it on the
     * TextView. This method is called both at bind time, and at change event
     * time.
     */
    private void setOrdinal() {
        String ordinal = getOrdinalString(mViewHolder);
        // Skips setText when the text is unchanged.
        if (mTextView != null && !TextUtils.equals(mTextView.getText(), ordinal)) {
            mTextView.setText(ordinal);
        }
    }

    @Override
    public void bind(final Object item) {
        setOrdinal();
    }

    @Override
    public void onChanged(int position) {
        setOrdinal();
    }
}
