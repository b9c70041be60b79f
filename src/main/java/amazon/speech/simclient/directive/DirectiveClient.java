package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.AsyncServiceConnectionManager;
import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.HandlerWrapper;
import amazon.speech.simclient.common.InvocationStatus;
import amazon.speech.simclient.common.ServiceConnectionManager;
import amazon.speech.simclient.event.AVSEventResult;
import amazon.speech.simclient.event.EventResult;
import amazon.speech.simclient.event.IEventCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

/**
    API methods for working with Directives through the directive service
 */
public class DirectiveClient extends BaseClient<ISimClientDirectiveServer> {
    /** Log tag */
    private static final String TAG = "SPCH-" + DirectiveClient.class.getSimpleName();

    /** (Internal) Intent that matches service exposed over AIDL */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    static final Intent BIND_INTENT = new Intent(
            "amazon.speech.simclient.directive.BIND");

    /** Optional SimClientServiceHandle used by clients */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public final static DirectiveClientHandle HANDLE = new DirectiveClientHandle();

    /** Handler given when creating any listener */
    private final HandlerWrapper mHandler;

    /**
       Create instance with default HandlerWrapper and ServiceConnectionManager implementations
       @param context                   Context
     */
    public DirectiveClient(Context context) {
        // The default wiring posts every attachment callback on the main thread and connects
        // through AsyncServiceConnectionManager.
        this(context,
                new HandlerWrapper(new Handler(Looper.getMainLooper())),
                new AsyncServiceConnectionManager());
    }

    /**
       @hide
       Create instance with given HandlerWrapper and ServiceConnectionManager implementations
       @param context                   Context
       @param handler                   HandlerWrapper implementation
       @param serviceConnectionManager  ServiceConnectionManager implementation
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    DirectiveClient(Context context,
            HandlerWrapper handler,
            ServiceConnectionManager serviceConnectionManager) {
        super(ISimClientDirectiveServer.class,
                context,
                BIND_INTENT,
                "amazon.speech.permission.SEND_DATA_TO_ALEXA",
                serviceConnectionManager);

        mHandler = handler;

        try {
            // A fresh Binder is sent as a token for this client instance. A RemoteException is
            // only logged, so construction still succeeds when the server cannot be reached.
            getService().attachClientInstance(new Binder());
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException attachingClientInstance to DirectiveServer", e);
        }
    }

    /**
     Checks for the existence of the service implementation
     @param context Context
     @return True if the service is present and has the required permission
     */
    /* [TESTSAFE] */
    public static boolean isDirectiveServiceAvailable(Context context) {
        // Uses the same intent and permission pair the constructor binds with, so the two must
        // change together.
        return serviceExists(context, BIND_INTENT, "amazon.speech.permission.SEND_DATA_TO_ALEXA");
    }

