/*
 * Handles a ShowDetails directive by running the injected executor on it and turning the
 * executor's outcome into the directive callback. On failure it also reports an INVALID_DIRECTIVE
 * error through the AlexaClient. That client is fetched lazily when a failure first needs it, not
 * at construction.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import android.content.Context;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.IDirectiveListener;
import com.amazon.tv.csm.directives.IReceiveDirectiveCallback;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;

import dagger.Lazy;
import dagger.Reusable;

import javax.inject.Inject;

@Reusable
public class ShowDetailsDirectiveListener implements IDirectiveListener {
    private final IExecutor mShowDetailsExecutor;
    private final Context mAppContext;
    private final IMetricsReporter mMetricsReporter;
    private final Lazy<AlexaClient> mAlexaClient;

    @Inject
    public ShowDetailsDirectiveListener(Context context, IMetricsReporter metricsReporter, Lazy<AlexaClient> alexaClient, IExecutor showDetailsExecutor) {
        mAppContext = context;
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
        mShowDetailsExecutor = showDetailsExecutor;
    }

    @Override
    public void onReceiveDirective(IDirective directive, final IReceiveDirectiveCallback receiveDirectiveCallback) {
        // The cast assumes only ShowDetailsDirective instances are routed to this listener; any
        // other IDirective throws ClassCastException here.
        onReceiveDirective((ShowDetailsDirective) directive, receiveDirectiveCallback);
    }

    public void onReceiveDirective(ShowDetailsDirective directive, final IReceiveDirectiveCallback receiveDirectiveCallback) {
        // The executor gets the application context and the directive, and the two trailing
        // arguments are passed as null. The directive callback may be null, so each branch checks
        // it before reporting.
        this.mShowDetailsExecutor.execute(this.mAppContext, directive, new IExecutorCallback() {
            public void onSuccess(Object directive) {
                if (receiveDirectiveCallback != null) {
                    receiveDirectiveCallback.onSuccess();
                }
            }

            public void onFailure(Object directive) {
                ((AlexaClient) ShowDetailsDirectiveListener.this.mAlexaClient.get()).sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, "Can't execute DisplayDetailsDirective. Check Payload IdType.");
                if (receiveDirectiveCallback != null) {
                    receiveDirectiveCallback.onFailure();
                }
            }
        }, null, null);
    }
}
