/*
 * Keeps one shared model of recent items, built from CDA cards and recommendation items that are
 * passed in through setCdaItems and setRecommendationItems. Each setter drops the cached merged
 * list. The next getItems call rebuilds that list: it sorts it, collects PV cards, indexes cards
 * by recent-item id and removes app cards whose package already sent a recommendation. Side maps
 * keyed by card id and by item are returned as live collections for other code to read or fill. A
 * nested comparator orders arbitrary row items by their Recentable last-access value and resolves
 * items that are not Recentable through findRecentable.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

import android.util.Log;

import com.amazon.firecard.template.Template;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvMediaBrowseItemTemplate;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.mediabrowse.model.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RecentChannelItem {

    /**
     * Orders items with the largest last-access value first. Null items, items with no Recentable
     * and Recentables with no last-access value all sort before real ones, and two such empty
     * items compare equal.
     */
    public class RecentableComparator implements Comparator {
        private RecentableComparator() {
        }

        public int compare(Object left, Object right) {
            if (left == null && right == null) {
                return 0;
            }
            if (left == null) {
                return -1;
            }
            if (right == null) {
                return 1;
            }
            // Items that are not Recentable themselves are resolved through the outer instance's
            // findRecentable, so they only get a real position if they are keys in the
            // item-to-Recentable map.
            Recentable recentableLeft = left instanceof Recentable ? (Recentable) left : RecentChannelItem.this.findRecentable(left);
            Recentable recentableRight = right instanceof Recentable ? (Recentable) right : RecentChannelItem.this.findRecentable(right);
            if (recentableLeft == null && recentableRight == null) {
                return 0;
            }
            if (recentableLeft == null) {
                return -1;
            }
            if (recentableRight == null) {
                return 1;
            }
            if (recentableLeft.getLastAccessed() == null && recentableRight.getLastAccessed() == null) {
                return 0;
            }
            if (recentableLeft.getLastAccessed() == null) {
                return -1;
            }
            if (recentableRight.getLastAccessed() == null) {
                return 1;
            }
            // The arguments are swapped so larger values come first: with left 5 and right 9,
            // 9.compareTo(5) is positive, so left sorts after right.
            return recentableRight.getLastAccessed().compareTo(recentableLeft.getLastAccessed());
        }
    }

    private static final String TAG = Util.safeTag(RecentChannelItem.class.getSimpleName());
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static RecentChannelItem sInstance = null;
    private IRecentChannelListener mCallback;
    /**
     * CDA cards as last given to setCdaItems, kept in reverse natural order.
     */
    private List mCdaItems = new ArrayList();
    /**
     * Refilled by setCdaItems from cards whose source is PV, and refilled again by
     * buildRecentItemsList from cards with the PV template id.
     */
    private List mPvItems = new ArrayList();
    private Map mCardIdToRecentCardMap = new HashMap();
    private boolean mIsInitialized = false;
    private final Map mItemToRecentableMap = new HashMap();
    /**
     * Cached merged list returned by getItems; it is valid only while mRecentItemsPopulated is
     * true and is cleared whenever that flag goes back to false.
     */
    private final List mRecentItems;
    private Map mPvItemToMbRecentItemMap;
    private final Map mRecentItemIdToRecentableMap = new HashMap();
    private final RecentableComparator mRecentableComparator = new RecentableComparator();
    private List mRecommendationItems;
    private boolean mRecentItemsPopulated = false;

    /**
     * Copies both lists so that later changes to the caller's lists do not reach this model, and
     * sizes the merged list to hold both.
     */
    private RecentChannelItem(List cdaItems, List recommendationItems) {
        this.mCdaItems = new ArrayList(cdaItems);
        this.mRecommendationItems = new ArrayList(recommendationItems);
        this.mPvItemToMbRecentItemMap = new HashMap();
        this.mRecentItems = new ArrayList(this.mCdaItems.size() + this.mRecommendationItems.size());
    }

    /**
     * Only appends to mRecentItems, so it relies on invalidateAllRecentItemsList having cleared
     * the list first.
     */
    private void buildRecentItemsList() {
        CdaLog.i(TAG, "building recent item list");
        this.mPvItems.clear();
        this.mRecentItems.addAll(this.mCdaItems);
        for (LauncherCard card : (List<LauncherCard>) this.mCdaItems) {
            CdaLog.i(TAG, "cda item = " + card);
            Template templateData = card.getTemplateData();
            int templateId = templateData.getTemplateId();
            // Media-browse cards are only logged here; PV-template cards are the only ones
            // collected.
            if (templateId == TemplateIds.TvMediaBrowseItemTemplate.ordinal()) {
                CdaLog.i(TAG, "time = " + card.getLastAccessed());
                CdaLog.i(TAG, "item ref = " + ((TvMediaBrowseItemTemplate) templateData).getRefId());
            } else if (templateId == TemplateIds.TvPrimeVideoItemTemplate.ordinal()) {
                this.mPvItems.add(card);
            }
        }
        this.mRecentItemIdToRecentableMap.clear();
        // Every CDA item is cast to Recentable here, so each one must also implement it. A
        // duplicate recent-item id keeps the later item.
        for (Recentable recentable : (List<Recentable>) this.mCdaItems) {
            this.mRecentItemIdToRecentableMap.put(recentable.getRecentItemId(), recentable);
        }
        this.mRecentItems.addAll(this.mRecommendationItems);
        this.mRecentItemsPopulated = true;
        // The sort uses the elements' natural ordering reversed, so CDA cards and recommendation
        // items must be mutually Comparable.
        Collections.sort(this.mRecentItems, Collections.reverseOrder());
        // Filtering runs after sorting, and removing items leaves the rest in their sorted order.
        filterAppsIfSentRecommendation();
    }

    /**
     * A recommendation from package a.b removes every CDA app card whose item id is a.b from the
     * merged list. With no recommendations, nothing is removed.
     */
    private void filterAppsIfSentRecommendation() {
        Set recommendedPackageNames = new HashSet();
        for (RecommendationItem recommendationItem : (List<RecommendationItem>) this.mRecommendationItems) {
            recommendedPackageNames.add(recommendationItem.getPackageName());
        }
        List appCardsToRemove = new ArrayList();
        for (LauncherCard card : (List<LauncherCard>) this.mCdaItems) {
            Template templateData = card.getTemplateData();
            if ((templateData instanceof TvAppItemTemplate) && recommendedPackageNames.contains(((TvAppItemTemplate) templateData).getItemId())) {
                appCardsToRemove.add(card);
            }
        }
        this.mRecentItems.removeAll(appCardsToRemove);
    }

    /**
     * Returns null when no id can be read: the id is a VideoItem's ref, or the recent-item id of a
     * live or RitaInputCdaItem card, and any other type yields null. Otherwise the item object
     * itself, not the id, is the key looked up in the item-to-Recentable map.
     */
    private Recentable findRecentable(Object item) {
        String id;
        Map itemToRecentableMap = getItemToRecentableMap();
        String recentItemId = null;
        if (item instanceof VideoItem) {
            id = ((VideoItem) item).getRef();
        } else {
            if (item instanceof LiveItemCardWrapper.LiveItemCardObservable) {
                recentItemId = ((LiveItemCardWrapper.LiveItemCardObservable) item).getItemCard().getRecentItemId().getId();
            } else if (item instanceof RitaInputCdaItem) {
                recentItemId = ((RitaInputCdaItem) item).getItemCard().getRecentItemId().getId();
            }
            id = recentItemId;
        }
        return id == null ? null : (Recentable) itemToRecentableMap.get(item);
    }

    /**
     * Creates the instance with empty lists on the first call and returns that same instance after
     * that.
     */
    public static RecentChannelItem getInstance() {
        if (sInstance == null) {
            sInstance = new RecentChannelItem(Collections.emptyList(), Collections.emptyList());
        }
        return sInstance;
    }

    /**
     * Clearing the list and resetting the flag together make the next getItems call rebuild from
     * the current inputs.
     */
    private void invalidateAllRecentItemsList() {
        this.mRecentItems.clear();
        this.mRecentItemsPopulated = false;
    }

    /**
     * Returns the live map. setCdaItems swaps in a new map, so a reference held from before that
     * call goes stale.
     */
    public Map getCardIdToRecentCard() {
        return mCardIdToRecentCardMap;
    }

    public List getCdaItems() {
        return this.mCdaItems;
    }

    public Map getItemToRecentableMap() {
        return this.mItemToRecentableMap;
    }

    /**
     * Builds the merged list on first use after any setter, then returns the cached list itself
     * rather than a copy.
     */
    public List getItems() {
        if (!this.mRecentItemsPopulated) {
            buildRecentItemsList();
        }
        return this.mRecentItems;
    }

    public List getPvItems() {
        return this.mPvItems;
    }

    public Map getPvItemsToMbRecentItemMap() {
        return this.mPvItemToMbRecentItemMap;
    }

    public Map getRecentItemToRecentableMap() {
        return this.mRecentItemIdToRecentableMap;
    }

    public RecentableComparator getRecentableComparator() {
        return this.mRecentableComparator;
    }

    /**
     * Copies and sorts the new cards, drops the cached merged list and refills the PV list from
     * cards whose recent-item source is PV. A later getItems call replaces that PV list with cards
     * chosen by template id.
     */
    public void setCdaItems(List cdaItems) {
        this.mCdaItems = new ArrayList(cdaItems);
        Collections.sort(this.mCdaItems, Collections.reverseOrder());
        invalidateAllRecentItemsList();
        this.mPvItems.clear();
        for (LauncherCard card : (List<LauncherCard>) this.mCdaItems) {
            if (card.getRecentItemId().getSource().equals(RecentItemId.Source.PV)) {
                mPvItems.add(card);
            }
        }
        // The card-id map is built in full before it is swapped in. If two cards share a card id,
        // the one later in the sorted list wins.
        HashMap cardIdToRecentCardMap = new HashMap();
        for (LauncherCard card : (List<LauncherCard>) mCdaItems) {
            cardIdToRecentCardMap.put(card.getCard().getCardId(), card);
        }
        mCardIdToRecentCardMap = cardIdToRecentCardMap;
    }

    public void setInitializeCallback(IRecentChannelListener iRecentChannelListener) {
        this.mCallback = iRecentChannelListener;
    }

    /**
     * Only a callback registered before this call is notified; a callback set afterwards is not
     * called for this event.
     */
    public void setIsInitialized() {
        this.mIsInitialized = true;
        if (this.mCallback != null) {
            this.mCallback.onInitFinished();
        }
    }

    /**
     * Marks valid recommendations for Recent and removes invalid ones from the caller's own list
     * in place, then copies the list.
     */
    public void setRecommendationItems(List recommendationItems) {
        int i = 0;
        while (true) {
            int index = i;
            if (index < recommendationItems.size()) {
                RecommendationItem recommendationItem = (RecommendationItem) recommendationItems.get(index);
                if (recommendationItem.isValidForNextUp()) {
                    recommendationItem.setForRecent(true);
                } else {
                    recommendationItems.remove(recommendationItem);
                    Log.d(TAG, String.format("Removed recommendation from %s that was invalid for Recent", new Object[]{recommendationItem.getPackageName()}));
                    // Stepping back after a removal stops the next element from being skipped.
                    // With [A invalid, B], removing A shifts B to index 0, index becomes -1, and
                    // the next pass checks index 0.
                    index--;
                }
                i = index + 1;
            } else {
                this.mRecommendationItems = new ArrayList(recommendationItems);
                invalidateAllRecentItemsList();
                return;
            }
        }
    }
}
