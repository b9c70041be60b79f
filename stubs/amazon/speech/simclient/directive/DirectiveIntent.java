// Stand-in for the speech (SIM) client library: reads the directive a speech intent carries behind its "directiveHolder" binder.
package amazon.speech.simclient.directive;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public final class DirectiveIntent {
    private static final String TAG = "SPCH-DirectiveIntent";

    private DirectiveIntent() {
    }

    public static Directive fromIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        IBinder binder = extras == null ? null : extras.getBinder("directiveHolder");
        if (binder == null) {
            Log.e(TAG, "No directive holder in intent");
            return null;
        }
        try {
            return IDirectiveHolder.Stub.asInterface(binder).getDirective();
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to get directive from holder", e);
            return null;
        }
    }
}
