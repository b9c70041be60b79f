/*
 * Starts playback and trailers. purchaseAndPlayImmediate asks the option's comrade about
 * entitlement and either opens a purchase confirmation or builds a PlaybackContext for playItem.
 * playItem checks the item is playable, lets the context's handler veto, and records playback
 * counters. It then registers a hook for the return from playback and releases content caching
 * before the comrade plays the content. It also drops cached viewing options and refetches the
 * library screen through the shared media-browse cache context. All state it uses lives in other
 * singletons reached through their getInstance accessors.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.activity.ActivityBase;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.action.videoitemexecutor.FireChannelExecutorUtils;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragment;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.PlayVideoItemMgr;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.util.AnimationUtils;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.List;

public class PlaybackManager {

    private static final String TAG = PlaybackManager.class.getSimpleName();

    private static PlaybackManager sInstance;

    /**
     * Creates the instance lazily on the first call; the check and the assignment are not
     * synchronized.
     */
    public static PlaybackManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlaybackManager();
        }

        return sInstance;
    }

    private PlaybackManager() {
    }

    /**
     * The injector's form. The connector and the caches are the shared instances this manager
     * reaches through the account manager and the cache context.
     */
    public PlaybackManager(AivConnectorManager aivConnectorManager, MediaBrowseCacheContext mbCacheContext) {
    }

    // ---------------------------------------------------------------------------------------------

    public void invalidateItemViewingOptions(String itemRef) {
        // Removes a single ref from the media-browse caches, so its viewing options are fetched
        // again on the next request.
        MediaBrowseCacheContext.getInstance().removeFromCaches(itemRef);
    }

    /**
     * Drops every ref from the caches, then calls the callback.
     */
    public void invalidateItemViewingOptions(List<String> itemRefs, ICacheContext.Callback callback) {
        MediaBrowseCacheContext.getInstance().removeListFromCaches(itemRefs, callback);
    }

    // ---------------------------------------------------------------------------------------------

    public boolean hasTrailer(VideoItem item) {
        // Only the connector held by UserAccountManager is asked; Fire channel trailers are
        // handled by hasTrailerFromAnyProvider.
        return UserAccountManager.getInstance().getAivConnector().hasTrailer(item);
    }

    /**
     * An AIV trailer, or a trailer intent a Fire channel put in the item's metadata.
     */
    public boolean hasTrailerFromAnyProvider(VideoItem item) {
        // The check short-circuits, so channel metadata is read only when the connector reports no
        // trailer, and the provider must equal that fixed name exactly.
        return hasTrailer(item) || "lahey".equals(FireChannelExecutorUtils.getTrailerProvider(item));
    }

    public boolean playTrailer(VideoItem item, String refMarker) {
        // The ad refresh controller hears about the interaction before the attempt, so it is told
        // even when playTrailer returns false.
        BuellerApplication.getApplication().getAdRefreshController().onUserInteraction(
                AdRefreshController.AdRefreshUserAction.PLAY_TRAILER);

        return UserAccountManager.getInstance().getAivConnector().playTrailer(item, refMarker);
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Uses getChannelRef() as a cache key to the library contents, removes it from the caches, then
     * requests the contents again.
     */
    public void refreshVideoLibrary(ServiceController serviceController) {
        // A fixed screen ref names the library. The success callback evicts the screen's channel
        // ref and requests it again with a null callback, so nothing here waits for the refetch.
        serviceController.requestCacheableObject("[reftype=mb/screen,refid=library]",
                new RedirectAwareCallback<SingleChannelScreen>(serviceController) {

                    @Override
                    protected void onReceiveSuccessResult(
                            String originalRef, SingleChannelScreen resultObject) {
                        // remove caches
                        MediaBrowseCacheContext.getInstance().removeFromCaches(resultObject.getChannelRef());
                        // reinitialized
                        mController.requestCacheableObject(resultObject.getChannelRef(), null);
                    }
                }
        );
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Plays from the beginning where the presentation action asks for it.
     */
    public void purchaseAndPlayImmediate(
            VideoActionContext context, final ViewingOption chosenOption, Action presentationAction) {
        // A null action, or a null force-from-beginning value, gives false, because
        // Boolean.TRUE.equals is false for null.
        purchaseAndPlayImmediate(context, chosenOption,
                presentationAction != null && Boolean.TRUE.equals(presentationAction.getForceFromBeginning()));
    }

    public void purchaseAndPlayImmediate(
            VideoActionContext context, final ViewingOption chosenOption, boolean forceRestart) {

        // context.getItem throws if context is a PlaybackContext, so this method expects a plain
        // VideoActionContext.
        final VideoItem item = context.getItem();
        Log.i(TAG, "purchase and play " + item);

        final IComrade comrade = UserAccountManager.getInstance().getComrade(chosenOption);
        // Only an entitlement of NO for the option type leads to the purchase dialog; any other
        // value goes straight to playback.
        if (comrade.getEntitled(chosenOption.getOptionType()) == Entitlement.NO) {
            // Marked for immediate playback, so the purchase flow is set up to play once it
            // completes.
            PurchaseContext purchaseContext = new PurchaseContext(context, item, chosenOption,
                    true /*immediatePlayback*/);

            Log.i(TAG, "starting purchase " + purchaseContext.getItem());
            VideoActionDialogFragment.showPurchaseConfirmation(purchaseContext);
        } else {
            PlaybackContext playbackContext = new PlaybackContext(context, item, chosenOption, forceRestart);

            playItem(playbackContext);
        }
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * @return whether playback was started: false for an unsupported item or when the handler
     * declines it.
     */
    public boolean playItem(final PlaybackContext playbackContext) {

        final Item item = playbackContext.getChosenItem();
        final ViewingOption option = playbackContext.getChosenOption();

        BuellerApplication.getApplication().getAdRefreshController().onUserInteraction(
                AdRefreshController.AdRefreshUserAction.PLAY_ITEM);

        // The ad interaction above is recorded even when this check rejects the item.
        if (!canPlayItem(item)) {
            Log.w(TAG, "Request to play unsupported item " + item);
            getPlayVideoItemManager().handlePlayUnsupported();
            return false;
        }

        Log.i(TAG, "playing item " + item);
        boolean playItem = true;
        // With no handler the item plays; otherwise the handler's onItemPlayed result decides.
        if (playbackContext.getHandler() != null) {
            playItem = playbackContext.getHandler().onItemPlayed(item, option);
        }

        if (playItem) {
            // Two counters are recorded: total playbacks, and playbacks for the option's provider.
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Content.VideoPlaybackCount);
            Metrics.getMetrics().recordCounterMetric(
                            LauncherMetrics.Content.VideoPlaybackCountByProvider.get(option.getProvider()));

            final IComrade comrade = UserAccountManager.getInstance().getComrade(option);
            if (playbackContext.getHandler() != null) {
                // A handler is only given with an ActivityBase, whose resume runs the listener.
                final ActivityBase activity = (ActivityBase) playbackContext.getActivity();
                // The listener removes itself on its first run, so onPlaybackReturn fires once per
                // playback.
                activity.addPostResumeListener(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "Return from playback of "+item);
                        playbackContext.getHandler().onPlaybackReturn(item, option);
                        activity.removePostResumeListener(this);
                    }
                });
            }

            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "playing with comrade "+comrade.getPartnerId());
            }

            // For a third-party comrade, playback waits until the caching manager calls back, and
            // the Boolean result is ignored. Otherwise caching is released and playback starts at
            // once. In both cases playItem returns true before a third-party playback begins.
            final boolean needToDisablePreCaching = comrade.isThirdParty();
            if (needToDisablePreCaching) {
                // disable aiv caching before third party playback
                Log.i(TAG, "Need to disable caching before third party playback");
                AivContentCachingManager.getInstance().releaseControl(new ObjectCallback<Boolean>() {

                    @Override
                    public void onCallback(Boolean result) {
                        Log.i(TAG, "Caching cancelled, continue to playback");
                        performPlayback(playbackContext, comrade);
                    }
                });
            } else {
                AivContentCachingManager.getInstance().releaseControlForPlayback();
                performPlayback(playbackContext, comrade);
            }
        } else {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Skipping playback at request of handler");
            }
        }
        // Reflects only the support check and the handler's decision, not whether the comrade
        // managed to play.
        return playItem;
    }

    // ---------------------------------------------------------------------------------------------

    private void performPlayback(PlaybackContext playbackContext, final IComrade comrade) {
        // The comrade starts the content first, then the launch animation runs on the context's
        // activity.
        comrade.playContent(playbackContext);

        AnimationUtils.applyLaunchIntoContentAnimation(playbackContext.getActivity());
    }

    private boolean canPlayItem(Item item) {
        // && binds tighter than ||, so the test is (a video item and video playback supported) or
        // the music video type. A music video item therefore passes even when video playback is
        // unsupported.
        return Util.isVideoItem(item) && getPlayVideoItemManager().isPlayVideoItemSupported() ||
                item.getType().equals("com.amazon.mediabrowse.musicvideoitem@1");
    }

    private PlayVideoItemMgr getPlayVideoItemManager() {
        // Looked up from MgrFactory on every call rather than held in a field.
        return MgrFactory.getInstance().getPlayVideoItemMgr();
    }

}
