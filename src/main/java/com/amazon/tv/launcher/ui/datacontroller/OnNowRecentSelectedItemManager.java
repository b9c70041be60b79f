/*
 * Restores the live recents row's selection after an adapter update by reading the position saved
 * before the update and clamping it to the new item count.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.Comparator;

public class OnNowRecentSelectedItemManager extends RecentSelectedItemManager {

    private static final String TAG = Util.safeTag(OnNowRecentSelectedItemManager.class.getSimpleName());

    public OnNowRecentSelectedItemManager(HorizontalGridView gridView, Comparator comparator) {
        super(gridView, comparator);
    }

    /**
     * A saved position that is negative or larger than the size returns 0, and the saved value is
     * not changed. Example: with size 5, a saved 5 becomes 4 and is stored back.
     */
    public int getDefaultSelectedPosition(ArrayObjectAdapter adapter) {
        int selectedPosition = SelectedItemManager.mSelectedPositionBeforeUpdate;
        if (selectedPosition < 0 || selectedPosition > adapter.size()) {
            return 0;
        }
        // The "> 0" check keeps an empty adapter with a saved 0 at 0 instead of stepping to -1.
        if (selectedPosition == adapter.size() && selectedPosition > 0) {
            selectedPosition--;
        }
        SelectedItemManager.mSelectedPositionBeforeUpdate = selectedPosition;

        return selectedPosition;
    }
}
