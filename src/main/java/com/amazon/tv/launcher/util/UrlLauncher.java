/*
 * Starts an activity for an ad or content url and reports its tracking url only after that
 * activity has been started. The typed launchUrl builds a view intent for app intents and app
 * packages, putting the ref marker under the key each kind reads, while the untyped one puts it
 * under both keys. The two network-checked methods return early when no Internet is possible. Each
 * launch goes through Util.isIntentAvailable, so an intent no activity resolves is dropped without
 * tracking.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.mediabrowse.model.Advertisement;

public class UrlLauncher {

    private static final String TAG = UrlLauncher.class.getSimpleName();

    public static void launchUrl(final Context context, final String url, final Advertisement.UrlType urlType,
            final String trackingUrl, final String refMarker) {
        Intent intent = null;
        // The url type picks only the extra key for the ref marker; both known kinds view the
        // parsed url.
        switch (urlType) {
            case APP_INTENT:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra("refMarker", refMarker);
                break;

            case APP_PACKAGE:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra(Util.APPSTORE_INTENT_EXTRA_REFMARKER, refMarker);
                break;

            default:
                // Any other type leaves intent null, so nothing is started or tracked.
                Log.w(TAG, "Trying to launch a Url with an unknown UrlType, doing nothing.");
        }

        // Tracking follows startActivity, so a launch that is not started is not counted.
        if (intent != null && Util.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
            KsoTrackingUrlExecutor.trackUrl(trackingUrl, context);
        }
    }

    public static void launchUrl(final Context context, final String url, final String trackingUrl,
            final String refMarker) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Both keys are set so a target reading either one receives the ref marker.
        intent.putExtra(Util.APPSTORE_INTENT_EXTRA_REFMARKER, refMarker);
        intent.putExtra("refMarker", refMarker);

        if (Util.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
            KsoTrackingUrlExecutor.trackUrl(trackingUrl, context);
        }
    }

    /**
     * The typed launch, made only while the network monitor finds Internet possible: an ad's target needs the
     * network, so offline nothing is launched.
     */
    public static void launchUrl(final Context context, final String url, final Advertisement.UrlType urlType,
            final String trackingUrl, final String refMarker, final NetworkMonitor networkMonitor) {
        if (!networkMonitor.isInternetPossible()) {
            Log.w(TAG, "No Internet, not launching the Url.");
            return;
        }
        launchUrl(context, url, urlType, trackingUrl, refMarker);
    }

    /**
     * Starts intent when an activity resolves it, else views fallbackUrl; offline nothing is launched.
     */
    public static void launchUrlWithFallback(final Context context, final String fallbackUrl,
            final Advertisement.UrlType urlType, final Intent intent, final String trackingUrl,
            final String refMarker, final NetworkMonitor networkMonitor) {
        if (!networkMonitor.isInternetPossible()) {
            Log.w(TAG, "No Internet, not launching the Url.");
            return;
        }
        if (intent != null && Util.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
            KsoTrackingUrlExecutor.trackUrl(trackingUrl, context);
        } else {
            // When intent is null or unresolved the fallback url goes through the untyped launch,
            // which checks resolution again and tracks only if that launch starts.
            launchUrl(context, fallbackUrl, trackingUrl, refMarker);
        }
    }
}
