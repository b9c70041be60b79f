/*
 * Binds an ad slot in the featured row. The base class first sets up a video preview and binds the
 * view. The AdFeaturedItem's wrapped FeaturedItem then supplies the background, logo, video clip
 * and content description. A null item, or an ad with no wrapped item, unbinds the view instead.
 * Image loads report through the base class's shared listener.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Provider;

public class CloverleafAdFeaturedItemPresenter extends CloverleafFeaturedItemPresenter
{
    CloverleafAdFeaturedItemPresenter(final SceneNodeLifecycleObservable lifecycleObservable, final LauncherViewFactory viewFactory, final Provider<VideoPreview> videoPreviewProvider, final Provider<VideoPreview> videoLivePreviewProvider, final VideoPreviewEnabledObserver videoPreviewEnabledObserver, final ImageRequest.OnImageLoadedListener imageLoadedListener, final RemoteSettings remoteSettings) {
        super(lifecycleObservable, viewFactory, videoPreviewProvider, videoLivePreviewProvider, videoPreviewEnabledObserver, imageLoadedListener, remoteSettings);
    }
    
    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        // The base bind runs first, even for a null item, so the view has a preview and is bound
        // before it may be unbound just below.
        super.onBindViewHolder(viewHolder, item);
        final CloverleafFeaturedItemView view = (CloverleafFeaturedItemView)viewHolder.view;
        if (item == null) {
            this.onUnbindViewHolder(viewHolder);
            return;
        }
        // This is the shared counting listener from the base class, which forwards a load only
        // after two images succeed.
        final ImageRequest.OnImageLoadedListener featuredItemImageLoadedListener = this.getFeaturedItemImageLoadedListener();
        // Any non-null item must be an AdFeaturedItem, or this cast throws ClassCastException.
        final AdFeaturedItem adFeaturedItem = (AdFeaturedItem)item;
        if (adFeaturedItem.getFeaturedItem() != null) {
            final FeaturedItem featuredItem = adFeaturedItem.getFeaturedItem();
            // A missing background or logo image is skipped, so no null URL reaches the view.
            if (featuredItem.getBackgroundImage() != null) {
                view.setBackgroundUrl(featuredItem.getBackgroundImage().getQualifiedImageUrl(), this.mLifecycleObservable, featuredItemImageLoadedListener);
            }
            if (featuredItem.getLogoImage() != null) {
                view.setLogoImageUrl(featuredItem.getLogoImage().getQualifiedImageUrl(), this.mLifecycleObservable, featuredItemImageLoadedListener);
            }
            view.setVideoUrl(featuredItem.getVideoClip(), featuredItem.getCsId());
            view.setContentDescription(featuredItem.getContentDescription());
        }
        else {
            // With no wrapped FeaturedItem there is nothing to show, so the view is unbound and
            // its video preview removed.
            this.onUnbindViewHolder(viewHolder);
        }
    }
}
