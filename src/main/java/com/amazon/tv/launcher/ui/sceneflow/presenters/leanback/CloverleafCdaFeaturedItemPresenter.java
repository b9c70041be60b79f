/*
 * Binds a featured-row card that arrives as a LauncherCard whose template data is a
 * TvFeaturedItemTemplate. After the base bind, the template's background and logo URLs, video URL
 * and display name go to the view, and the card id is paired with the video. A null item unbinds
 * the view instead.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.text.TextUtils;

import com.amazon.firecard.template.TvFeaturedItemTemplate;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Provider;

public class CloverleafCdaFeaturedItemPresenter extends CloverleafFeaturedItemPresenter
{
    public CloverleafCdaFeaturedItemPresenter(final SceneNodeLifecycleObservable lifecycleObservable, final LauncherViewFactory viewFactory, final Provider<VideoPreview> videoPreviewProvider, final Provider<VideoPreview> videoLivePreviewProvider, final VideoPreviewEnabledObserver videoPreviewEnabledObserver, final ImageRequest.OnImageLoadedListener imageLoadedListener, final RemoteSettings remoteSettings) {
        super(lifecycleObservable, viewFactory, videoPreviewProvider, videoLivePreviewProvider, videoPreviewEnabledObserver, imageLoadedListener, remoteSettings);
    }
    
    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        super.onBindViewHolder(viewHolder, item);
        final CloverleafFeaturedItemView view = (CloverleafFeaturedItemView)viewHolder.view;
        if (item == null) {
            this.onUnbindViewHolder(viewHolder);
        }
        else {
            final ImageRequest.OnImageLoadedListener featuredItemImageLoadedListener = this.getFeaturedItemImageLoadedListener();
            // Both casts are preconditions: a non-null item that is not a LauncherCard, or whose
            // template data is not a TvFeaturedItemTemplate, throws ClassCastException.
            final LauncherCard launcherCard = (LauncherCard)item;
            final TvFeaturedItemTemplate tvFeaturedItemTemplate = (TvFeaturedItemTemplate)launcherCard.getTemplateData();
            // Background and logo URLs are passed without a null check. Both report to the shared
            // listener, so together the two successful loads trigger one forwarded onImageLoaded.
            view.setBackgroundUrl(tvFeaturedItemTemplate.getBackgroundImageUrl(), this.mLifecycleObservable, featuredItemImageLoadedListener);
            view.setLogoImageUrl(tvFeaturedItemTemplate.getLogoUrl(), this.mLifecycleObservable, featuredItemImageLoadedListener);
            // TextUtils.isEmpty treats null and "" alike, so either one clears the video with a
            // null URL and a null id instead of sending the card id with no URL.
            if (TextUtils.isEmpty((CharSequence)tvFeaturedItemTemplate.getVideoUrl())) {
                view.setVideoUrl(null, null);
            }
            else {
                view.setVideoUrl(tvFeaturedItemTemplate.getVideoUrl(), launcherCard.getCard().getCardId());
            }
            // The template's display name becomes the view's accessibility content description.
            view.setContentDescription(tvFeaturedItemTemplate.getDisplayName());
        }
    }
}
