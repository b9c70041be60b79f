/*
 * Picks a selection manager from the card filter: library recents are ordered by card creation
 * time, and live recents by rank with the clamping live-row manager. Any other filter returns
 * null, so callers must handle null.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.util.RankComparator;
import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.Comparator;

import javax.inject.Inject;

public class OnNowSelectedItemManagerFactory implements ISelectedItemManagerFactory {

    @Inject
    public OnNowSelectedItemManagerFactory() {
    }

    @Override
    public SelectedItemManager get(HorizontalGridView gridView, Comparator comparator, String cardFiltered) {
        // equals is called on the constant, so a null cardFiltered falls through to the null
        // return without throwing.
        if (CardTarget.TARGET_LIBRARY_RECENTS.equals(cardFiltered)) {
            return new RecentSelectedItemManager(gridView, LauncherCard.CardCreationTimeComparator.INSTANCE);
        } else if (CardTarget.TARGET_LIVE_RECENTS.equals(cardFiltered)) {
            return new OnNowRecentSelectedItemManager(gridView, RankComparator.INSTANCE);
        }

        return null;
    }
}
