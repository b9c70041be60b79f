// Stand-in for the speech (SIM) client library: the binder through which a sender hands over a directive.
package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.BinderInterfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


public interface IDirectiveHolder extends IInterface {
    Directive getDirective() throws RemoteException;

    abstract class Stub extends BinderInterfaces.BaseStub implements IDirectiveHolder {
        private static final String DESCRIPTOR = "amazon.speech.simclient.directive.IDirectiveHolder";

        public Stub() {
            super(IDirectiveHolder.class, DESCRIPTOR);
        }

        public static IDirectiveHolder asInterface(IBinder binder) {
            return BinderInterfaces.asInterface(IDirectiveHolder.class, DESCRIPTOR, binder);
        }
    }
}
