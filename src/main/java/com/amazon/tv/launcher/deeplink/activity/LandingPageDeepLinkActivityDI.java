/*
 * Abstract deep-link activity whose loader is a channel landing page loader built only from shared
 * Dependencies services. It injects no fields, so nothing has to be set before createLoader.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.ChannelLandingPageDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;

public abstract class LandingPageDeepLinkActivityDI extends BaseDeepLinkActivityDI {

	public LandingPageDeepLinkActivityDI() {
    }

    @Override
    public IDeepLinkLoader createLoader() {
        return new ChannelLandingPageDeepLinkLoader(Dependencies.get().getBenefitIdToReferenceFetchController(),
                Dependencies.get().getMetrics());
    }
}
