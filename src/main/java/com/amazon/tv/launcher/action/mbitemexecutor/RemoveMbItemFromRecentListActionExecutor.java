/*
 * Removes a Media Browse item from the recents row in several layers. It broadcasts a
 * remove-from-recents intent for the launcher card tracked for the item, lets the base executor
 * drop the item from the row and report through the callback, and invalidates one cached menu
 * entry. When cross-device recents are enabled, a background task then fetches home-recents item
 * cards, resolves their Media Browse ids back into items, and asks the producer to remove each
 * non-expired one that equals the removed item. The executor only stores its collaborators and
 * hands them to that task.
 */
package com.amazon.tv.launcher.action.mbitemexecutor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.ILauncherCardsCallback;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.itemexector.RemoveItemFromListActionExector;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.datasource.CdaRecentItemDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.itemaction.RemoveItemFromListAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromRecentListAction;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Executor for removing a Media Browse item from the recents.
 *
 */
public class RemoveMbItemFromRecentListActionExecutor extends RemoveItemFromListActionExector {

    private static final String TAG = Utils.safeTag(RemoveMbItemFromRecentListActionExecutor.class.getSimpleName());
    /**
     * These collaborators are kept only so each cross-device removal task can be built with them;
     * the executor calls none of them itself.
     */
    private final CdaController mCdaController;
    private final IDataSource mRecentMediaBrowseItemDataSource;
    private final CdaProducer mCdaProducer;
    private final GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private final GTICache mGTICache;
    private final MBSystem mMBSystem;
    private final RemoteSettings mRemoteSettings;
    private final Handler mHandler;

    public RemoveMbItemFromRecentListActionExecutor(CdaController cdaController,
                                                    IDataSource recentMediaBrowseItemDataSource,
                                                    CdaProducer cdaProducer,
                                                    GTIToMBobjectFetchController gtiToMBobjectFetchController,
                                                    GTICache gtiCache,
                                                    MBSystem mbSystem,
                                                    RemoteSettings remoteSettings,
                                                    Handler handler) {
        mCdaController = cdaController;
        mRecentMediaBrowseItemDataSource = recentMediaBrowseItemDataSource;
        mCdaProducer = cdaProducer;
        mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
        mGTICache = gtiCache;
        mMBSystem = mbSystem;
        mRemoteSettings = remoteSettings;
        mHandler = handler;
    }

    @Override
    public void execute(final Context context, final RemoveItemFromListAction action, final IExecutorCallback callback,
                        final MetricObjectsMap metricObjectsMap, final BaseMetadata metadata) {
        // The cast routes calls typed as RemoveItemFromListAction to the recents-specific
        // overload. Any other action subclass throws ClassCastException.
        execute(context, (RemoveMbItemFromRecentListAction) action, callback, metricObjectsMap, metadata);
    }

    public void execute(final Context context, final RemoveMbItemFromRecentListAction action,
                        final IExecutorCallback callback, final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata metadata) {
        Preconditions.checkNotNull(context, "context must not be null");
        Preconditions.checkNotNull(action, "action must not be null");
        Item item = action.getItem();
        if (item != null) {
            /*
            The button pressed item will be tracked in this list.
             */
            Recentable recentable = (Recentable) RecentChannelItem.getInstance().getItemToRecentableMap().get(item);
            if (recentable != null) {
                List<String> cardIds = new ArrayList<>();
                // The list holds a single card id, so the broadcast targets only this card and is
                // addressed to that card's own producer id.
                cardIds.add(((LauncherCard) recentable).getCard().getCardId());
                context.sendBroadcast(
                        CardUtil.getRemoveFromRecentIntent(((LauncherCard) recentable).getCard().getProducerId(),
                                cardIds));
            } else {
                // For an untracked item no broadcast is sent, but the row removal, cache
                // invalidation and cross-device pass below still run.
                Log.e(TAG, "item not being tracked " + item.getRef());
                Log.wtf(TAG, "item to be removed not tracked");
            }
            // The callback fires here, before the cache invalidation and the background task. A
            // success report therefore does not mean the cross-device cleanup has finished.
            super.execute(context, action, callback, metricObjectsMap, metadata);

            // Invalidate prime_root cache
            MediaBrowseCacheContext.getInstance().removeFromCaches("[reftype=browse/menu,refid=prime_root]");

            // The cross-device pass is optional. Without it, only the local card, the row and the
            // cache entry are affected.
            if (Util.isCrossDeviceRecentsEnabled(context)) {
                // Each removal starts a new task instance, and AsyncTask.execute runs
                // doInBackground off the calling thread.
                new RemoveMbItemTask(item,
                        mCdaProducer,
                        mCdaController,
                        mRecentMediaBrowseItemDataSource,
                        mGTIToMBobjectFetchController,
                        mGTICache,
                        mMBSystem,
                        mRemoteSettings,
                        mHandler).execute();
            }

        } else {
            // With a null item there is no broadcast, no row removal and no cache change; only
            // failure is reported.
            Log.e(TAG, "Failed to remove Media Browse item from Recent list.");
            if (callback != null) {
                callback.onFailure(action);
            }
        }
    }

