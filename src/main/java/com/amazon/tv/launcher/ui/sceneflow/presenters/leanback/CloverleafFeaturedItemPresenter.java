/*
 * Base presenter for featured-row items drawn by CloverleafFeaturedItemView. Creating a holder
 * builds the view through the view factory. Binding attaches a live-stream preview when the item
 * is a FeaturedItem with live streaming enabled, or a regular preview otherwise, then binds the
 * view; unbinding reverses both steps. Subclasses call this bind first and then fill in images and
 * text. All their image loads go through one shared listener, which records success and failure
 * metrics and forwards results to the listener given to the constructor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public abstract class CloverleafFeaturedItemPresenter extends Presenter
{
    private static final String TAG;
    private final LauncherViewFactory mViewFactory;
    private final Provider<VideoPreview> mVideoPreviewProvider;
    private final Provider<VideoPreview> mVideoLivePreviewProvider;
    private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;
    /**
     * Weakly wraps the same listener stored in mImageLoadedListener; the shared listener reads it
     * and skips forwarding when get returns null.
     */
    private final WeakReference<ImageRequest.OnImageLoadedListener> mImageLoadedListenerWeakReference;
    private final RemoteSettings mRemoteSettings;
    /**
     * One instance per presenter, shared by every view it binds, so its success counter spans
     * images from all bound views.
     */
    private final ImageRequest.OnImageLoadedListener mFeaturedItemImageLoadedListener;
    protected final SceneNodeLifecycleObservable mLifecycleObservable;
    
    public CloverleafFeaturedItemPresenter(final SceneNodeLifecycleObservable lifecycleObservable, final LauncherViewFactory viewFactory, final Provider<VideoPreview> videoPreviewProvider, final Provider<VideoPreview> videoLivePreviewProvider, final VideoPreviewEnabledObserver videoPreviewEnabledObserver, final ImageRequest.OnImageLoadedListener imageLoadedListener, final RemoteSettings remoteSettings) {
        this.mFeaturedItemImageLoadedListener = new ImageRequest.OnImageLoadedListener() {
            // Successful loads counted since the last forward.
            private int imageLoadSuccessCount = 0;
            
            @Override
            public void onImageLoadFailed() {
                // The wtf log is written only when Util.isRandomlyChosen(10000) returns true,
                // while the failure counter metric below is recorded on every failure.
                if (Util.isRandomlyChosen(10000)) {
                    Log.wtf(CloverleafFeaturedItemPresenter.TAG, "Failed to load FR image");
                }
                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.ImageLoadFailureCount.get("FR"));
                if (CloverleafFeaturedItemPresenter.this.mImageLoadedListenerWeakReference.get() != null) {
                    // Each failure is forwarded at once, with no counting.
                    CloverleafFeaturedItemPresenter.this.mImageLoadedListenerWeakReference.get().onImageLoadFailed();
                }
            }
            
            @Override
            public void onImageLoaded() {
                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.ImageLoadSuccessCount.get("FR"));
                // Forward only once two images have loaded.
                ++this.imageLoadSuccessCount;
                // Forwarding waits for the second success. If a background and a logo both load,
                // the count goes 1 then 2; the second load forwards onImageLoaded and resets the
                // count to 0, so the next pair forwards again.
                if (this.imageLoadSuccessCount == 2 && CloverleafFeaturedItemPresenter.this.mImageLoadedListenerWeakReference.get() != null) {
                    CloverleafFeaturedItemPresenter.this.mImageLoadedListenerWeakReference.get().onImageLoaded();
                    this.imageLoadSuccessCount = 0;
                }
            }
        };
        this.mLifecycleObservable = lifecycleObservable;
        this.mViewFactory = viewFactory;
        this.mVideoPreviewProvider = videoPreviewProvider;
        this.mVideoLivePreviewProvider = videoLivePreviewProvider;
        this.mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
        this.mImageLoadedListener = imageLoadedListener;
        this.mImageLoadedListenerWeakReference = new WeakReference<>(this.mImageLoadedListener);
        this.mRemoteSettings = remoteSettings;
    }
    
    protected ImageRequest.OnImageLoadedListener getFeaturedItemImageLoadedListener() {
        return this.mFeaturedItemImageLoadedListener;
    }
    
    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        final CloverleafFeaturedItemView cloverleafFeaturedItemView = (CloverleafFeaturedItemView)viewHolder.view;
        // An item of any other type leaves featuredItem null, so it always gets the regular
        // preview.
        FeaturedItem featuredItem = null;
        if (item instanceof FeaturedItem) {
            featuredItem = (FeaturedItem)item;
        }
        LiveStreamPreviewData featuredItemLiveStream = null;
        if (featuredItem != null) {
            // The live-stream data combines the item's playback data, playback window start and
            // end, and show and autorotation flags with remote settings. Its isLiveStreamEnabled
            // result picks the preview below.
            featuredItemLiveStream = new LiveStreamPreviewData(featuredItem.getLiveStreamPlaybackData(), featuredItem.getPlaybackWindowStart(), featuredItem.getPlaybackWindowEnd(), featuredItem.getShowLiveStream(), featuredItem.getAllowAutorotationDuringLiveStream(), this.mRemoteSettings);
        }
        if (featuredItemLiveStream != null && featuredItemLiveStream.isLiveStreamEnabled()) {
            // The provider is asked on every bind, and what it returns is paired with the
            // live-stream data.
            cloverleafFeaturedItemView.setVideoPreview(this.mVideoLivePreviewProvider.get(), featuredItemLiveStream);
        }
        else {
            // The regular preview gets null stream data.
            cloverleafFeaturedItemView.setVideoPreview(this.mVideoPreviewProvider.get(), null);
        }
        // bind runs after the preview is set, so the view is bound with its preview already in
        // place.
        cloverleafFeaturedItemView.bind();
    }
    
    @Override
    public Presenter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        // Each view gets a new Handler, created on the thread that calls onCreateViewHolder and
        // tied to that thread's Looper.
        return new Presenter.ViewHolder(this.mViewFactory.createCloverleafFeaturedItemView(viewGroup.getContext(), this.mLifecycleObservable, new Handler(), this.mVideoPreviewEnabledObserver));
    }
    
    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        final CloverleafFeaturedItemView cloverleafFeaturedItemView = (CloverleafFeaturedItemView)viewHolder.view;
        // The view is unbound before its preview is removed, the reverse of the bind order.
        cloverleafFeaturedItemView.unbind();
        cloverleafFeaturedItemView.unsetVideoPreview();
    }
    
    static {
        TAG = "CloverleafFeaturedItemPresenter";
    }
}
