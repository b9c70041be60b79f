/*
 * Chooses the presenter for each featured-row item by the item's class, delegating to a
 * class-keyed selector filled once in the constructor. Media browse featured items, launcher
 * cards, ad items, frozen items and subscription banners each map to their own presenter. The four
 * featured-item presenters share the same lifecycle, view factory, autoplay volume, connectivity,
 * video preview, image-loaded and settings dependencies. The subscription banner presenter takes
 * only the lifecycle observable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.data.FrozenFeaturedItem;
import com.amazon.tv.launcher.ui.sceneflow.data.SubscriptionBannerItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Provider;

public class FeaturedItemPresenterSelector extends PresenterSelector {
	private final ClassPresenterSelector mPresenterSelector;

	public FeaturedItemPresenterSelector(SceneNodeLifecycleObservable lifecycleObservable, LauncherViewFactory launcherViewFactory, Provider deviceAutoplayVolumeProvider, Provider internetConnectionProvider, VideoPreviewEnabledObserver videoPreviewEnabledObserver, ImageRequest.OnImageLoadedListener onImageLoadedListener, RemoteSettings remoteSettings) {
		// Each presenter is created once here and reused for every item of its class for the life
		// of this selector.
		this.mPresenterSelector = new ClassPresenterSelector();
		this.mPresenterSelector.addClassPresenter(FeaturedItem.class, new CloverleafMBFeaturedItemPresenter(lifecycleObservable, launcherViewFactory, deviceAutoplayVolumeProvider, internetConnectionProvider, videoPreviewEnabledObserver, onImageLoadedListener, remoteSettings));
		this.mPresenterSelector.addClassPresenter(LauncherCard.class, new CloverleafCdaFeaturedItemPresenter(lifecycleObservable, launcherViewFactory, deviceAutoplayVolumeProvider, internetConnectionProvider, videoPreviewEnabledObserver, onImageLoadedListener, remoteSettings));
		this.mPresenterSelector.addClassPresenter(AdFeaturedItem.class, new CloverleafAdFeaturedItemPresenter(lifecycleObservable, launcherViewFactory, deviceAutoplayVolumeProvider, internetConnectionProvider, videoPreviewEnabledObserver, onImageLoadedListener, remoteSettings));
		this.mPresenterSelector.addClassPresenter(FrozenFeaturedItem.class, new CloverleafFrozenFeaturedItemPresenter(lifecycleObservable, launcherViewFactory, deviceAutoplayVolumeProvider, internetConnectionProvider, videoPreviewEnabledObserver, onImageLoadedListener, remoteSettings));
		this.mPresenterSelector.addClassPresenter(SubscriptionBannerItem.class, new SubscriptionBannerItemPresenter(lifecycleObservable));
	}

	/**
	 * Pure delegation: the inner class presenter selector decides how the item's class maps to one
	 * of the registered presenters.
	 */
	public Presenter getPresenter(Object item) {
		return this.mPresenterSelector.getPresenter(item);
	}

	/**
	 * Reports the same presenter instances registered in the constructor, as listed by the inner
	 * selector.
	 */
	public Presenter[] getPresenters() {
		return this.mPresenterSelector.getPresenters();
	}
}
