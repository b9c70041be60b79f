/*
 * Activity for a far-field dense list of collection contents: start carries the location id and
 * optional extras in an explicit intent, and createLoader combines the injected AlexaClient with
 * media-browse, ref-list conversion and metrics objects looked up from Dependencies at call time.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.FarFieldDenseListDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;

import javax.inject.Inject;

/**
 * Activity to show a far-field dense list of collection contents.
 */
public class FarFieldDenseListActivityDI extends BaseDeepLinkActivityDI {

    private AlexaClient mAlexaClient;

    public static void start(final Context context,
                             final String locationId,
                             final String refMarkerSuffix,
                             final String[] referrerPathArray,
                             final String description) {
        final Intent intent = new Intent( context, FarFieldDenseListActivityDI.class);
        // The location id is written even when null, unlike the optional extras below.
        intent.putExtra("locationID", locationId);
        if (refMarkerSuffix != null) {
            intent.putExtra("refMarkerSuffix", refMarkerSuffix);
        }
        // Empty optional values are dropped: a null or zero-length referrer array, or a null or
        // zero-length description, adds no extra, so a reader finds that key absent.
        if (referrerPathArray != null && referrerPathArray.length > 0) {
            intent.putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REFS", referrerPathArray);
        }
        if (description != null && !description.isEmpty()) {
            intent.putExtra("description", description);
        }
        context.startActivity(intent);
    }

    @Override
    public IDeepLinkLoader createLoader() {
        return new FarFieldDenseListDeepLinkLoader(this,
                Dependencies.get().getMediaBrowse(),
                Dependencies.get().getIdsToRefListConverter(),
                Dependencies.get().getMetrics(),
                mAlexaClient);
    }

    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        mAlexaClient = alexaClient;
    }

}
