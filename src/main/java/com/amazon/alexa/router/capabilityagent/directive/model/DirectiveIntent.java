package com.amazon.alexa.router.capabilityagent.directive.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.directive.IDirectiveHolder;
import com.amazon.alexa.router.capabilityagent.utils.LogTag;

/**
 * Helper for extracting directives from intents.
 */
public final class DirectiveIntent {

    private static final String TAG = LogTag.forClass(DirectiveIntent.class);

    private DirectiveIntent() {

    }

    /**
     * Extract a directive from this intent, if one exists.
     *
     * @param intent The intent that may contain the directive
     * @return A directive or null if the intent does not include a valid directive
     */
    public static Directive fromIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            Log.e(TAG, "No extras bundle present in intent.");
            return null;
        }
        // The sender puts a binder under "directiveHolder" instead of the directive itself. The
        // directive is then fetched over that binder.
        final IBinder directiveHolderBinder = extras.getBinder("directiveHolder");
        if (directiveHolderBinder == null) {
            Log.e(TAG, "No directive holder binder present in intent extras.");
            return null;
        }
        try {
            final IDirectiveHolder directiveHolder = IDirectiveHolder.Stub.asInterface(directiveHolderBinder);
            // Synchronous binder call into the sender. It may block, and it may return null.
            return directiveHolder.getDirective();
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to get directive from binder.", e);
            return null;
        }
    }
}
