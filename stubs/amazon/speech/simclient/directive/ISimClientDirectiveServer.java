// Stand-in for the speech (SIM) client library: the directive service's binder interface.
package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.BinderInterfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Bundle;

import amazon.speech.simclient.event.IEventCallback;

public interface ISimClientDirectiveServer extends IInterface {
    void attachClientInstance(IBinder token) throws RemoteException;

    void acknowledgeDirective(String directiveId) throws RemoteException;

    void cancelCurrentVoiceInteraction() throws RemoteException;

    void cancelDirectiveSequence(String sequenceId) throws RemoteException;

    void fetchAttachment(String contentId, IAttachmentCallback callback) throws RemoteException;

    void rejectSequence(String sequenceId) throws RemoteException;

    void routeProxy(Directive directive) throws RemoteException;

    void sendDeferredEvent(Bundle request, IEventCallback callback) throws RemoteException;

    void sendErrorEvent(Bundle request, IEventCallback callback) throws RemoteException;

    void sendExceptionEvent(Directive directive, String errorCode, String message, IEventCallback callback)
            throws RemoteException;

    void sendSuccessEvent(Bundle request, IEventCallback callback) throws RemoteException;

    abstract class Stub extends BinderInterfaces.BaseStub implements ISimClientDirectiveServer {
        private static final String DESCRIPTOR = "amazon.speech.simclient.directive.ISimClientDirectiveServer";

        public Stub() {
            super(ISimClientDirectiveServer.class, DESCRIPTOR);
        }

        public static ISimClientDirectiveServer asInterface(IBinder binder) {
            return BinderInterfaces.asInterface(ISimClientDirectiveServer.class, DESCRIPTOR, binder);
        }
    }
}