    @Override
    public void execute(final Context context, final Object action, final IExecutorCallback callback,
                        final MetricObjectsMap metricObjectsMap, final BaseMetadata metadata) {
        // This override sends the IExecutor entry point directly to the recents-specific overload,
        // skipping the base cast.
        execute(context, (RemoveMbItemFromRecentListAction) action, callback, metricObjectsMap, metadata);
    }

    /**
     * Because the class is static it keeps no reference to the executor. It receives every
     * collaborator through its constructor and removes matches of a single item, mRecentItem.
     */
    private static final class RemoveMbItemTask extends AsyncTask<Void, Void, Void> {

        private final Item mRecentItem;

        private final CdaProducer mCdaProducer;
        private final CdaController mCdaController;
        private final IDataSource mRecentMediaBrowseItemDataSource;
        private GTIToMBobjectFetchController mGTIToMBobjectFetchController;
        private final GTICache mGTICache;
        private final MBSystem mMBSystem;
        private final RemoteSettings mRemoteSettings;
        private final Handler mHandler;

        RemoveMbItemTask(final Item recentItem,
                         final CdaProducer cdaProducer,
                         final CdaController cdaController,
                         final IDataSource recentMediaBrowseItemDataSource,
                         final GTIToMBobjectFetchController gtiToMBobjectFetchController,
                         final GTICache gtiCache,
                         final MBSystem mbSystem,
                         final RemoteSettings remoteSettings,
                         final Handler handler) {
            mRecentItem = recentItem;
            mCdaProducer = cdaProducer;
            mCdaController = cdaController;
            mRecentMediaBrowseItemDataSource = recentMediaBrowseItemDataSource;
            mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
            mGTICache = gtiCache;
            mMBSystem = mbSystem;
            mRemoteSettings = remoteSettings;
            mHandler = handler;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // A data source is built on each run from the held collaborators and the shared
            // RecentChannelItem instance. It is used only to turn recent item ids back into Media
            // Browse items.
            final CdaRecentItemDataSource dataSource = new CdaRecentItemDataSource(mRecentMediaBrowseItemDataSource,
                    RecentChannelItem.getInstance(),
                    mCdaProducer,
                    mGTIToMBobjectFetchController,
                    mGTICache,
                    mMBSystem,
                    mRemoteSettings,
                    mHandler);

            // This requests item cards targeted at home recents. The remaining work happens inside
            // the returned callback, so doInBackground can return before any removal takes place.
            mCdaController.requestLauncherCards(CardTarget.TARGET_HOME_RECENTS, CardType.ITEM, new ILauncherCardsCallback() {
                @Override
                public void onLauncherCardsReturned(final ArrayList launcherCards) {
                    ArrayList<RecentItemId> recentItemIds = new ArrayList<>();
                    // The raw list is cast unchecked, on the assumption that it holds only
                    // LauncherCard objects.
                    for(final LauncherCard card : (ArrayList<LauncherCard>)launcherCards) {
                        // Only ids whose source is Media Browse are kept. For example, five cards
                        // of which two come from Media Browse produce a request for those two ids.
                        if(card.getRecentItemId().getSource().equals(RecentItemId.Source.MEDIABROWSE)) {
                            recentItemIds.add(card.getRecentItemId());
                        }
                    }
                    /*
                    Filter Mb items stored in launchercards and remove all matching ref
                     */
                    dataSource.requestItems(recentItemIds, new IDataSource.IDataRequestCallback() {
                        @Override
                        public void onSuccess(final Map dataMap) {
                            // Only the map's values are read, each cast to a list of results; the
                            // keys are ignored.
                            for (List dataList : (Collection<List>)dataMap.values()) {
                                for (Object data : dataList) {
                                    // A match is decided by equals against the removed item. Every
                                    // equal item found across all lists is passed to the producer,
                                    // not just the first.
                                    if (data instanceof Item && data.equals(mRecentItem)) {
                                        Item item = (Item) data;
                                        // Expired matches are skipped and stay as they are.
                                        if (!item.isExpired()) {
                                            CdaLog.i(TAG, "found mb item to be removed");
                                            mCdaProducer.removeCardFromRecents(item);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(final List routeIds) {
                            // If the fetch fails, nothing is removed; the route ids are ignored
                            // and the request is not retried.
                            Log.e(TAG, "failed to fetch mb items");
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            });
            // The task has no result, and no onPostExecute is overridden, so nothing runs on
            // completion.
            return null;
        }
    }

}
