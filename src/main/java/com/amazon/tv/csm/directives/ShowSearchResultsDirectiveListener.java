/*
 * Passes a search-results directive, together with the stored context, to an injected executor.
 * The executor reports back through a callback: success is ignored, and failure sends an
 * INVALID_DIRECTIVE error with a fixed message to the Alexa client. The generic interface method
 * casts the directive before delegating to the typed overload.
 */
package com.amazon.tv.csm.directives;

import android.content.Context;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.ShowSearchResultsExecutor;

import javax.inject.Inject;

public class ShowSearchResultsDirectiveListener implements IDirectiveListener {

    private final Context mContext;
    private final IMetricsReporter mMetricsReporter;
    private final AlexaClient mAlexaClient;
    private final ShowSearchResultsExecutor mExecutor;

    @Inject
    public ShowSearchResultsDirectiveListener(
        final Context context,
        IMetricsReporter metricsReporter,
        AlexaClient alexaClient,
        ShowSearchResultsExecutor executor) {
        mContext = context;
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
        mExecutor = executor;
    }

    @Override
    public void onReceiveDirective(IDirective directive, IReceiveDirectiveCallback callback) {
      onReceiveDirective((ShowSearchResultsDirective) directive, callback);

    }

    public void onReceiveDirective(ShowSearchResultsDirective showSearchResultsDirective, IReceiveDirectiveCallback receiveDirectiveCallback) {
        // The two trailing arguments are passed as null; the callback is the only way this
        // listener learns the outcome.
        mExecutor.execute(mContext, showSearchResultsDirective, new IExecutorCallback() {
            @Override
            public void onSuccess(Object payload) {
            }

            @Override
            public void onFailure(Object error) {
                // The error payload is discarded and a fixed message is sent, so the Alexa client
                // gets the same text for every failure.
                mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, "Can't execute ShowSearchResultsDirective. Check Payload IdType.");
            }
        }, null, null);
    }
}
