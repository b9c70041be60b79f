/*
 * Finds the customers-also-watched list for a video item and opens it in a dense-list activity.
 * The constructor builds a VideoDetailsGridLoader for the video item of the action it is given.
 * execute asks that loader for offer refs asynchronously, takes the first one that starts with the
 * related-video reftype prefix, and starts FarFieldDenseListActivityDI with it as locationID. When
 * there is no list or no matching ref, an INVALID_DIRECTIVE error goes to mAlexaClient and the
 * callback still gets success; only a missing activity reports failure.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoDetailsGridLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.FarFieldShowCAWAction;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.utils.Utils;

import java.util.Iterator;
import java.util.List;

public class FarFieldShowCAWActionExecutor implements IExecutor {

    private static final String TAG = Utils.safeTag(FarFieldShowCAWActionExecutor.class.getSimpleName());

    /**
     * Bound to the item of the constructor's action, so execute works on that item and reads the
     * action it receives only for the callbacks.
     */
    private final VideoDetailsGridLoader mVideoDetailsGridLoader;
    private final AlexaClient mAlexaClient;

    public FarFieldShowCAWActionExecutor(FarFieldShowCAWAction action, IDataSource iDataSource,
                                          AlexaClient alexaClient) {
        mVideoDetailsGridLoader = new VideoDetailsGridLoader(action.getVideoItem(), null, iDataSource);
        mAlexaClient = alexaClient;
    }

    public void execute(final Context context, final FarFieldShowCAWAction farFieldShowCAWAction, final IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        mVideoDetailsGridLoader.getCawOffersRefs(new ObjectCallback() {
            @Override
            public void onCallback(Object result) {
                // The loader's result is cast to a list without a check, and each element is cast
                // to String when it is read.
                onCallback((List<String>) result);
            }

            public void onCallback(List<String> list) {
                // For a null or empty list the error is sent and success is reported, so the
                // caller treats the action as handled.
                if (list == null || list.size() == 0) {
                    mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, "There are no customers also watched recommendations for this item.");
                    sendSuccessToCallback(executorCallback, farFieldShowCAWAction);
                    return;
                }
                String reftypeCaw = null;
                Iterator it = list.iterator();
                // Stops at the first match. With a non-matching ref followed by two prefixed refs,
                // the second element is picked and the third is ignored.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String locationID = (String) it.next();
                    if (locationID.startsWith("[reftype=related/video")) {
                        reftypeCaw = locationID;
                        break;
                    }
                }

                // Takes the same error-and-success path as an empty list when no element has the
                // prefix.
                if (reftypeCaw == null) {
                    mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, "There are no customers also watched recommendations for this item.");
                    sendSuccessToCallback(executorCallback, farFieldShowCAWAction);
                    return;
                }

                Intent intent = new Intent(context, FarFieldDenseListActivityDI.class);
                intent.putExtra("locationID", reftypeCaw);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    UnhandledException.onException(TAG,
                            new IllegalStateException("FarFieldDenseListActivityDI not found while trying to execute the FarFieldShowCAWAction"));
                    sendFailureToCallback(executorCallback, farFieldShowCAWAction);
                    return;
                }
                sendSuccessToCallback(executorCallback, farFieldShowCAWAction);
            }
        });
    }

    @Override
    public void execute(Context context, Object action, IExecutorCallback executorCallback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        execute(context, (FarFieldShowCAWAction) action, executorCallback, metricObjectsMap, baseMetadata);
    }

    /**
     * Both senders do nothing when the callback is null.
     */
    private void sendFailureToCallback(IExecutorCallback executorCallback, FarFieldShowCAWAction farFieldShowCAWAction) {
        if (executorCallback != null) {
            executorCallback.onFailure(farFieldShowCAWAction);
        }
    }


    private void sendSuccessToCallback(IExecutorCallback executorCallback, FarFieldShowCAWAction farFieldShowCAWAction) {
        if (executorCallback != null) {
            executorCallback.onSuccess(farFieldShowCAWAction);
        }
    }
}
