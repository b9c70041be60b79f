/*
 * Presenter for launcher cards whose template data is a TvSkillItemTemplate, shown as a
 * BorderedImageView with the display name as content description. Binding runs the base bind, then
 * loads the template's image URL through the image loader with carousel parameters, an app-icon
 * error drawable and the lifecycle observable. The load listener reports the outcome to the
 * VisibilityOrchestrator singleton as a resolved or failed event keyed by that URL. On success it
 * also starts lifecycle tracking on the LifecycleAwareViewHolder created here. Unbind runs the
 * base unbind, blanks the image and stops tracking.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/** Presenter for the TvSkill Cards. */
public class TvSkillItemPresenter extends DefaultCoverPresenter {
    private final ImageLoader mImageLoader;

    public TvSkillItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, ImageLoader imageLoader,
            RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        mImageLoader = imageLoader;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        super.onBindViewHolder(holder, item);
        LauncherCard card = (LauncherCard) item;
        // Final so the load listener can read the image URL when the callback fires.
        final TvSkillItemTemplate tvSkillItem = (TvSkillItemTemplate) card.getTemplateData();

        BorderedImageView view = (BorderedImageView) holder.view;
        Context c = view.getContext();

        final Drawable errorDrawable = c.getDrawable(R.drawable.amazon_app_icon_error);

        LifecycleAwareViewHolder visibilityAwareViewHolder =
                holder instanceof LifecycleAwareViewHolder ? (LifecycleAwareViewHolder) holder : null;

        mImageLoader
                .with(c)
                .load(tvSkillItem.getImageUrl(), ImageLoaderUrlParams.FOR_CAROUSEL)
                .error(errorDrawable)
                .usingLifecycleObservable(mLifecycleObservable)
                .listener(
                        new ImageRequest.OnImageLoadedListener() {
                            @Override
                            public void onImageLoaded() {
                                // The resolved event is posted before tracking starts, and both
                                // events take getImageUrl, read again from the same template at
                                // callback time.
                                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(tvSkillItem.getImageUrl()));
                                if (visibilityAwareViewHolder != null) {
                                    visibilityAwareViewHolder.startTrackingLifecycle();
                                }
                            }

                            @Override
                            public void onImageLoadFailed() {
                                // Failure posts the matching failed event under the same URL key
                                // but starts no tracking, so the holder stays untracked unless a
                                // later bind loads successfully.
                                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(tvSkillItem.getImageUrl()));
                            }
                        })
                .into(view);
        view.setContentDescription(tvSkillItem.getDisplayName());
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BorderedImageView view = createView(parent);
        return new LifecycleAwareViewHolder(view, mLifecycleObservable);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        // The base unbind runs first, then the image is blanked; tracking is stopped only for
        // LifecycleAwareViewHolder instances.
        super.onUnbindViewHolder(holder);
        BorderedImageView view = (BorderedImageView) holder.view;
        view.setImageDrawable(null);

        if (holder instanceof LifecycleAwareViewHolder) {
            ((LifecycleAwareViewHolder) holder).stopTrackingLifecycle();
        }
    }
}
