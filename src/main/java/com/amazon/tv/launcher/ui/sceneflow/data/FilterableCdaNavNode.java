/*
 * Shows or hides a sub-navigation menu entry depending on whether the root nav items include a nav
 * card whose id equals this node's ref. initFilter starts a data controller over the root NAV_ITEM
 * request. Its display callbacks feed added, replaced and deleted card lists into
 * updateCardStatus, which flips mShouldShow and notifies the inherited FilterableNode listeners.
 * shouldShowMenuItem reports that flag, so listeners should re-read it on each change. Every
 * constructor injects dependencies, so mRemoteSettings and the feature object are set before
 * initFilter uses them.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.NavCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.List;

import javax.inject.Inject;

public class FilterableCdaNavNode extends DynamicCDASubNavNode {
    private static final String TAG = Utils.safeTag(FilterableCdaNavNode.class.getSimpleName());
    private RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;
    /**
     * Starts false, so the item stays hidden until a matching card is reported as added or
     * replaced.
     */
    private boolean mShouldShow = false;

    public FilterableCdaNavNode() {
        // Injection runs in each constructor so that the injected fields are set before any later
        // initFilter call.
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    public FilterableCdaNavNode(String id, String label, String tag, String ref) {
        super(id, label, tag, ref);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    public FilterableCdaNavNode(String id, String label, String tag, String ref, String filter) {
        super(id, label, tag, ref, filter);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    /**
     * isPresent is true for added or replacing lists and false for deletions. Listeners are
     * notified at most once per call: always when the list is empty, otherwise only when a
     * matching card actually changes the flag.
     */
    private void updateCardStatus(List list, boolean isPresent) {
        if (list.size() == 0) {
            notifyListener();
            return;
        }
        // Only the nav card matching this node's ref toggles visibility
        for (Object item : list) {
            if (item instanceof NavCard) {
                LauncherCard navCard = (NavCard) item;
                // Skipping when isPresent already equals mShouldShow avoids redundant
                // notifications; for example, a second "added" report for an already visible card
                // does nothing.
                if (!navCard.getCard().getCardId().equals(getRef()) || isPresent == this.mShouldShow) {
                    continue;
                }
                String str = TAG;
                StringBuilder sb = new StringBuilder();
                sb.append(isPresent ? "Card Added for " : "Card removed for ");
                sb.append(navCard.getCard().getCardId());
                Log.d(str, sb.toString());
                this.mShouldShow = isPresent;
                notifyListener();
                return;
            }
        }
    }

    @Override
    public void initFilter() {
        super.initFilter();
        // Requests the root-level nav items, which is the set where the matching card appears or
        // disappears.
        CdaRequest cdaRequest = new CdaRequest(CardType.NAV_ITEM, "root");
        CdaController cdaController = Dependencies.get().getCdaController();
        // The controller is not kept in a field; startManagingData is called on it at once. The
        // display controller's overridden hooks route each change to updateCardStatus, and a
        // Handler on the main Looper is passed in below.
        new CdaDynamicChannelDataController(cdaRequest, new CdaDataSource(cdaController), new FilteredArrayObjectAdapterDisplayController(new ArrayObjectAdapter()) {
            @Override
            protected void onFilteredItemsAdded(List list) {
                FilterableCdaNavNode.this.updateCardStatus(list, true);
            }

            @Override
            public void onItemsDeleted(List list) {
                FilterableCdaNavNode.this.updateCardStatus(list, false);
            }

            @Override
            protected void onReplacedWithFilteredItems(List list) {
                FilterableCdaNavNode.this.updateCardStatus(list, true);
            }
        }, new SceneNodeLifecycleObservable(), new Handler(Looper.getMainLooper()), cdaController, this.mRemoteSettings, this.mRecentlyUsedAppsChannelFeature).startManagingData();
    }

    @Inject
    void setRecentlyUsedAppsChannelFeature(RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
        this.mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
    }

    @Override
    public boolean shouldShowMenuItem() {
        return this.mShouldShow;
    }
}
