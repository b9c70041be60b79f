package com.amazon.tv.launcher.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Helper class to build an Intent to start the Appstore
 */
public class AppstoreIntentBuilder {
    private static final String TAG = AppstoreIntentBuilder.class.getSimpleName();

    private final Uri.Builder mUriBuilder;
    private Intent mCustomIntent;
    private PendingIntent mPendingIntent;
    private Map mAppIntentExtrasData;
    private String mAnalyticElementId;

    /**
     * Creates a new builder
     */
    public AppstoreIntentBuilder() {
        mUriBuilder = new Uri.Builder()
                .scheme(Scheme.DEFAULT.toString())
                .encodedAuthority("apps")
                .appendEncodedPath("android");
    }

    /**
     * Explicitly define the scheme of the appstore uri
     * @param scheme one of {@link AppstoreIntentBuilder.Scheme#DEFAULT} or {@link AppstoreIntentBuilder.Scheme#DETAIL_PAGE}
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withScheme(Scheme scheme) {
        mUriBuilder.scheme(scheme.toString());
        return this;
    }

    /**
     * Set the asin of the item to view in the appstore
     * @param asin the item to view
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withAsin(final String asin) {
        // Appends rather than replaces. A second call adds another "asin" parameter, and build()
        // reads only the first.
        mUriBuilder.appendQueryParameter("asin", asin);
        return this;
    }

    /**
     * Set the package name of the item to view in the appstore
     * @param packageName the item to view
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withPackageName(final String packageName) {
        // Like withAsin, repeated calls append further "p" parameters.
        mUriBuilder.appendQueryParameter("p", packageName);
        return this;
    }

    /**
     * Set the ref marker to track a users path to the appstore
     * @param refMarker the ref marker value
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withRefMarker(final String refMarker) {
        mUriBuilder.appendQueryParameter("clickStreamReftag", refMarker);
        return this;
    }

    /**
     * Set a custom intent to forward to the appstore
     * @param intent intent to launch
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withCustomIntent(final Intent intent) {
        mCustomIntent = intent;
        return this;
    }

    /**
     * Set a custom pending intent to forward to the appstore
     * @param pendingIntent pending intent to launch
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withPendingIntent(final PendingIntent pendingIntent) {
        mPendingIntent = pendingIntent;
        return this;
    }

    /**
     * Add additional metadata as query parameters of the appstore uri
     * @param data the data to be added to the launched application to record
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withAdditionalAppLaunchData(final Map data) {
        if(data != null){
            // Keys and values must be Strings or the cast fails. A key such as "asin" or "p"
            // counts toward build()'s checks.
            data.forEach((BiConsumer<String, String>) mUriBuilder::appendQueryParameter);
        }
        return this;
    }

    /**
     * @param data the data to extra data
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withAppIntentExtrasData(final Map data) {
        mAppIntentExtrasData = data;
        return this;
    }

    /**
     * Sets an analytics elementId
     * @param analyticElementId the element id associated with the source button
     * @return {@link #AppstoreIntentBuilder}
     */
    public AppstoreIntentBuilder withAnalyticElementId(final String analyticElementId) {
        mAnalyticElementId = analyticElementId;
        return this;
    }

    /**
     * Build an {@link Intent}
     * @return an Intent to launch to appstore
     */
    public Intent build() {
        final Uri uri = mUriBuilder.build();
        final String asin = uri.getQueryParameter("asin");
        final String packageName = uri.getQueryParameter("p");
        // Exactly one is required; setting both or neither throws.
        if ((asin != null) == (packageName != null)) {
            throw new IllegalArgumentException("Must set only one of asin or package name");
        }
        if (mPendingIntent != null && mCustomIntent != null) {
            throw new IllegalArgumentException("Must set only one of regular intent or pending intent");
        }

        final String refTag = uri.getQueryParameter("clickStreamReftag");
        // Null means withRefMarker was never called. An empty marker is allowed and only logged.
        if (refTag == null) {
            throw new IllegalArgumentException("Must attempt to set a refmarker to launch to appstore");
        }
        if (TextUtils.isEmpty(refTag)) {
            Log.w(TAG, "No refmarker to pass to appstore");
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (mCustomIntent != null) {
            // Forwarded as a URI string built with flags 0.
            intent.putExtra("intentToFwd", mCustomIntent.toUri(0));
        }

        // Put even when null, so the extra key is always present.
        intent.putExtra("pendingIntentToFwd", mPendingIntent);
        if (mAppIntentExtrasData != null) {
            // Values must be Strings. These are put last, so a matching key overwrites
            // "intentToFwd" or "pendingIntentToFwd".
            mAppIntentExtrasData.forEach((BiConsumer<String, String>) intent::putExtra);
        }
        if(mAnalyticElementId !=null) {
            intent.putExtra("analyticElementId", mAnalyticElementId);
        }
        return intent;
    }

    /**
     * Specifies which scheme the Appstore intent uri will use
     */
    public enum Scheme {
        DEFAULT("amzns"),
        DETAIL_PAGE("amzn");

        private final String mScheme;

        Scheme(String scheme) {
            mScheme = scheme;
        }

        /**
         * Returns the raw scheme string that the uri builder uses.
         */
        @Override
        public String toString() {
            return mScheme;
        }
    }
}
