/*
 * Creates a new MbProviderLogoUrlDataSelector on every call, passing the context and live item
 * card cache straight to its constructor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;

import com.amazon.tv.cardflow.model.LiveItemCardCache;

public class MbProviderLogoUrlDataSelectorFactory {
    public MbProviderLogoUrlDataSelector createMbProviderLogoUrlDataSelector(
            Context context,
            LiveItemCardCache liveItemCardCache) {
        return new MbProviderLogoUrlDataSelector(context, liveItemCardCache);
    }
}
