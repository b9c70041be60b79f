/*
 * Decides whether a reference item can open its app's details page, and pulls the app id it needs
 * from the query string of the item's select-trigger URI. canExecute and getAppAsin share the same
 * URI lookup. The Object overloads cast their argument and delegate to the typed ones.
 */
package com.amazon.tv.launcher.action;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.Action;
import com.amazon.tv.mediabrowse.model.Activity;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.google.common.base.Optional;

import java.util.Map;

import javax.inject.Inject;

public class ReferenceItemShowAppDetailsExecutor extends BaseShowAppDetailsExecutor {
    private static final String TAG = ReferenceItemShowAppDetailsExecutor.class.getSimpleName();

    private final IMetricsReporter mMetricsReporter;

    @Inject
    public ReferenceItemShowAppDetailsExecutor(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    /**
     * Walks from the triggers map to the "select" action, then to its activity and its URI string.
     * A null at any step yields absent instead of throwing.
     */
    private Optional<Uri> getIntentUri(ReferenceItem referenceItem) {
        final Map<String, Action> triggers = referenceItem.getTriggers();
        if (triggers == null) {
            return Optional.absent();
        }

        final Action action = triggers.get("select");
        if (action == null) {
            return Optional.absent();
        }

        final Activity activity = action.getActivity();
        if (activity == null) {
            return Optional.absent();
        }

        return activity.getUri() == null ? Optional.<Uri>absent() : Optional.fromNullable(Uri.parse(activity.getUri()));
    }

    public boolean canExecute(ReferenceItem referenceItem) {
        // Only EXTERNAL references qualify, and the asin lookup runs afterwards, so non-external
        // items never have their URI parsed.
        if (!referenceItem.getReferencedType().equals(ReferenceItem.ReferencedType.EXTERNAL)) {
            return false;
        }

        if (!getAppAsin(referenceItem).isPresent()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean canExecute(Object data) {
        return canExecute((ReferenceItem) data);
    }

    public Optional<String> getAppAsin(ReferenceItem referenceItem) {
        String appAsin = null;
        Optional<Uri> maybeUri = getIntentUri(referenceItem);
        Uri uri = maybeUri.orNull();
        if (uri == null) {
            return Optional.absent();
        }
        try {
            appAsin = uri.getQueryParameter("asin");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + " While querying Uri: " + uri);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.QueryIntentURIFailCount);
            appAsin = "";
        }

        return Optional.fromNullable(appAsin);
    }

    @Override
    public Optional<String> getAppAsin(Object data) {
        return getAppAsin((ReferenceItem) data);
    }
}
