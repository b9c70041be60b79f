package com.amazon.alexa.router.capabilityagent.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.common.model.Result;
import com.amazon.alexa.router.capabilityagent.common.model.ResultCode;
import com.amazon.alexa.router.capabilityagent.discovery.callback.EndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;
import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;
import com.amazon.alexa.router.capabilityagent.utils.LogTag;
import com.amazon.alexa.router.common.AsyncClient;
import com.amazon.alexa.router.common.BinderConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Communication channel for sending information about the capability agent to Alexa.
 */
public class EndpointDiscoveryClient extends AsyncClient {

    private static final String TAG = LogTag.forClass(EndpointDiscoveryClient.class);

    private static final Intent BIND_INTENT = new Intent(
            "com.amazon.alexa.router.capabilityagent.discovery.BIND");

    private final Handler handler;

    public EndpointDiscoveryClient(Context context) {
        // With no handler given, callbacks run on the main thread.
        this(context, new Handler(Looper.getMainLooper()));
    }

    public EndpointDiscoveryClient(Context context, Handler callbackHandler) {
        super(IEndpointDiscoveryServer.class, context, BIND_INTENT,
                "com.amazon.alexa.router.capabilityagent.permission.SEND_DATA_TO_ALEXA",
                "amazon.speech.permission.SEND_DATA_TO_ALEXA",
                new BinderConverter<IEndpointDiscoveryServer>() {
                    @Override
                    public IEndpointDiscoveryServer convertBinderToService(IBinder iBinder) {
                        return IEndpointDiscoveryServer.Stub.asInterface(iBinder);
                    }
                });
        handler = callbackHandler;
    }

    /**
     * Creates a binder callback that posts an EndpointsChangeCallback to a handler.
     *
     * @param callbackToPost the callback to post
     * @return a new binder callback that posts the given callback, or null if there is none
     */
    private IEndpointsChangeCallback.Stub createBinderCallback(
            final EndpointsChangeCallback callbackToPost) {
        // A null callback becomes a null binder, so the server is told no one waits for responses.
        return (callbackToPost == null) ? null : new IEndpointsChangeCallback.Stub() {
            @Override
            public void onEndpointsChanged(List<EndpointChangedResponse> responses) {
                // Runs on a binder thread. Posting moves the call onto the handler's thread.
                postResult(callbackToPost, responses);
            }
        };
    }

    /**
     * Posts a generic callback result based on the assumption that AIDL failed with some
     * RemoteException.
     *
     * @param requests list of add/update endpoint requests to fail
     * @param callback callback to post failure to
     */
    private void postFailure(List<AddOrUpdateEndpointRequest> requests,
                             EndpointsChangeCallback callback) {
        // With no callback there is no one to tell about the failure.
        if (callback == null) {
            return;
        }
        List<EndpointChangedResponse> responses = new ArrayList<>();

        // One failure per request, keyed by that request's UUID, so the caller receives a response
        // for each endpoint it sent. InternalError allows a retry.
        for (AddOrUpdateEndpointRequest request : requests) {
            responses.add(new EndpointChangedResponse(request.getUuid(), new Result(
                    ResultCode.InternalError,
                    "A RemoteException occurred while calling addOrUpdateEndpoints.")));
        }

        postResult(callback, responses);
    }

    /**
     * Posts a callback result to the handler, so onEndpointsChanged runs on the handler's thread.
     *
     * @param callback the callback to post the result to
     * @param responses the result to post
     */
    private void postResult(final EndpointsChangeCallback callback,
                            final List<EndpointChangedResponse> responses) {
        // Results from the server and local failures both arrive through the handler. The callback
        // therefore always runs on the same thread and never inside addOrUpdateEndpoints.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onEndpointsChanged(responses);
            }
        });
    }

    /**
     * Creates (or updates, based on UUID) the endpoints specified by the given requests. The
     * callback receives the responses.
     *
     * @param requests the requests for adding or updating the endpoints
     * @param callback callback to post the responses to
     */
    public void addOrUpdateEndpoints(List<AddOrUpdateEndpointRequest> requests,
                                    EndpointsChangeCallback callback) {
        // The call is one-way; responses, if any, arrive later through the binder callback.
        try {
            ((IEndpointDiscoveryServer) getService()).addOrUpdateEndpoints(requests,
                    createBinderCallback(callback));
        } catch (RemoteException e) {
            Log.e(TAG, "Error calling addOrUpdateEndpoints", e);
            postFailure(requests, callback);
        }
    }
}
