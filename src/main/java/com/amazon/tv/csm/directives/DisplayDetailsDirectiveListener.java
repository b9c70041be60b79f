/*
 * Handles DisplayDetails directives by choosing an executor for each directive and running it with
 * the application context. The IDirective overload casts and delegates, so this listener belongs
 * only under DisplayDetailsDirective. A success result does nothing, while a failure sends an
 * INVALID_DIRECTIVE error through the Alexa client.
 */
package com.amazon.tv.csm.directives;

import android.content.Context;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.IExecutorCallback;

public class DisplayDetailsDirectiveListener implements IDirectiveListener {

    private final Context mAppContext;
    private final IMetricsReporter mMetricsReporter;
    private final AlexaClient mAlexaClient;
    private final BaseExecutorSelector mShowDetailsExecutorSelector;

    public DisplayDetailsDirectiveListener(final Context appContext,
                                          final IMetricsReporter metricsReporter,
                                          final AlexaClient alexaClient,
                                          final BaseExecutorSelector showDetailsExecutorSelector) {
        // Keeps the application context rather than the one passed in, so the listener holds no
        // shorter-lived context.
        this.mAppContext = appContext.getApplicationContext();
        mMetricsReporter = metricsReporter;
        mAlexaClient = alexaClient;
        mShowDetailsExecutorSelector = showDetailsExecutorSelector;
    }

    @Override
    public void onReceiveDirective(IDirective directive,
                                            IReceiveDirectiveCallback callback) {
        // The cast throws ClassCastException if any other directive type is delivered here.
        onReceiveDirective((DisplayDetailsDirective)directive,
                callback);
    }

    public void onReceiveDirective(DisplayDetailsDirective directive,
                                   IReceiveDirectiveCallback callback) {
        // The selector picks the executor from the directive itself; the last two arguments are
        // passed as null.
        mShowDetailsExecutorSelector.getExecutor(directive).execute(mAppContext, directive, new IExecutorCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(Object o) {
                // Failure is reported to Alexa as an invalid directive, pointing at the payload's
                // id type.
                mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE,
                                       "Can't execute DisplayDetailsDirective. Check Payload IdType.");
            }
        }, null, null);
    }
}
