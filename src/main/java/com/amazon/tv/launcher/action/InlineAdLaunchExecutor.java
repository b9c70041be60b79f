/*
 * Turns an inline ad's click intent URI into an Intent, strips its selector and URI permission
 * grant flags, tags it with a source and a clickstream bundle, and starts it from the given
 * context. A null URL, a malformed URI or no matching activity calls the callback's onFailure and
 * records counter metrics; onSuccess follows only a completed startActivity. The generic execute
 * casts the item to InlineAd and hands off to the typed overload.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.metrics.LauncherMetrics;

import java.net.URISyntaxException;

import timber.log.Timber;

/**
 * Launches inline ad item's click through URI.
 */
public class InlineAdLaunchExecutor implements IExecutor {

    private final IMetricsReporter mMetricsReporter;
    private final RemoteSettings mRemoteSettings;

    public InlineAdLaunchExecutor(IMetricsReporter metricsReporter, RemoteSettings remoteSettings) {
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback executorCallback, MetricObjectsMap metricsMap, BaseMetadata metadata ) {
        // Any item that is not an InlineAd throws ClassCastException here.
        execute(context, (InlineAd) item, executorCallback, metricsMap, metadata);
    }

    public void execute(Context context, InlineAd item, IExecutorCallback executorCallback,
                              MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {

        // Null when the map or its clickstream context is absent; the bundle then carries a null
        // parcelable.
        ClickStreamContext clickStreamContext = metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null ? metricObjectsMap.getClickstreamContext() : null;
        try {
            if ( item.getClickIntentUrl() != null ) {
                Intent intent = Intent.parseUri( ((InlineAd)item).getClickIntentUrl(), 0 );
                // Dropping the selector means resolution uses the parsed intent's own fields
                // rather than a selector intent carried in the URI.
                intent.setSelector( null );
                // Clears only the grant bits, so the launched activity receives no URI read,
                // write, persistable or prefix grants through this intent.
                intent.setFlags( intent.getFlags() & ~( Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION ) );
                if ( !(context instanceof Activity) ) {
                    // This replaces every flag, not just adds one, so flags parsed from the URI
                    // are discarded when the context is not an Activity.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                }
                intent.putExtra("source", "InlineAd");
                Bundle clickStreamBundle = new Bundle();
                clickStreamBundle.putParcelable("ClickStreamContextKey", clickStreamContext);
                intent.putExtra("clickStreamContextBundle", clickStreamBundle);
                context.startActivity( intent );
            } else {
                if ( executorCallback != null ) {
                    executorCallback.onFailure( item );
                }
                Timber.e( "InlineAd item provided a null intent url" );
                // The null-URL path records only this counter, not the click-failure counters
                // below.
                mMetricsReporter.recordCounterMetric( LauncherMetrics.SpecialOffers.ksoTrackingIntentUrlNull );
                return;
            }
        } catch ( URISyntaxException | ActivityNotFoundException e ) {
            if ( executorCallback != null ) {
                executorCallback.onFailure( item );
            }
            // Each caught exception records this general counter plus one per-type counter, e.g.
            // ActivityNotFoundException adds the ActivityNotFound counter for "InlineAd".
            mMetricsReporter.recordCounterMetric( LauncherMetrics.VnextAds.ReportClickIntentFailure );
            if ( e instanceof ActivityNotFoundException ) {
                mMetricsReporter.recordCounterMetric( LauncherMetrics.ExecutorErrors.ActivityNotFound.get( "InlineAd" ) );
            }
            if ( e instanceof URISyntaxException ) {
                mMetricsReporter.recordCounterMetric( LauncherMetrics.ExecutorErrors.InvalidIntent.get( "InlineAd" ) );
            }
            return;
        }

        // Reached only when startActivity returned without throwing.
        if ( executorCallback != null ) {
            executorCallback.onSuccess( item );
        }
    }
}
