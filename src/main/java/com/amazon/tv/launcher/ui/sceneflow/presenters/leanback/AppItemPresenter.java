/*
 * Binds app cards into badged tile views. It loads each app's image, reports whether the load
 * worked to the visibility orchestrator, and adds a harmful-app badge when needed. The badge
 * decision is made during bind, but the badge is drawn only once the image request succeeds or
 * fails. Unbind removes the badge and stops lifecycle tracking so that a reused view starts clean.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class AppItemPresenter extends DefaultCoverPresenter {
    private static final String TAG = Logger.getTag(AppItemPresenter.class.getSimpleName());
    /**
     * Decides for each card whether the warning badge is shown, and supplies the extra
     * accessibility text for the content description.
     */
    private final HarmfulAppChecker mHarmfulAppChecker;
    private final ImageLoader mImageLoader;

    public AppItemPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ImageLoader imageLoader, RemoteSettings remoteSettings, HarmfulAppChecker harmfulAppChecker, TileStyle tileStyle) {
        super(sceneNodeLifecycleObservable, remoteSettings, tileStyle);
        this.mImageLoader = imageLoader;
        this.mHarmfulAppChecker = harmfulAppChecker;
    }

    /**
     * This method only ever sets a badge and never clears one, so the old badge is removed in
     * onUnbindViewHolder.
     */
    private void setViewBadging(LauncherBadgedViewKt launcherBadgedViewKt, Context context, boolean isHarmfulApp) {
        if (isHarmfulApp) {
            launcherBadgedViewKt.setBadge(LauncherBadgedViewKt.BadgeViewPosition.TOP_RIGHT_HARMFUL_APP, context.getDrawable(2131231239));
            Logger.i(TAG, () -> "Harmful app detected, drawing badge on tile");
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        boolean showBadge;
        super.onBindViewHolder(viewHolder, item);
        // item must be an ItemCard holding a TvAppItemTemplate, and the view a
        // LauncherBadgedViewKt, or the casts throw.
        ItemCard itemCard = (ItemCard) item;
        final TvAppItemTemplate tvAppItemTemplate = (TvAppItemTemplate) itemCard.getTemplateData();
        final LauncherBadgedViewKt launcherBadgedViewKt = (LauncherBadgedViewKt) viewHolder.view;
        final Context context = launcherBadgedViewKt.getContext();
        // The badge is shown only when all three hold: the remote check is on, the card's image
        // params equal FOR_CAROUSEL, and the checker asks for it. Any other params value, null
        // included, gives false without calling the checker.
        if (!this.mRemoteSettings.getHarmfulAppCheckEnabled().getValue() || !ImageLoaderUrlParams.FOR_CAROUSEL.equals(itemCard.getImageLoaderUrlParams()) || !this.mHarmfulAppChecker.shouldShowWarningBadge(itemCard)) {
            showBadge = false;
        } else {
            showBadge = true;
        }
        final boolean isHarmfulApp = showBadge;
        Drawable drawable = context.getDrawable(2131231375);
        final LifecycleAwareViewHolder lifecycleViewHolder;
        // Views in a holder that is not a LifecycleAwareViewHolder still load their image; they
        // only skip lifecycle tracking.
        if (viewHolder instanceof LifecycleAwareViewHolder) {
            lifecycleViewHolder = (LifecycleAwareViewHolder) viewHolder;
        } else {
            lifecycleViewHolder = null;
        }
        this.mImageLoader.with(context).load(tvAppItemTemplate.getImageUrl(), itemCard.getImageLoaderUrlParams()).error(drawable).usingLifecycleObservable(this.mLifecycleObservable).cacheStrategy(new TileImageAutoCacheStrategy(launcherBadgedViewKt.getMainImageView(), this.mScreenTab, tvAppItemTemplate.getImageUrl())).listener(new ImageRequest.OnImageLoadedListener() {

            @Override
            public void onImageLoaded() {
                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(tvAppItemTemplate.getImageUrl()));
                // Tracking starts only after a successful load; a failed load leaves the holder
                // untracked.
                if (lifecycleViewHolder != null) {
                    lifecycleViewHolder.startTrackingLifecycle();
                }
                AppItemPresenter.this.setViewBadging(launcherBadgedViewKt, context, isHarmfulApp);
            }

            @Override
            public void onImageLoadFailed() {
                // The badge is still applied when loading fails, so a harmful app is marked even
                // without its image.
                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(tvAppItemTemplate.getImageUrl()));
                AppItemPresenter.this.setViewBadging(launcherBadgedViewKt, context, isHarmfulApp);
            }
        }).into(launcherBadgedViewKt.getMainImageView());
        // Harmful apps get their name plus the checker's text: name "App" with text "Warning"
        // gives "App. Warning". Other apps get the name alone.
        launcherBadgedViewKt.setContentDescription(isHarmfulApp ? String.format("%s. %s", tvAppItemTemplate.getDisplayName(), this.mHarmfulAppChecker.getAccessibilityText(itemCard)) : tvAppItemTemplate.getDisplayName());
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Each holder wraps a new LauncherBadgedViewKt built with this presenter's tile style and
        // is given the shared lifecycle observable.
        return new LifecycleAwareViewHolder(new LauncherBadgedViewKt(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()), this.tileStyle), this.mLifecycleObservable);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // After the base unbind, the badge is cleared by setting it to null, because
        // setViewBadging never removes one.
        super.onUnbindViewHolder(viewHolder);
        ((LauncherBadgedViewKt) viewHolder.view).setBadge(LauncherBadgedViewKt.BadgeViewPosition.TOP_RIGHT_HARMFUL_APP, null);
        // Stops the tracking that a successful image load started in onBindViewHolder.
        if (viewHolder instanceof LifecycleAwareViewHolder) {
            ((LifecycleAwareViewHolder) viewHolder).stopTrackingLifecycle();
        }
    }
}
