/*
 * Row presenter for the utility row, whose display controller keeps only button cards and treats
 * the row as append-only. createDisplayController wraps an inner UtilityUpdateDisplayController in
 * a DisplayControllerDebouncer. The inner controller turns each ItemCard with a
 * TvButtonItemTemplate into a TvButtonItemCardWrapper and drops any card ID it has seen before. It
 * routes replacements through the same add path, ignores deletions, and reports itself ready for
 * data only while the adapter is empty.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/** ListRowPresenter for the utility row. */
public class UtilityListRowPresenter extends CdaButtonItemSupportedListRowPresenter {
    private static final String TAG = Utils.safeTag(UtilityListRowPresenter.class.getSimpleName());

    UtilityListRowPresenter(
            final IDataSource dataSource,
            final RowHeaderPresenter rowHeaderPresenter,
            final SceneNodePresenterStyles presenterStyles,
            final SceneNodeLifecycleObservable lifecycleObservable,
            final CdaController cdaController,
            final EventBus eventBus,
            final View.OnKeyListener onKeyListener,
            final AdultContentManager adultContentManager,
            final RemoteSettings remoteSettings,
            final RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
            final ItemKeyListener itemKeyListener) {
        super(
                dataSource,
                rowHeaderPresenter,
                presenterStyles,
                lifecycleObservable,
                cdaController,
                eventBus,
                onKeyListener,
                adultContentManager,
                remoteSettings,
                recentlyUsedAppsChannelFeature,
                itemKeyListener);
    }

    @Override
    public IDisplayController createDisplayController(final ArrayObjectAdapter arrayObjectAdapter, final ListRow listRow) {
        UtilityUpdateDisplayController displayController = new UtilityUpdateDisplayController(arrayObjectAdapter);
        // The row receives the debouncer rather than the inner controller, so updates reach
        // UtilityUpdateDisplayController through it.
        return new DisplayControllerDebouncer(displayController, 300);
    }

    private class UtilityUpdateDisplayController extends FilteredArrayObjectAdapterDisplayController {
        final ArrayObjectAdapter mArrayObjectAdapter;
        /**
         * Raw map from card ID to wrapper; entries are only ever added, never removed here, so
         * each card ID passes at most once per controller.
         */
        final Map mCardIdMap;

        UtilityUpdateDisplayController(final ArrayObjectAdapter arrayObjectAdapter) {
            super(arrayObjectAdapter);
            mArrayObjectAdapter = arrayObjectAdapter;
            mCardIdMap = new HashMap();
        }

        @Override
        protected void onFilteredItemsAdded(final List items) {
            List<TvButtonItemCardWrapper> filteredItems = new ArrayList<>(items.size());
            // Unchecked cast: an element that is not an ItemCard throws ClassCastException, and
            // the card ID is read before the template check, so every item needs a card.
            for (ItemCard itemCard : (List<ItemCard>) items) {
                String cardId = itemCard.getCard().getCardId();
                if (itemCard.getTemplateData() instanceof TvButtonItemTemplate) {
                    TvButtonItemCardWrapper m = new TvButtonItemCardWrapper(itemCard);
                    // Example: a batch with button cards a, b and a again adds wrappers for a and
                    // b only, and a later batch holding a adds nothing; the wrapper built for a
                    // duplicate is discarded.
                    if (!mCardIdMap.containsKey(cardId)) {
                        mCardIdMap.put(cardId, m);
                        filteredItems.add(m);
                    }
                }
            }

            CdaLog.i(TAG, "UtilityUpdateDisplayController.onFilteredItemsAdded(): Number of cards to add is :" + filteredItems.size());
           super.onFilteredItemsAdded(filteredItems);
        }

        @Override
        protected void onReplacedWithFilteredItems(List filteredItems) {
            // Replacement does not remove current rows: it only appends cards whose IDs were never
            // seen, so replacing with the same set adds nothing.
            onFilteredItemsAdded(filteredItems);
        }

        @Override
        public void onItemsDeleted(List genericDeletedItems) {
            // Deleted cards stay in the row and their IDs stay in the map.
            CdaLog.i(TAG, "Utility Row is static, not card should be deleted once it pushes to Utility Row.");
        }

        @Override
        public boolean isReadyForData() {
           CdaLog.i(TAG, "UtilityUpdateDisplayController.isReadyForData() is : " + (getArrayObjectAdapter().size()==0));
            // Ready only while empty: once any button has been added this returns false, so size 0
            // gives true and size 1 gives false.
            return getArrayObjectAdapter().size() == 0;
        }
    }
}
