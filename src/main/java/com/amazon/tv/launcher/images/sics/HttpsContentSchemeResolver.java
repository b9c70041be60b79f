package com.amazon.tv.launcher.images.sics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

/**
 * A scheme resolver for https: content. This is a special case, where
 * the "data" in the image is simply a URL.
 *
 * The base class behavior is what we want, it is just the scheme
 * that needs to be changed.
 */
public class HttpsContentSchemeResolver extends LocalAssetSchemeResolver {

    public HttpsContentSchemeResolver(@NonNull Context context, @NonNull IMetricsReporter metricsReporter) {
        super(context, metricsReporter);
    }

    @NonNull
    @Override
    public String getScheme() {
        // The returned prefix includes the colon and both slashes, not just the scheme name
        // "https".
        return "https://";
    }
}
