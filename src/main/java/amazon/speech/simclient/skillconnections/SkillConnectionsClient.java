package amazon.speech.simclient.skillconnections;

import amazon.speech.simclient.common.AsyncServiceConnectionManager;
import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.HandlerWrapper;
import amazon.speech.simclient.common.ServiceConnectionManager;
import amazon.speech.util.DebugUtil;
import amazon.speech.util.Preconditions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/** Client for Alexa Skill Connections. This is the main API for connecting an APK to a Skill. **/
public class SkillConnectionsClient extends BaseClient<ISkillConnectionsService> {

    private static final String TAG =
            DebugUtil.getTag(DebugUtil.Module.SKCN, SkillConnectionsClient.class);
    /** The intent used to bind to the Alexa Endpoint */
    static final Intent BIND_INTENT = new Intent(ImplicitBinding.BIND_ACTION);
    private final HandlerWrapper mHandler;

    /**
     * Takes the HandlerWrapper and ServiceConnectionManager directly. A null handler is rejected
     * here, not at the first callback.
     */
    SkillConnectionsClient(Context context, HandlerWrapper handler, ServiceConnectionManager manager) {
        super(ISkillConnectionsService.class, context, BIND_INTENT, ImplicitBinding.PERMISSION, manager);
        Preconditions.checkVarNotNull(handler, "handlerWrapper");
        this.mHandler = handler;
    }

    /** Creates a new Client for connecting to an Alexa endpoint.
     *
     * <p> The callbacks of this client (e.g. the {@link StartConnectionEventCallback} passed to
     * {@link #startConnection(StartConnectionRequest, StartConnectionEventCallback)})
     * are posted through the {@code handler}, so they run on the thread of its looper.
     *
     * @param context a Context that is used for managing the connection to the service
     * @param handler a handler that schedules callback operations on some thread determined
     * by the handler's looper
     */
    public SkillConnectionsClient(Context context, Handler handler) {
        // Uses an AsyncServiceConnectionManager for binding.
        this(context, new HandlerWrapper(handler), new AsyncServiceConnectionManager());
    }

    /**
     * With a null callback the result is dropped. Otherwise the callback runs on the handler's
     * looper thread, not on the thread that delivered the result.
     */
    private void postResult(StartConnectionEventCallback callback, StartConnectionEventResult result) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /**
     * A null callback sends a null binder, so the service has nowhere to report results.
     */
    IStartConnectionEventCallback createAidlCallback(StartConnectionEventCallback callback) {
        if (callback == null) {
            return null;
        }
        return new IStartConnectionEventCallback.Stub() {
            @Override
            public void onResult(String result) {
                // Unknown names (IllegalArgumentException) and a null string
                // (NullPointerException) from valueOf both fall back to UNSUPPORTED_RESULT.
                StartConnectionEventResult eventResult = StartConnectionEventResult.UNSUPPORTED_RESULT;
                try {
                    eventResult = StartConnectionEventResult.valueOf(result);
                } catch (Exception e) {
                    Log.e(TAG, "Exception converting result to enum " + result, e);
                }
                postResult(callback, eventResult);
            }
        };
    }

    @Override
    protected BaseClientServiceConnection createServiceConnection() {
        return new BaseClientServiceConnection() {
            @Override
            protected ISkillConnectionsService convertIBinderToService(IBinder binder) {
                return ISkillConnectionsService.Stub.asInterface(binder);
            }
        };
    }

    /** See {@link ISkillConnectionsService#startConnection} **/
    public void startConnection(
            StartConnectionRequest request, StartConnectionEventCallback callback) {
        try {
            // A null request throws NullPointerException here; it is not caught. The call is
            // one-way, so only failures to deliver it reach the catch below. Outcomes from the
            // service arrive through the callback.
            getService().startConnection(request.toBundle(new Bundle()), createAidlCallback(callback));
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException while starting connection", e);
            // INTERNAL_ERROR is the only retryable result.
            postResult(callback, StartConnectionEventResult.INTERNAL_ERROR);
        }
    }
}
