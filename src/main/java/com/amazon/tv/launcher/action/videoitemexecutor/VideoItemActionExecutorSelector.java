/*
 * Maps a video-item action object to the IExecutor that carries it out. The constructor builds six
 * executors once and shares them across calls; it also keeps the data source, Alexa client and
 * caching manager so that some executors can be built fresh for each request. getExecutor tests
 * the item's runtime type in a fixed order and returns the first match. Unmatched types, viewing
 * options with no applicable option, and unhandled action types all give null, and a null item is
 * rejected outright.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.mbitemexecutor.RemoveMbItemFromListActionExecutor;
import com.amazon.tv.launcher.action.mbitemexecutor.RemoveMbItemFromRecentListActionExecutor;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromListAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromRecentListAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.FarFieldShowCAWAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.NavigateToDetailPageAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the executor responsible for each kind of video item action.
 */
public class VideoItemActionExecutorSelector extends BaseExecutorSelector {

    /**
     * Tag for the error logs written when getExecutor cannot choose an executor.
     */
    private static final String TAG = Utils.safeTag(VideoItemActionExecutorSelector.class.getSimpleName());

    /**
     * These three are not used directly; they are kept only to build the per-call
     * DialogActionExecutor and FarFieldShowCAWActionExecutor.
     */
    private final IDataSource mMediaBrowseItemDataSource;
    private final AlexaClient mAlexaClient;
    private final ContentCachingManager mContentCachingManager;

    /**
     * These six are created once in the constructor and returned for every matching item, so the
     * same instance serves every click and any state it keeps carries over between them.
     */
    private final GlobalSmartlistToggleActionExecutor mGlobalSmartlistToggleActionExecutor;
    private final PlayTrailerActionExecutor mPlayTrailerActionExecutor;
    private final FireChannelPlayTrailerActionExecutor mFireChannelPlayTrailerActionExecutor;
    private final PurchaseAndPlayActionExecutor mPurchaseAndPlayActionExecutor;
    private final RemoveMbItemFromRecentListActionExecutor mRemoveFromRecentActionExecutor;
    private final RemoveMbItemFromListActionExecutor mRemoveFromChannelActionExecutor;

    /**
     * Each data source is injected by its own type: the recent one for removing items from
     * recents, the general media-browse one for far-field actions.
     */
    @Inject
    VideoItemActionExecutorSelector(
            final EventBus eventBus,
                    final PlaybackManager playbackManager,
                    final RecentMediaBrowseItemDataSource recentMediaBrowseItemDataSource,
                    final MediaBrowseItemDataSource mediaBrowseItemDataSource,
                    final AlexaClient alexaClient,
                    final CdaController cdaController,
                    final CdaProducer cdaProducer,
                    final ContentCachingManager contentCachingManager,
                    final GTIToMBobjectFetchController gtiToMBobjectFetchController,
                    final GTICache gtiCache,
                    final MBSystem mbSystem,
                    final RemoteSettings remoteSettings) {
        mGlobalSmartlistToggleActionExecutor = new GlobalSmartlistToggleActionExecutor(eventBus);
        mPlayTrailerActionExecutor = new PlayTrailerActionExecutor(playbackManager);
        mFireChannelPlayTrailerActionExecutor = new FireChannelPlayTrailerActionExecutor();
        mPurchaseAndPlayActionExecutor = new PurchaseAndPlayActionExecutor(playbackManager);
        // new Handler() with no Looper argument binds to the Looper of the thread running this
        // constructor, and Android throws if that thread has none, so this selector must be built
        // on a thread with a Looper.
        mRemoveFromRecentActionExecutor = new RemoveMbItemFromRecentListActionExecutor(cdaController,
                recentMediaBrowseItemDataSource,
                cdaProducer,
                gtiToMBobjectFetchController,
                gtiCache,
                mbSystem,
                remoteSettings,
                new Handler());
        // Needs no dependencies, unlike the recent-list remover above, which takes the recent data
        // source and CDA collaborators.
        mRemoveFromChannelActionExecutor = new RemoveMbItemFromListActionExecutor();

        mMediaBrowseItemDataSource = mediaBrowseItemDataSource;
        mAlexaClient = alexaClient;
        mContentCachingManager = contentCachingManager;
    }


    @Override
    public final IExecutor getExecutor(Object item) {
        // Fails with NullPointerException before any type test, so a null item never reaches the
        // branches and never returns null silently.
        Preconditions.checkNotNull(item);
        IExecutor executor = null;
        // Branches are tested top to bottom and the first instanceof match wins, so an item whose
        // class extends more than one listed type gets the executor of the earliest branch.
        if (item instanceof PlayTrailerAction) {
            // The constant is the receiver of equals, so a null provider string does not throw; it
            // selects mPlayTrailerActionExecutor. Only an exact match picks the Fire channel
            // executor.
            executor = "lahey".equals(getTrailerPlaybackProvider((PlayTrailerAction) item)) ?
                    mFireChannelPlayTrailerActionExecutor : mPlayTrailerActionExecutor;
        } else if (item instanceof GlobalSmartlistToggleAction) {
            executor = mGlobalSmartlistToggleActionExecutor;
        } else if (item instanceof ViewingOptionAction) {
            final ViewingOptionAction viewingOptionAction = (ViewingOptionAction) item;
            final Action action = viewingOptionAction.getAction();
            // Switching on an enum calls its ordinal, so a null action type throws
            // NullPointerException here rather than reaching default.
            switch (action.getActionType()) {
                case PURCHASE:
                case OPTION:
                    // PURCHASE and OPTION share this path. When the item's options hold no viewing
                    // option for this action, the error is logged and executor stays null;
                    // otherwise the shared purchase-and-play executor is used.
                    if (ViewingOptionUtils.getViewingOption(viewingOptionAction.getOptions(), action) == null) {
                        Log.e(TAG, "No applicable ViewingOption for action button of type OPTION");
                    } else {
                        executor = mPurchaseAndPlayActionExecutor;
                    }
                    break;
                case DIALOG:
                case MWTW:
                    // Built anew on each click with the injected caching manager, so no dialog
                    // state is shared between requests.
                    executor = new DialogActionExecutor(mContentCachingManager);
                    break;
                // Any other action type is logged with its value and leaves executor null.
                default:
                    Log.e(TAG, "Unknown action type " + action.getActionType() + " clicked.");
                    break;
            }
        } else if (item instanceof RemoveMbItemFromRecentListAction) {
            executor = mRemoveFromRecentActionExecutor;
        }else if (item instanceof RemoveMbItemFromListAction) {
            executor = mRemoveFromChannelActionExecutor;
        } else if (item instanceof FarFieldShowCAWAction) {
            // Bound to this specific action at construction, which is why a new instance is made
            // per request instead of a shared field.
            executor = new FarFieldShowCAWActionExecutor((FarFieldShowCAWAction)item, mMediaBrowseItemDataSource, mAlexaClient);
        } else if (item instanceof NavigateToDetailPageAction) {
            // Made per call with no arguments; nothing from the item is passed at construction.
            executor = new NavigateToDetailPageActionExecutor();
        }
        // Null here means no branch produced an executor, so callers must check for null before
        // running it.
        return executor;
    }

    /**
     * Delegates to FireChannelExecutorUtils using only the action's video item; the result is
     * compared in getExecutor to choose the trailer executor.
     */
    private String getTrailerPlaybackProvider(PlayTrailerAction action) {
        return FireChannelExecutorUtils.getTrailerProvider(action.getVideoItem());
    }
}
