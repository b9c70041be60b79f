/*
 * Template for executors that open an app's store detail page. Subclasses decide through
 * canExecute whether an object qualifies and through getAppAsin which ASIN to use, and execute
 * builds a DETAIL_PAGE intent with AppstoreIntentBuilder. If either check fails, execute reports
 * onFailure and returns before any activity starts. The ref marker and analytic element id are
 * optional and passed to the builder as null when absent.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.util.AppstoreIntentBuilder;
import com.amazon.tv.util.Utils;
import com.google.common.base.Optional;

public abstract class BaseShowAppDetailsExecutor implements IExecutor {

    private static final String TAG = Utils.safeTag(BaseShowAppDetailsExecutor.class.getSimpleName());

    @Override
    public void execute(Context context,
                        Object object,
                        IExecutorCallback callback,
                        MetricObjectsMap metricObjects,
                        BaseMetadata metadata) {
        // canExecute runs before getAppAsin, so subclass implementations of getAppAsin only ever
        // see objects that passed canExecute.
        if(!canExecute(object)) {
            Log.e(TAG, "Cannot show app details for this item");
            if (callback != null) {
                callback.onFailure(object);
            }
            return;
        }

        Optional<String> appAsin = getAppAsin(object);
        if(!appAsin.isPresent()) {
            Log.e(TAG, "Unable to get asin to build detail page intent");
            if (callback != null) {
                callback.onFailure(object);
            }
            return;
        }

        Log.i(TAG, "Building intent for App details page since we have an App ASIN: " + appAsin.get());
        // Exceptions from startActivity are not caught here, so onSuccess follows only a launch
        // that returned normally.
        context.startActivity(new AppstoreIntentBuilder()
            .withScheme(AppstoreIntentBuilder.Scheme.DETAIL_PAGE)
                .withAsin(appAsin.get())
                .withRefMarker(getClickstreamRefMarker(metricObjects).orNull())
                .withAnalyticElementId(getCevicheAnalyticElementId(metricObjects).orNull())
                .build());

        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    public abstract boolean canExecute(Object object);

    public abstract Optional<String> getAppAsin(Object object);

    /**
     * The result is absent when the map, its clickstream context or the marker is null, and orNull
     * then hands the builder null.
     */
    private Optional<String> getClickstreamRefMarker(MetricObjectsMap metricObjectsMap) {
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
            return Optional.fromNullable(clickStreamContext.getRefMarker());
        }
        return Optional.absent();
    }

    /**
     * The result is absent when the map or its analytic element is null, or when the element's id
     * is null.
     */
    private Optional<String> getCevicheAnalyticElementId(MetricObjectsMap metricObjectsMap) {
        if (metricObjectsMap != null && metricObjectsMap.getCevicheAnalyticElement() != null) {
            return Optional.fromNullable(metricObjectsMap.getCevicheAnalyticElement().getId());
        }
        return Optional.absent();
    }
}
