// Stand-in for the speech (SIM) client library: receives a fetched directive attachment, as bytes or a pipe, or an error name.
package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.BinderInterfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ParcelFileDescriptor;

public interface IAttachmentCallback extends IInterface {
    void onAttachmentBytes(byte[] attachmentBytes) throws RemoteException;

    void onAttachmentPipe(ParcelFileDescriptor attachmentPipe) throws RemoteException;

    void onError(String error) throws RemoteException;

    abstract class Stub extends BinderInterfaces.BaseStub implements IAttachmentCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.directive.IAttachmentCallback";

        public Stub() {
            super(IAttachmentCallback.class, DESCRIPTOR);
        }

        public static IAttachmentCallback asInterface(IBinder binder) {
            return BinderInterfaces.asInterface(IAttachmentCallback.class, DESCRIPTOR, binder);
        }
    }
}
