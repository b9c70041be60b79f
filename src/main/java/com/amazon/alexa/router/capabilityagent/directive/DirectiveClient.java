/*
 * Sends directive acknowledgements to a remote directive server over a binder connection managed
 * by AsyncClient. The constructor hands AsyncClient the bind intent, two permission strings and a
 * converter that turns the bound IBinder into an IDirectiveServer. acknowledgeDirective then calls
 * the server obtained through getService().
 */
package com.amazon.alexa.router.capabilityagent.directive;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.directive.model.AcknowledgeDirectiveRequest;
import com.amazon.alexa.router.capabilityagent.utils.LogTag;
import com.amazon.alexa.router.common.AsyncClient;
import com.amazon.alexa.router.common.BinderConverter;

/**
 * Communication channel for sending an acknowledgement to Alexa.
 */
public class DirectiveClient extends AsyncClient {

    private static final String TAG = LogTag.forClass(DirectiveClient.class);

    private static final Intent BIND_INTENT = new Intent(
            "com.amazon.alexa.router.capabilityagent.directive.BIND");

    public DirectiveClient(Context context) {
        super(IDirectiveServer.class, context, BIND_INTENT,
                "com.amazon.alexa.router.capabilityagent.permission.SEND_DATA_TO_ALEXA",
                "amazon.speech.permission.SEND_DATA_TO_ALEXA",
                new BinderConverter<IDirectiveServer>() {
                    @Override
                    public IDirectiveServer convertBinderToService(IBinder iBinder) {
                        // asInterface returns the local Stub when the server lives in this
                        // process, and otherwise a Proxy that marshals calls.
                        return IDirectiveServer.Stub.asInterface(iBinder);
                    }
                });
    }

    /**
     * Sends an acknowledgement of successful execution of a directive to Alexa.
     *
     * @param request the identifier of the acknowledgement
     */
    public void acknowledgeDirective(AcknowledgeDirectiveRequest request) {
        try {
            ((IDirectiveServer) getService()).acknowledgeDirective(request);
        } catch (RemoteException e) {
            // The failure is only logged: the caller gets no exception or other signal, so the
            // acknowledgement is dropped.
            Log.e(TAG, "Error calling acknowledgeDirective", e);
        }
    }
}
