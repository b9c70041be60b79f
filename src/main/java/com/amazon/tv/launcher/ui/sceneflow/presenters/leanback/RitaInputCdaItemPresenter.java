/*
 * Binds a RitaInputCdaItem to a card ImageView. It loads the item's image URL with carousel
 * parameters, falls back to the default card image on error, and tags the view with the URL for
 * scene transitions. A null item is reported as an unhandled exception, and the view is left with
 * only the base presenter's binding.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.widget.ImageView;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

public class RitaInputCdaItemPresenter extends DefaultCoverPresenter {
    private static final String TAG = Util.safeTag(RitaInputCdaItemPresenter.class.getSimpleName());

    public RitaInputCdaItemPresenter(SceneNodeLifecycleObservable sceneLifecycle, RemoteSettings remoteSettings) {
        super(sceneLifecycle, remoteSettings);
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object object) {
        // The base bind runs before the null check, so it also receives a null item.
        super.onBindViewHolder(holder, object);
        ImageView imageView = (ImageView) holder.view;
        RitaInputCdaItem cdaItem = (RitaInputCdaItem) object;
        if (cdaItem == null) {
            UnhandledException.onException(TAG, new IllegalArgumentException("We expected a RitaInputCdaItem, but got a null item instead"));
            return;
        }
        imageView.setContentDescription(cdaItem.getTitle());
        // The load follows the scene lifecycle observable, so it stops with the scene node.
        Dependencies.get().getImageLoader().with(holder.view.getContext()).load(cdaItem.getImageUrl(), ImageLoaderUrlParams.FOR_CAROUSEL).error(this.mDefaultCardImage).usingLifecycleObservable(this.mLifecycleObservable).into(imageView);
        SceneNodePresenter.tagTransitionElement(imageView, cdaItem.getImageUrl(), null);
    }
}
