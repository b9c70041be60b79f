/*
 * Receives a broadcast carrying a voice directive, starts a playback service built from it and
 * reports the outcome to the directive client. The three collaborator fields are set by the
 * @Inject setters during the AndroidInjection call that opens onReceive, so they are null before
 * that call. A missing directive and an unbuildable service intent each end with an InvalidInput
 * acknowledgement and an early return. Success is acknowledged only after the start request has
 * been made.
 */
package com.amazon.tv.launcher.rvpcal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.common.model.Result;
import com.amazon.alexa.router.capabilityagent.common.model.ResultCode;
import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;
import com.amazon.alexa.router.capabilityagent.directive.model.AcknowledgeDirectiveRequest;
import com.amazon.alexa.router.capabilityagent.directive.model.Directive;
import com.amazon.alexa.router.capabilityagent.directive.model.DirectiveIntent;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Broadcast receiver for directives from Alexa Voice service.
 */
public class RvpCalDirectiveReceiver extends BroadcastReceiver {
    private static final String TAG =  Utils.safeTag(RvpCalDirectiveReceiver.class.getSimpleName());

    private DirectiveClient mDirectiveClient;
    private IAutoPlaybackServiceIntentBuilder mAutoPlaybackServiceIntentBuilder;
    private IMetricsReporter mMetricsReporter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first, because the reporter, builder and client used below are filled in by
        // this call.
        AndroidInjection.inject(this, context);

        // Counted for every broadcast before any validation, so the count includes broadcasts
        // later acknowledged as InvalidInput.
        mMetricsReporter.recordCounterMetric(LauncherMetrics.KenobiZero.Kenobi_Zero_Video_Playback_Count);
        // Get Directive from Intent
        Directive directive = DirectiveIntent.fromIntent(intent);
        if (directive == null) {
            Log.e(TAG, "No directive found in received intent.");

            // With no directive there is no UUID to quote, so the acknowledgement goes out with a
            // null id.
            AcknowledgeDirectiveRequest acknowledgeDirectiveRequest = new AcknowledgeDirectiveRequest(null,
                    new Result(ResultCode.InvalidInput));
            mDirectiveClient.acknowledgeDirective(acknowledgeDirectiveRequest);
            return;
        }

        // Build Intent to start AutoPlayback service.
        Intent autoplaybackIntent = mAutoPlaybackServiceIntentBuilder.buildIntent(directive);
        if (autoplaybackIntent == null) {
            Log.e(TAG, "Cannot build intent to start Autoplayback service.");

            // The directive was parsed here, so its UUID is echoed back with the failure result
            // and the sender can match the two.
            AcknowledgeDirectiveRequest acknowledgeDirectiveRequest = new AcknowledgeDirectiveRequest(
                    directive.getUuid(),
                    new Result(ResultCode.InvalidInput));
            mDirectiveClient.acknowledgeDirective(acknowledgeDirectiveRequest);
            return;
        }

        // Start AutoPlayback service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(autoplaybackIntent);
        } else {
            context.startService(autoplaybackIntent);
        }

        // Acknowledge directive
        AcknowledgeDirectiveRequest acknowledgeDirectiveRequest = new AcknowledgeDirectiveRequest(directive.getUuid(),
                new Result(ResultCode.Success));
        // Success is acknowledged as soon as the start request returns; it does not wait for the
        // service to actually run.
        mDirectiveClient.acknowledgeDirective(acknowledgeDirectiveRequest);
    }

    @Inject
    void setDirectiveClient(DirectiveClient client) {
        mDirectiveClient = client;
    }

    @Inject
    void setAutoPlaybackServiceIntentBuilder(IAutoPlaybackServiceIntentBuilder autoplaybackServiceIntentBuilder) {
        mAutoPlaybackServiceIntentBuilder = autoplaybackServiceIntentBuilder;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }
}
