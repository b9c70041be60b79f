// Stand-in for the speech (SIM) client library: sends events to the speech event service, which is bound on demand; when it does not answer the
// callback hears INTERNAL_ERROR.
package amazon.speech.simclient.event;

import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.InvocationStatus;
import amazon.speech.simclient.common.ServiceConnectionManager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class EventClient extends BaseClient<EventClient.IEventServer> {
    private static final String TAG = "SPCH-EventClient";
    static final Intent BIND_INTENT = new Intent("amazon.speech.simclient.event.BIND");
    private static final String PERMISSION = "amazon.speech.permission.SEND_DATA_TO_ALEXA";
    public static final EventClientHandle HANDLE = new EventClientHandle();

    public EventClient(Context context) {
        super(IEventServer.class, context, BIND_INTENT, PERMISSION, new ServiceConnectionManager());
    }

    public static boolean isEventServiceAvailable(Context context) {
        return serviceExists(context, BIND_INTENT, PERMISSION);
    }

    public InvocationStatus sendEvent(EventMetadata metadata, String payload) {
        return sendEvent(metadata, payload, null);
    }

    public InvocationStatus sendEvent(EventMetadata metadata, String payload, EventStatusCallback callback) {
        if (metadata == null || payload == null) {
            return InvocationStatus.INVALID_INPUT;
        }
        try {
            getService().sendEvent(metadata.getNamespace(), metadata.getName(), metadata.isDialogRequest(), payload,
                    callback == null ? null : new IEventCallback.Stub() {
                        @Override
                        public void onResult(String eventResult, String avsEventResult) {
                            callback.onResult(EventResult.valueOf(eventResult), AVSEventResult.valueOf(avsEventResult));
                        }

                        @Override
                        public void onResultSuccessNoContent() {
                            callback.onResult(EventResult.SUCCESS_NO_CONTENT, AVSEventResult.SUCCESS_NO_CONTENT);
                        }
                    });
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException sending event", e);
            if (callback != null) {
                callback.onResult(EventResult.INTERNAL_ERROR, AVSEventResult.INTERNAL_ERROR);
            }
            return InvocationStatus.REMOTE_EXCEPTION;
        }
        return InvocationStatus.SUCCESS;
    }

    @Override
    protected BaseClientServiceConnection createServiceConnection() {
        return new BaseClientServiceConnection() {
            @Override
            protected IEventServer convertIBinderToService(IBinder binder) {
                return IEventServer.Stub.asInterface(binder);
            }
        };
    }

    /** The event service's binder interface. */
    public interface IEventServer extends android.os.IInterface {
        void sendEvent(String namespace, String name, boolean dialogRequest, String payload, IEventCallback callback)
                throws RemoteException;

        abstract class Stub extends amazon.speech.simclient.common.BinderInterfaces.BaseStub implements IEventServer {
            private static final String DESCRIPTOR = "amazon.speech.simclient.event.IEventServer";

            public Stub() {
                super(IEventServer.class, DESCRIPTOR);
            }

            public static IEventServer asInterface(IBinder binder) {
                return amazon.speech.simclient.common.BinderInterfaces.asInterface(IEventServer.class, DESCRIPTOR, binder);
            }
        }
    }
}
