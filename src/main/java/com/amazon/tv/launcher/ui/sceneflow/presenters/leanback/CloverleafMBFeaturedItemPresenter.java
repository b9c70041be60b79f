/*
 * Binds a FeaturedItem from the media browse model. The base class first attaches a video preview,
 * live when the item's live stream is enabled, and binds the view. The item's background and logo
 * image URLs, video clip with its id, and content description then go to the view. A null item
 * unbinds the view instead.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import javax.inject.Provider;

public class CloverleafMBFeaturedItemPresenter extends CloverleafFeaturedItemPresenter
{
    private static final String TAG;
    
    public CloverleafMBFeaturedItemPresenter(final SceneNodeLifecycleObservable lifecycleObservable, final LauncherViewFactory viewFactory, final Provider<VideoPreview> videoPreviewProvider, final Provider<VideoPreview> videoLivePreviewProvider, final VideoPreviewEnabledObserver videoPreviewEnabledObserver, final ImageRequest.OnImageLoadedListener imageLoadedListener, final RemoteSettings remoteSettings) {
        super(lifecycleObservable, viewFactory, videoPreviewProvider, videoLivePreviewProvider, videoPreviewEnabledObserver, imageLoadedListener, remoteSettings);
    }
    
    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        // The item is a FeaturedItem, so the base bind builds its live-stream data and may choose
        // the live preview.
        super.onBindViewHolder(viewHolder, item);
        final CloverleafFeaturedItemView view = (CloverleafFeaturedItemView)viewHolder.view;
        if (item == null) {
            this.onUnbindViewHolder(viewHolder);
        }
        else {
            final ImageRequest.OnImageLoadedListener featuredItemImageLoadedListener = this.getFeaturedItemImageLoadedListener();
            // Any non-null item must be a FeaturedItem, or this cast throws ClassCastException.
            final FeaturedItem featuredItem = (FeaturedItem)item;
            // A missing background or logo image is skipped; any image that is set still reports
            // to the shared listener.
            if (featuredItem.getBackgroundImage() != null) {
                view.setBackgroundUrl(featuredItem.getBackgroundImage().getQualifiedImageUrl(), this.mLifecycleObservable, featuredItemImageLoadedListener);
            }
            if (featuredItem.getLogoImage() != null) {
                view.setLogoImageUrl(featuredItem.getLogoImage().getQualifiedImageUrl(), this.mLifecycleObservable, featuredItemImageLoadedListener);
            }
            // The clip is paired with the item's getCsId value, the same pairing the ad presenter
            // uses.
            view.setVideoUrl(featuredItem.getVideoClip(), featuredItem.getCsId());
            view.setContentDescription(featuredItem.getContentDescription());
        }
    }
    
    static {
        TAG = Utils.safeTag(CloverleafAdFeaturedItemPresenter.class.getSimpleName());
    }
}
