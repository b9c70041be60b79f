/*
 * Plays a live TV channel preview for a selected live item. loadVideoPreview turns the item into
 * an ItemCard and reads a provider id and a channel URI from its template into mProviderId and
 * mChannelId. When both are non-empty, it asks the shared VideoPreview to prepare a URL built from
 * them. It also registers a scene lifecycle observer that pauses on scene pause and, 1.5 seconds
 * after a resume, reloads or resumes the preview, plus a player state listener that starts
 * playback once preparation finishes while the scene is resumed. notifyDeselected undoes all of
 * this and clears both ids, so the next loadVideoPreview must set them again.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.media.tv.TvContract;
import android.os.Handler;

import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to handle en-queuing video for preview for Live TV content.
 */
public class MiniDetailLiveTvPlayer extends MiniDetailVideoPlayer {
    private static final String TAG = Utils.safeTag(MiniDetailLiveTvPlayer.class.getSimpleName());
    /**
     * Package-private channel ids. Both must be non-empty for isInitialised to pass, and both are
     * set back to null on deselection or when the item or template is not supported.
     */
    String mProviderId = null;
    String mChannelId = null;
    /**
     * Host from the latest loadVideoPreview, kept so the delayed runnable can prepare again after
     * a resume without being passed a host.
     */
    private VideoPreview.Host mHost;
    private final LiveTvURLProvider mLiveTvURLProvider = new LiveTvURLProvider();
    private final Handler mHandler;
    /**
     * Registered only after the ids are valid. Only PREPARED and ERROR trigger anything; every
     * other state is ignored.
     */
    private final PlayerState.StateChangeListener mPlayerStateChangeListener = new PlayerState.StateChangeListener() {
        @Override
        public void onStateChange(final PlayerState.State state,
                                  final MediaPlayerMetadata mediaPlayerMetadata,
                                  final MediaPlayerError mediaPlayerError) {
            switch (state) {
                case PREPARED:
                    // A preview that finishes preparing while the scene is paused stays prepared;
                    // mLoadPreviewRunnable starts it after the next resume.
                    if (mLifecycleObservable.getCurrentState() == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                        mVideoPreview.play();
                    }
                    break;

                case ERROR:
                    mVideoPreview.reset();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Posted 1500 ms after a scene resume. A RESET or PAUSED player is reset and prepared again
     * from the stored host and ids. Any other state is resumed, and it plays at once if it is
     * already PREPARED; otherwise the listener's PREPARED case starts it later.
     */
    protected final Runnable mLoadPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            final PlayerState.State playerState = mVideoPreview.getPlayerState();
            if (playerState == PlayerState.State.RESET || playerState == PlayerState.State.PAUSED) {
                mVideoPreview.reset();
                // Guards against the runnable firing after notifyDeselected cleared the ids, or
                // before any host was stored; in that case the preview is only reset.
                if (isInitialised() && mHost != null) {
                    mVideoPreview.prepare(mHost, mLiveTvURLProvider.toURL(mProviderId, mChannelId), false);
                }
            } else {
                mVideoPreview.resume();
                if (mVideoPreview.getPlayerState() == PlayerState.State.PREPARED) {
                    mVideoPreview.play();
                }
            }
        }
    };

    public MiniDetailLiveTvPlayer(final SceneNodeLifecycleObservable lifecycleObservable,
                                  final Handler handler,
                                  final VideoPreview videoPreviewImpl) {
        super(lifecycleObservable,
                videoPreviewImpl,
                Dependencies.get().getDirectiveNotificationManager());

        mHandler = handler;
    }

    /**
     * Both wrapper types carry their own card. Any other item is cast directly, so it must already
     * be an ItemCard or the cast throws ClassCastException.
     */
    private ItemCard getLiveItemCard(final Object item) {
        ItemCard itemCard;
        if (item instanceof LiveItemCardWrapper.LiveItemCardObservable) {
            itemCard = ((LiveItemCardWrapper.LiveItemCardObservable) item).getItemCard();
        } else if (item instanceof ITvInputWrapper) {
            itemCard = ((ITvInputWrapper) item).getItemCard();
        } else {
            itemCard = (ItemCard) item;
        }

        return itemCard;
    }

    /**
     * The template type decides which fields supply the ids. An unknown or null template clears
     * both ids and reports the problem, which leaves the player uninitialised so nothing is
     * prepared.
     */
    private void initChannelInfo(final ItemCard itemCard) {
        final TvItemTemplate tvItemTemplate = itemCard.getTemplateData();
        if (tvItemTemplate instanceof TvLiveItemTemplate) {
            final TvLiveItemTemplate liveItemTemplate = (TvLiveItemTemplate) tvItemTemplate;
            mProviderId = liveItemTemplate.getTifProviderId();
            mChannelId = liveItemTemplate.getTifChannelUri();
        } else if (tvItemTemplate instanceof TvInputItemTemplate) {
            final TvInputItemTemplate inputItemTemplate = (TvInputItemTemplate) tvItemTemplate;
            mProviderId = inputItemTemplate.getInputId();
            // A passthrough input has no channel URI in its template, so one is built from the
            // input id with TvContract.
            mChannelId = TvContract.buildChannelUriForPassthroughInput(mProviderId).toString();
        } else if (tvItemTemplate instanceof TvLiveProgramItemTemplate) {
            final TvLiveProgramItemTemplate liveProgrammeItemTemplate
                    = (TvLiveProgramItemTemplate) tvItemTemplate;
            mProviderId = liveProgrammeItemTemplate.getTvViewProviderId();
            mChannelId = liveProgrammeItemTemplate.getTvViewChannelUri();
        } else {
            mProviderId = null;
            mChannelId = null;
            UnhandledException.onException(TAG, new IllegalArgumentException("Expected TvInputItemTemplate or Live Related "
                    + "Template, got " + (tvItemTemplate != null ? tvItemTemplate.getClass().getSimpleName() : "null") + " instead"));
        }

    }

    private boolean isInitialised() {
        // StringUtils.isEmpty treats null and "" alike, so an empty id from a template counts as
        // missing.
        return !StringUtils.isEmpty(mProviderId) && !StringUtils.isEmpty(mChannelId);
    }

    private void prepareVideoPreview(final VideoPreview.Host host) {
        if (isInitialised()) {
            mVideoPreview.prepare(
                    host,
                    mLiveTvURLProvider.toURL(mProviderId, mChannelId),
                    false);
        }
    }

    @Override
    protected void onWindowFocusChanged(final boolean hasWindowFocus) {
        //Handle by overriding this and adding necessary handling that is specific to its subclass
    }

    void initialize(final Object item) {
        if (Util.isLiveItem(item)) {
            initChannelInfo(getLiveItemCard(item));
        } else {
            mProviderId = null;
            mChannelId = null;
            UnhandledException.onException(TAG, new IllegalArgumentException("Expected a LiveTV class type, got "
                    + (item.getClass().getSimpleName()) + " instead"));
        }
    }

    /**
     * Does not call the base method, so no window-focus listener is attached for live items;
     * onWindowFocusChanged is empty here anyway.
     */
    @Override
    public void loadVideoPreview(final VideoPreview.Host host, final Object item) {
        mHost = host;

        initialize(item);

        if (isInitialised()) {
            // The base keeps only the first observer until it is deregistered, so a repeated load
            // without deselection keeps the earlier observer. That observer uses the same fields,
            // so it still works.
            registerLifeCycleObserver(new SceneNodeLifecycleObserver() {
                @Override
                public void onDestroy() {
                    notifyDeselected();
                }

                @Override
                public void onPause() {
                    // Cancels a load still pending from an earlier resume, so a quick resume
                    // followed by a pause does not restart the preview.
                    mHandler.removeCallbacks(mLoadPreviewRunnable);
                    mVideoPreview.pause();
                }

                @Override
                public void onResume() {
                    mHandler.postDelayed(mLoadPreviewRunnable, 1500L);
                }
            });

            registerStateChangeObserver(mPlayerStateChangeListener);
            // Prepares without autoplay; playback starts in the PREPARED callback only if the
            // scene is resumed by then.
            prepareVideoPreview(host);
        }
    }

    @Override
    public void notifyDeselected() {
        // The base call removes the focus listener and the lifecycle observer and resets the
        // preview. After that the state listener is removed, and the ids are cleared so any
        // runnable still posted takes the reset-only path.
        super.notifyDeselected();
        mVideoPreview.reset();
        unregisterStateChangeObserver(mPlayerStateChangeListener);

        mProviderId = null;
        mChannelId = null;
    }
}
