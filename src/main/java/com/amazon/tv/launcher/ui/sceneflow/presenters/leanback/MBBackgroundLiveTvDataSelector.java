/*
 * Chooses what the live preview area tunes to and manages that tuning across selection and scene
 * lifecycle. loadLiveTvPlayback pulls an ItemCard out of the given item, reads a provider id and
 * channel URI from its template, and either tunes the TvTuneManager or resets it when no channel
 * can be found. On the first load after construction or deselection it registers a lifecycle
 * observer and, if the scene is already paused or stopped, pauses the tuner instead of tuning.
 * notifyDeselected removes that observer so the next load repeats the check, and notifyInactive
 * also resets the tuner.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.media.tv.TvContract;

import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.launcher.util.TvTuneManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

/**
 * Class to help with control of selecting what LiveTV content to play in the Multi-Background LiveTV Preview area
 * of the Main Menu.
 *
 * When called with a payload, this class is passed a TvLiveItemTemplate backed instance, which contains a TIF ID and
 * a channel id, and tunes to that channel.
 */

public class MBBackgroundLiveTvDataSelector {

    private final String TAG = Utils.safeTag(MBBackgroundLiveTvDataSelector.class.getSimpleName());

    private final TvTuneManager mTvTuneManager;

    private final SceneNodeLifecycleObservable mLifecycleObservable;

    /**
     * Non-null only between the first loadLiveTvPlayback call and the next notifyDeselected; its
     * presence marks that the lifecycle check has already run.
     */
    private ISceneNodeLifeCycleObserver mSceneNodeLifeCycleObserver;

    // guards mSceneNodeLifeCycleObserver
    private final Object mLock = new Object();

    public MBBackgroundLiveTvDataSelector(TvTuneManager tvTuneManager,
                                          SceneNodeLifecycleObservable lifecycleObservable) {
        mTvTuneManager = tvTuneManager;
        mLifecycleObservable = lifecycleObservable;
    }

    /**
     * Fetches codename identifying the Live Tv, calls tvInput manager to start playing it.
     * @param liveTvItem is not null.
     * */
    public void loadLiveTvPlayback(final Object liveTvItem) {
        synchronized (mLock) {
            // Only the first call after construction or deselection enters this block; later calls
            // go straight to reading the item.
            if (mSceneNodeLifeCycleObserver == null) {
                mSceneNodeLifeCycleObserver = new SceneNodeLifecycleObserver() {
                    @Override
                    public void onResume() {
                    }

                    @Override
                    public void onPause() {
                    }
                };
                mLifecycleObservable.registerObserver(mSceneNodeLifeCycleObserver);

                // With no recorded state yet, the call ends here after registering, so nothing is
                // tuned or reset on this call.
                if (mLifecycleObservable.getCurrentState() == null) {
                    return;
                }

                switch (mLifecycleObservable.getCurrentState()) {
                    // inactive, pause playback
                    case PAUSE:
                    case STOP:
                        // An inactive scene gets the tuner paused rather than a new tune, and the
                        // method ends without reading the item.
                        mTvTuneManager.onPause();
                        return;
                    default:
                }
            }
        }

        final ItemCard itemCard;

        // Items that are not live skip this block and reach the reset at the end, which turns the
        // preview off.
        if (Util.isLiveItem(liveTvItem)) {
            if (liveTvItem instanceof ItemCardObservable) {
                itemCard = ((ItemCardObservable) liveTvItem).getItemCard();
            } else if (liveTvItem instanceof ITvInputWrapper) {
                itemCard = ((ITvInputWrapper) liveTvItem).getItemCard();
            } else {
                itemCard = null;
                UnhandledException.onException(TAG, new IllegalArgumentException("Expected a LiveTV class type, got "
                        + liveTvItem.getClass().getSimpleName() + " instead"));
            }

            // An unsupported wrapper type has already been reported, and returning here leaves the
            // current tuning untouched instead of resetting it.
            if (itemCard == null) {
                return;
            }

            final String providerId;
            final String channelId;

            final TvItemTemplate itemTemplate = itemCard.getTemplateData();

            if (itemTemplate instanceof TvLiveItemTemplate) {
                final TvLiveItemTemplate liveTvTemplate = (TvLiveItemTemplate) itemTemplate;
                providerId = liveTvTemplate.getTifProviderId();
                channelId = liveTvTemplate.getTifChannelUri();
            } else if (itemTemplate instanceof TvInputItemTemplate) {
                final TvInputItemTemplate inputItemTemplate = (TvInputItemTemplate) itemTemplate;
                providerId = inputItemTemplate.getInputId();
                // For an input template the channel URI is derived from the input id through
                // TvContract's passthrough-input builder, so provider and channel both come from
                // the same id.
                channelId = TvContract.buildChannelUriForPassthroughInput(providerId).toString();
            } else if (itemTemplate instanceof TvLivePreviewItemTemplate) {
                final TvLivePreviewItemTemplate liveTvTemplate = (TvLivePreviewItemTemplate) itemTemplate;
                providerId = liveTvTemplate.getTifProviderId();
                channelId = liveTvTemplate.getTifChannelUri();
            } else {
                providerId = null;
                channelId = null;
                UnhandledException.onException(TAG, new IllegalArgumentException("Expected a TvLiveItemTemplate" +
                        " or a TvInputItemTemplate type, got " + (itemTemplate != null ?
                                itemTemplate.getClass().getSimpleName() : "null") + " instead"));
            }

            // A null or empty channel, such as the nulls set for an unrecognised template, skips
            // tuning and reaches the reset below.
            if (channelId != null && !channelId.isEmpty()) {
                mTvTuneManager.tune(providerId, channelId, null);
                return;
            } /* else fall through to turn off preview as we are unable to tune */
        }

        mTvTuneManager.reset();
    }

    public void notifyDeselected() {
        synchronized (mLock) {
            if (mSceneNodeLifeCycleObserver != null) {
                mLifecycleObservable.unregisterObserver(mSceneNodeLifeCycleObserver);
                mSceneNodeLifeCycleObserver = null;
            }
        }

        // Only notifies the tuner when it reports an active tuning, so deselecting an idle preview
        // makes no call to it.
        if (mTvTuneManager.hasTuning()) {
            mTvTuneManager.notifyDeselected();
        }
    }

    /**
     * Release TIF player.
     */
    public void notifyInactive() {
        notifyDeselected();
        mTvTuneManager.reset();
    }
}
