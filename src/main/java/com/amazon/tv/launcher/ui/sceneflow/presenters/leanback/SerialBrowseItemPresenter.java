/*
 * Gives subclasses a fixed card width and height from two dimension resources, truncating each
 * pixel float to int; both getters are final, so no subclass can change the card size.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public abstract class SerialBrowseItemPresenter extends DefaultCoverPresenter {
	public SerialBrowseItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
		super(lifecycleObservable, remoteSettings);
	}

	@Override
	protected final int getCardWidth(Context context) {
		return (int) context.getResources().getDimension(2131165402);
	}

	@Override
	protected final int getCardHeight(Context context) {
		return (int) context.getResources().getDimension(2131165401);
	}
}
