package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.firecard.template.TemplateIds;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.Comparator;

public class OnNowSelectedItemManager extends SelectedItemManager {
    private static final String TAG = Util.safeTag(OnNowSelectedItemManager.class.getSimpleName());

    public OnNowSelectedItemManager(HorizontalGridView gridView, Comparator comparator) {
        super(gridView, comparator);
        selectPosition();
    }

    /**
     * False for a null or empty adapter. True only when the first item is an ItemCard using the
     * TvButtonItemTemplate.
     */
    private boolean hasDirectionItemCard() {
        ArrayObjectAdapter adapter = getAdapter();
        return adapter != null && adapter.size() > 0 && adapter.get(0) instanceof ItemCard &&
                ((ItemCard) adapter.get(0)).getTemplateData().getTemplateId() == TemplateIds.TvButtonItemTemplate.ordinal();
    }

    // Puts focus on the appropriate card. In case of guide button treatment, first card is
    // the guide button and we need to give focus to the second card. For any other case, we
    // give focus to the first card.
    private void selectPosition() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (hasDirectionItemCard()) {
                    Log.i(TAG, "On Now row has a Guide D-pad item card. Move focus to the first non-Dpad card card (second card in the row).");
                    mGridView.setSelectedPosition(1);
                } else {
                    Log.i(TAG, "On Now row does not have a Guide D-pad item card. Move focus to the first card in the row.");
                    mGridView.setSelectedPosition(0);
                }
            }
        };

        // The runnable is only stored here, not run. hasDirectionItemCard therefore reads the
        // adapter when the runnable runs, not when the constructor runs.
        mAfterTransactionRunnable = runnable;
    }
}
