/*
 * Binds SubscriptionBannerItem data onto a SubscriptionBannerItemView. Each view is created with
 * the shared lifecycle observable. Binding sets the background and logo URLs plus the
 * always-unfocused flag, and unbinding sets both URLs back to null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.ViewGroup;

import com.amazon.tv.launcher.ui.sceneflow.data.SubscriptionBannerItem;
import com.amazon.tv.launcher.ui.view.SubscriptionBannerItemView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class SubscriptionBannerItemPresenter extends Presenter {
	protected final SceneNodeLifecycleObservable mLifecycleObservable;

	public SubscriptionBannerItemPresenter(SceneNodeLifecycleObservable lifecycleObservable) {
		mLifecycleObservable = lifecycleObservable;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, Object obj) {
		// A null item is handled as an unbind, so a recycled view does not keep the previous
		// banner's images.
		if (obj == null) {
			onUnbindViewHolder(holder);
		} else {
			SubscriptionBannerItemView view = (SubscriptionBannerItemView) holder.view;
			SubscriptionBannerItem item = (SubscriptionBannerItem) obj;

			view.setBackgroundUrl(item.getBackgroundUri());
			view.setLogoImageUrl(item.getLogoUri());
			// Banners that report a signup banner are told to render as unfocused whatever their
			// focus.
			view.setAlwaysShowAsUnfocused(item.getHasSignupBanner());
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		final SubscriptionBannerItemView view = new SubscriptionBannerItemView(parent.getContext());
		view.setLifecycleObservable(mLifecycleObservable);
		return new ViewHolder(view);
	}

	@Override
	public void onUnbindViewHolder(ViewHolder holder) {
		SubscriptionBannerItemView view = (SubscriptionBannerItemView) holder.view;
		view.setBackgroundUrl(null);
		view.setLogoImageUrl(null);
	}
}
