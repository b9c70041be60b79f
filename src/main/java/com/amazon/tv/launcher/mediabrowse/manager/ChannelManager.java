package com.amazon.tv.launcher.mediabrowse.manager;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;

/**
 * Keeps the channel of one media browse screen fresh. Subclasses name the screen.
 */
public abstract class ChannelManager {

	protected final ServiceController mServiceController;

	protected ChannelManager(ServiceController serviceController) {
		mServiceController = serviceController;
	}

	/**
	 * The ref of the single-channel screen whose channel this manager keeps.
	 */
	protected abstract String getScreenRef();

	/**
	 * Looks up the screen, drops its channel from the caches, then requests the channel again.
	 */
	public void refreshChannel() {
		mServiceController.requestCacheableObject(getScreenRef(),
				new RedirectAwareCallback<SingleChannelScreen>(mServiceController) {

					@Override
					protected void onReceiveSuccessResult(
							String originalRef, SingleChannelScreen resultObject) {
						MediaBrowseCacheContext.getInstance().removeFromCaches(resultObject.getChannelRef());
						mController.requestCacheableObject(resultObject.getChannelRef(), null);
					}
				});
	}
}