    /**
        Ask server to acknowledge a Directive
        @param directive Directive to acknowledge
        @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus acknowledgeDirective(Directive directive) {
        // Both the directive and its ID are required. If either is missing, this returns
        // INVALID_INPUT without contacting the server.
        if (directive == null || directive.getDirectiveId() == null) {
            Log.e(TAG, "Directive or its ID is null");
            return InvocationStatus.INVALID_INPUT;
        }

        // Missing keys count as non-blocking. A non-blocking directive sends nothing but still
        // returns SUCCESS, so the status does not tell the two cases apart.
        if (directive.getKeys() == null || !directive.getKeys().isBlocking()) {
            Log.w(TAG, "This directive is not a blocking directive, ignoring acknowledgement");
        } else {
            try {
                getService().acknowledgeDirective(directive.getDirectiveId());
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException acknowledging directive", e);
                return InvocationStatus.REMOTE_EXCEPTION;
            }
        }

        return InvocationStatus.SUCCESS;
    }

    /**
        Cancel the voice interaction that is currently in progress.
        @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus cancelCurrentVoiceInteraction() {
        try {
            getService().cancelCurrentVoiceInteraction();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException cancelling voice interaction", e);
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /**
        Ask the server to cancel the directive sequence the given Directive belongs to.
        @param directive Directive
        @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus cancelDirectiveSequence(Directive directive) {
        // Cancellation is keyed by sequence ID, so a directive without one cannot be cancelled
        // this way.
        if (directive == null || directive.getSequenceId() == null) {
            Log.e(TAG, "Directive or its sequence ID is null");
            return InvocationStatus.INVALID_INPUT;
        }

        try {
            getService().cancelDirectiveSequence(directive.getSequenceId());
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException cancelling directive sequence", e);
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /**
     * Fetches the attachment with the content id specified.
     * @param contentId The content id that identifies the attachment to be fetched
     * @param callback The callback interface to be provided recipients of the attachments
     * @return If request was valid or not
     */
    /* test-safe */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus fetchAttachment(final String contentId,
                                            final DirectiveAttachmentCallback callback) {
        // Both arguments are required, because the callback is the only way the attachment or its
        // error is delivered.
        if (contentId == null || callback == null) {
            Log.e(TAG, "ContentId or callback is null");
            return InvocationStatus.INVALID_INPUT;
        }

        try {
            // SUCCESS only means the request was handed over. The attachment or error arrives
            // later through the callback.
            getService().fetchAttachment(contentId, createAIDLCallback(contentId, callback));
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException fetching attachment", e);
            // Unlike the send methods, this failure is also posted to the callback as
            // SERVICE_EXCEPTION, on top of the returned REMOTE_EXCEPTION. A caller handling both
            // would see the error twice.
            postError(callback, AttachmentError.SERVICE_EXCEPTION);
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus rejectSequence(String sequenceId){
        // The ID is forwarded as given. The only failure status this method produces is
        // REMOTE_EXCEPTION.
        try {
            getService().rejectSequence(sequenceId);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException while rejecting directive sequence with sequence ID " + sequenceId);
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /**
     Route a Directive to proxy components.
     @param directive Directive to send to the controller
     @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus routeProxy(Directive directive) {
        // Name and namespace are both required for routing. The directive ID is not checked here.
        if (directive == null || directive.getName() == null || directive.getNamespace() == null) {
            Log.e(TAG, "Directive input incorrect");
            return InvocationStatus.INVALID_INPUT;
        }

        try {
            getService().routeProxy(directive);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException proxying directive", e);
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /**
        Send a deferred event on the associated directive.
        @param request DeferredRequest
        @param callback Callback receiving the EventResult from the send operation
        @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendDeferredEvent(final DeferredRequest request,
                                              final IEventCallback callback) {
        if (request == null) {
            Log.e(TAG, "sendDeferred failed on invalid null DeferredRequest provided");
            return InvocationStatus.INVALID_INPUT;
        }

        // The request travels as a versioned Bundle that it writes itself. The callback is
        // forwarded as given.
        Bundle bundle = request.toBundle(new Bundle());

        try {
            getService().sendDeferredEvent(bundle, callback);
        } catch (RemoteException ex) {
            Log.wtf(TAG,
                    "Unable to contact server to request for deferred event to be sent",
                    ex);
            /*
                Do *not* call clients' callbacks directly even if this is an unrecoverable error.
                Instead, return an appropriate InvocationStatus.
            */
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /**
        Send an error on the associated directive.
        @param request Provides details of the ErrorEvent to send
        @param callback Callback receiving the EventResult from the send operation
        @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendErrorEvent(final ErrorRequest request, final IEventCallback callback) {
        if (request == null) {
            Log.e(TAG, "sendErrorEvent failed on invalid null EventResponseRequest provided");
            return InvocationStatus.INVALID_INPUT;
        }

        Bundle bundle = request.toBundle(new Bundle());

        try {
            getService().sendErrorEvent(bundle, callback);
        } catch (RemoteException ex) {
            Log.wtf(TAG,
                    "Unable to contact server to request for error event to be sent",
                    ex);
            /*
                Do *not* call clients' callbacks directly even if this is an unrecoverable error.
                Instead, return an appropriate InvocationStatus.
             */
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    /**
     * Send an ExceptionEncountered AVSEvent for the Directive specified.
     * @param directive The directive to send an ExceptionEncountered AVSEvent for
     * @param errorCode The error code associated with this exception
     * @param message  The message associated with this exception
     * @param callback  Callback receiving the EventResult from the send operation
     * @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendExceptionEvent(final Directive directive,
                                               final ErrorCode errorCode,
                                               final String message,
                                               final IEventCallback callback) {
        if (directive == null) {
            Log.e(TAG, "sendExceptionEvent failed on null directive");
            return InvocationStatus.INVALID_INPUT;
        }

        if (errorCode == null) {
            Log.e(TAG, "sendExceptionEvent failed on null ErrorCode");
            return InvocationStatus.INVALID_INPUT;
        }

        // The send is queued until the service connection is available and runs once. This method
        // returns SUCCESS before the event is sent, so later failures show only through the
        // callback.
        getServiceConnectionManager()
                .addCallback(new ServiceConnectionManager.AutoDisconnectCallback() {
                    @Override
                    public void onOneTimeServiceConnected() {
                        try {

                            getService().sendExceptionEvent(
                                    directive,
                                    errorCode.getValue(),
                                    message,
                                    callback);
                        } catch (RuntimeException ex) {
                            // RuntimeException is caught as well, so a failure inside the call
                            // reaches the callback as INTERNAL_ERROR instead of escaping the
                            // connection callback.
                            Log.e(TAG, "Internal error sending ExceptionEncountered event", ex);
                            try {
                                // The callback is optional, because the three-argument Directive
                                // overload passes null.
                                if (callback != null) {
                                    callback.onResult(
                                            EventResult.INTERNAL_ERROR.toString(),
                                            AVSEventResult.INTERNAL_ERROR.toString());
                                }
                            } catch (RemoteException callbackException) {
                                Log.e(TAG, "Failed reaching out to client");
                            }
                        } catch (RemoteException ex) {
                            Log.e(TAG, "RemoteException sending ExceptionEncountered event", ex);
                            try {
                                if (callback != null) {
                                    callback.onResult(
                                            EventResult.INTERNAL_ERROR.toString(),
                                            AVSEventResult.INTERNAL_ERROR.toString());
                                }
                            } catch (RemoteException callbackException) {
                                Log.e(TAG, "Failed reaching out to client");
                            }
                        }
                    }
                });

        return InvocationStatus.SUCCESS;
    }

    /**
     * Send an ExceptionEncountered AVSEvent for the Directive represented by the Intent specified.
     * @param intent The directive to send an ExceptionEncountered AVSEvent for
     * @param errorCode The error code associated with this exception
     * @param callback  Callback receiving the EventResult from the send operation
     * @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendExceptionEvent(final Intent intent,
                                               final ErrorCode errorCode,
                                               final IEventCallback callback) {
        if (intent == null) {
            Log.e(TAG, "sendExceptionEvent failed on null intent");
            return InvocationStatus.INVALID_INPUT;
        }

        // A null result from fromIntent is rejected as INVALID_INPUT by the Directive overload.
        // This overload uses an empty message.
        return sendExceptionEvent(DirectiveIntent.fromIntent(intent), errorCode, "", callback);
    }

    /**
     * Send an ExceptionEncountered AVSEvent for the Directive represented by the Intent specified.
     * @param intent The directive to send an ExceptionEncountered AVSEvent for
     * @param errorCode The error code associated with this exception
     * @param message  The message associated with this exception
     * @param callback  Callback receiving the EventResult from the send operation
     * @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendExceptionEvent(final Intent intent,
                                               final ErrorCode errorCode,
                                               final String message,
                                               final IEventCallback callback) {
        if (intent == null) {
            Log.e(TAG, "sendExceptionEvent failed on null intent");
            return InvocationStatus.INVALID_INPUT;
        }

        // Null checks on the converted directive and on errorCode are left to the Directive
        // overload.
        return sendExceptionEvent(DirectiveIntent.fromIntent(intent), errorCode, message, callback);
    }

    /**
     * Send an ExceptionEncountered AVSEvent for the Directive specified.
     * @param directive The directive to send an ExceptionEncountered AVSEvent for
     * @param errorCode The error code associated with this exception
     * @param message  The message associated with this exception
     * @return Result (success or error on the client side)
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendExceptionEvent(Directive directive,
                                               ErrorCode errorCode,
                                               String message) {

        // Without a callback, the outcome of the send cannot be observed by the caller.
        return sendExceptionEvent(directive, errorCode, message, null);
    }

    /**
        Send a success on the associated directive.
        @param request SuccessRequest
        @param callback Callback receiving the EventResult from the send operation
        @return If request was valid or not
     */
    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    public InvocationStatus sendSuccessEvent(final SuccessRequest request,
                                             final IEventCallback callback) {
        if (request == null) {
            Log.e(TAG, "sendSuccessEvent failed on invalid null SuccessRequest provided");
            return InvocationStatus.INVALID_INPUT;
        }

        Bundle bundle = request.toBundle(new Bundle());

        try {
            getService().sendSuccessEvent(bundle, callback);
        } catch (RemoteException ex) {
            Log.wtf(TAG,
                    "Unable to contact server to request for success event to be sent",
                    ex);
            /*
                Do *not* call clients' callbacks directly even if this is an unrecoverable error.
                Instead, return an appropriate InvocationStatus.
            */
            return InvocationStatus.REMOTE_EXCEPTION;
        }

        return InvocationStatus.SUCCESS;
    }

    @Override
    protected BaseClient<ISimClientDirectiveServer>.BaseClientServiceConnection createServiceConnection() {
        return new BaseClientServiceConnection() {
            @Override
            protected ISimClientDirectiveServer convertIBinderToService(IBinder service) {
                // asInterface returns the local object when the binder lives in this process, and
                // a proxy otherwise.
                return ISimClientDirectiveServer.Stub.asInterface(service);
            }
        };
    }

    /* [TESTSAFE] */
    @SuppressWarnings("WeakerAccess")
    /* package-pvt */ DirectiveAttachment createDirectiveAttachment(String contentId, ParcelFileDescriptor attachmentPipe) {
        // Pipe attachments are built through this package-private method, while byte attachments
        // are constructed directly.
        return new DirectiveAttachment(contentId, attachmentPipe);
    }

    private IAttachmentCallback createAIDLCallback(final String contentId,
                                                   final DirectiveAttachmentCallback callback) {
        // These methods run on a binder thread. Each result is posted to mHandler, so client code
        // runs on that handler's thread (the main thread by default).
        return new IAttachmentCallback.Stub() {
            @Override
            public void onAttachmentBytes(byte[] attachmentBytes) {
                postAttachment(callback, new DirectiveAttachment(contentId, attachmentBytes));
            }

            @Override
            public void onAttachmentPipe(ParcelFileDescriptor attachmentPipe) {
                postAttachment(callback, createDirectiveAttachment(contentId, attachmentPipe));
            }

            @Override
            public void onError(String error) {
                // An unknown or null error name falls back to UNKNOWN. valueOf throws for both,
                // and the catch ensures the callback is still notified.
                AttachmentError attachmentError = AttachmentError.UNKNOWN;

                try {
                    attachmentError = AttachmentError.valueOf(error);
                } catch (Exception ex) {
                    Log.e(TAG, "Exception converting error to enum " + error, ex);
                }

                postError(callback, attachmentError);
            }
        };
    }

    private void postAttachment(final DirectiveAttachmentCallback callback,
                                final DirectiveAttachment attachment) {
        // Posting rather than calling keeps client code off the binder thread and the calling
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAttachment(attachment);
            }
        });
    }

    private void postError(final DirectiveAttachmentCallback callback,
                           final AttachmentError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
