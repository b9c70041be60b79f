/*
 * Base for scheme resolvers that records which source URI each locally stored image path came
 * from. The record is one static map shared by every instance of every subclass and guarded by
 * synchronizing on the map itself; subclasses add entries through addMapping, and any code can
 * look them up or drop them through the static methods.
 */
package com.amazon.tv.launcher.images;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.amazon.sics.SchemeResolver;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import java.io.File;
import java.util.Map;

public abstract class LauncherResolver extends SchemeResolver {
    private static final String TAG = LauncherResolver.class.getSimpleName();

    private static final Map sPathToUri = new ArrayMap<>();
    protected IMetricsReporter mMetricsReporter;
    protected Context mAppContext;

    public static String getContentUriDownloadedPath(Context context) {
        // Example: a cache dir of /c yields "/c/ContentURIImageCache/" where the separator is "/",
        // ending in a separator so a file name can be appended.
        String cachePath = String.valueOf(context.getApplicationContext().getCacheDir());
        return cachePath + File.separator + "ContentURIImageCache" + File.separator;
    }

    public static String getUriOfPath(String absolutePath) {
        synchronized(sPathToUri) {
            // Returns null for a path never mapped or already removed.
            return sPathToUri.containsKey(absolutePath) ? (String)sPathToUri.get(absolutePath) : null;
        }
    }

    public static void removeMapping(String absolutePath) {
        synchronized(sPathToUri) {
            if (sPathToUri.containsKey(absolutePath)) {
                sPathToUri.remove(absolutePath);
            }

        }
    }

    public LauncherResolver(Context context, IMetricsReporter metricsReporter) {
        // Keeps the application context rather than the given one, so the resolver does not hold a
        // shorter-lived context.
        this.mAppContext = context.getApplicationContext();
        this.mMetricsReporter = metricsReporter;
    }

    protected void addMapping(String absolutePath, String uri) {
        synchronized(sPathToUri) {
            // First mapping wins: adding ("/p", "a") then ("/p", "b") keeps "a" and only logs an
            // error; repeating the same URI does nothing.
            if (!sPathToUri.containsKey(absolutePath)) {
                sPathToUri.put(absolutePath, uri);
            } else if (sPathToUri.containsKey(absolutePath) && !((String)sPathToUri.get(absolutePath)).equals(uri)) {
                Log.e(TAG, "addMapping called with a different absolute path. Should be consistently the same location");
            }
        }
    }

}
