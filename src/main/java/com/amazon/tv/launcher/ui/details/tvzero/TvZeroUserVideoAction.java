package com.amazon.tv.launcher.ui.details.tvzero;

import android.content.DialogInterface;
import android.util.Log;

import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.metrics.search.PurchaseAction;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.model.AvailableOn;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles playback and purchase events from the TV details screen. Results go to the activity, and
 * affected items are queued for a status refresh.
 */
public class TvZeroUserVideoAction implements IUserVideoActionHandler {
    private static final String TAG = TvZeroUserVideoAction.class.getSimpleName();
    private final TvZeroDetailsActivity mTvActivity;
    private final ItemUpdateManager mItemUpdateManager;

    public TvZeroUserVideoAction(TvZeroDetailsActivity tvActivity) {
        mTvActivity = tvActivity;
        mItemUpdateManager = ItemUpdateManager.getInstance();
    }

    @Override
    public boolean onItemPlayed(final Item item, final ViewingOption selectedViewingOptions) {
        // Since item is played, we should ensure that it's requested to be updated
        // so that its status is refreshed

        mItemUpdateManager.updateItem(item.getRef());

        boolean operationHandled = true;
        // Only episodes are played from this screen. Any other type returns false, marking the
        // play as not handled.
        if(item.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            mTvActivity.onVideoItemPlayed((VideoItem)item, selectedViewingOptions);
        } else {
            operationHandled = false;
            Log.i(TAG, "Cannot play " + item.getType());
        }

        return operationHandled;
    }

    @Override
    public void onPlaybackReturn(final Item item, final ViewingOption viewingOption) {
        // Only episodes for which currentlyWatching holds are added to CMS.
        if("com.amazon.mediabrowse.tvepisode@1".equals(item.getType()) &&
           ViewingOptionsController.currentlyWatching(viewingOption, false, UserAccountManager.getInstance())) {

            if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Adding Tv episode to CMS on playback return to Tv details: " + item.getTitle());
            }

            CmsProducer.getInstance(mTvActivity).addMBCmsItem(CmsItemFactory.createCmsMediaBrowseItem(item, true));
        }

        // The activity is notified on every return, whether or not a CMS item was added above.
        mTvActivity.onPlaybackReturn((VideoItem)item);
    }

    /**
     * After a successful purchase, update the purchased item and its viewing options,
     * and report the transaction.
     *
     * @param purchaseContext The context for this purchase.
     * @param viewingOption   The viewing option
     */
    @Override
    public void onUserPurchasedItem(final PurchaseContext purchaseContext, final ViewingOption viewingOption) {
        // Order: refresh item status, then its viewing options, then log click-stream, then report
        // attribution.
        final VideoItem purchaseItem = purchaseContext.getItem();

        // Since there was a successful purchase, we should ensure that it's requested to be updated
        // so that its status is refreshed
        mItemUpdateManager.updateItem(purchaseItem.getRef());
        // Now also update the viewing options
        mTvActivity.refreshViewingOptions(purchaseItem, false);

        PurchaseAction.logClickStreamEvent(mTvActivity.getSearchQid(), mTvActivity.getSearchPos(),
        purchaseItem.getClickStreamId(), purchaseContext.getChosenOption().getPrice());

        // Attribution is reported in the callback once the series is available. It uses the page
        // type, ref marker and chosen option captured from the purchase context.
        mTvActivity.getSeries(new ObjectCallback<TvSeries>() {
            @Override
            public void onCallback(final TvSeries series) {
                EventBasedAttributionReporter.getInstance().reportTransactionEvent(series,
                    purchaseContext.getPageType(), purchaseContext.getRefMarker(),
                    purchaseContext.getChosenOption());
            }
        });
    }

    @Override
    public void onUserCancel(final VideoItem purchaseItem) {

    }

    @Override
    public void onPurchaseError(VideoItem item, ViewingOption viewingOption, PurchaseError purchaseError) {
    }

    /**
     * A null listener means the error dialog only dismisses.
     */
    @Override
    public DialogInterface.OnClickListener getErrorDialogClickListener() {
        // Nothing to handle specially - just dismiss
        return null;
    }

    @Override
    public void onUpdatedViewingOption(final VideoItem item, final ViewingOptions viewingOptions) {
        // Nothing to do here
    }

    /**
     * Return the additional items that need to be updated along with the actual purchased item.
     * For a purchased season, these are its episodes available from the purchase provider;
     * for any other item, null.
     */
    @Override
    public List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem purchasedItem, ViewingOption selectedOption) {
        // Only season purchases add extra items. Any other type returns null, not an empty list.
        if(purchasedItem.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
            // if season was purchased, also update the episodes since we need to update their status
            TvSeason purchasedSeason = (TvSeason)purchasedItem;
            List<TvEpisode> seasonEpisodes = mTvActivity.getEpisodesForSeason(purchasedSeason);
            List<VideoItem> additionalItemForUpdate = new ArrayList<>();
            String purchaseProvider = selectedOption.getProvider();
            // Example: a season bought through aivprime matches episodes available on aiv or
            // aivprime, but not episodes offered only by other providers.
            Set<String> compatibleProviders = new HashSet<>();
            compatibleProviders.add(purchaseProvider);
            if(purchaseProvider.equals("aiv")) {
                // aiv and aivprime are interchangeable
                compatibleProviders.add("aivprime");
            } else if (purchaseProvider.equals("aivprime")) {
                // aiv and aivprime are interchangeable
                compatibleProviders.add("aiv");
            }
            // An episode counts if any of its AvailableOn entries has a compatible provider.
            // Episodes with no entries are skipped.
            for(TvEpisode episode : seasonEpisodes) {
                // if episode is not playable from the same provider from which season was purchased,
                // then don't make a call to get updates for that episode.
                int availableOnSize = episode.getAvailableOn().size();
                boolean isCompatibleEpisode = false;
                for(int index = 0; index < availableOnSize; index++) {
                    AvailableOn availableOn = (AvailableOn) episode.getAvailableOn().get(index);
                    String episodeProvider = availableOn.getProvider();
                    if(compatibleProviders.contains(episodeProvider)) {
                        isCompatibleEpisode = true;
                        break;
                    }
                }
                if(isCompatibleEpisode) {
                    // Each included episode is both queued for update and returned, so the caller
                    // receives exactly the set that was requested.
                    mItemUpdateManager.updateItem(episode.getRef());
                    additionalItemForUpdate.add(episode);
                } else if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Not including episode " + episode + " since it is not available on " + purchaseProvider);
                }
            }
            // May be empty when no episode matches, but is never null for a season.
            return additionalItemForUpdate;
        }
        return null;
    }
}
