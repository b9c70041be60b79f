/*
 * Activity built on BaseDeepLinkActivityDI that overrides only createLoader, returning a new
 * MainSettingsDeepLinkLoader on each call.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.deeplink.activity.BaseDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.MainSettingsDeepLinkLoader;

public class MainSettingsActivity extends BaseDeepLinkActivityDI {
    @Override
    public IDeepLinkLoader createLoader() {
        return new MainSettingsDeepLinkLoader();
    }

}
