/*
 * Builds an Intent for a video item's details page through Util.createLauncherDetailsIntent,
 * passing null for its last two arguments.
 */
package com.amazon.tv.launcher.autoplay;

import android.content.Intent;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.VideoItem;

import javax.inject.Inject;

public class DetailsPageIntentProvider implements IIntentFactory {
    @Inject
    public DetailsPageIntentProvider() {
    }

    public Intent create(final VideoItem item, final ClickStreamContext context) {
        return Util.createLauncherDetailsIntent(item, context, null, null);
    }

    /**
     * The IIntentFactory entry point casts to VideoItem, so any other item type throws
     * ClassCastException.
     */
    public Intent create(Object item, ClickStreamContext context) {
        return create((VideoItem) item, context);
    }
}
