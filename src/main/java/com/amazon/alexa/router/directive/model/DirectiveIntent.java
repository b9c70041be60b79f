package com.amazon.alexa.router.directive.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.directive.IDirectiveHolder;
import com.amazon.alexa.router.utils.LogTag;

/**
 * Factory class for creating Intents containing Directive data.
 */
public final class DirectiveIntent {
    private static final String TAG = LogTag.forClass(DirectiveIntent.class);

    private DirectiveIntent() {
    }

    /**
     * Get {@link Directive} stored in input {@link Intent}.
     *
     * @param intent {@link Intent} object containing {@link Directive}
     * @return {@link Directive} stored in intent and null otherwise.
     */
    public static Directive fromIntent(Intent intent) {
        Bundle directiveWrapperBundle = intent.getExtras();
        if (directiveWrapperBundle == null) {
            Log.e(TAG, "No extras bundle present in intent.");
            return null;
        }
        // Key must match the one used in toIntent.
        IBinder directiveHolderBinder = directiveWrapperBundle
                .getBinder("directiveHolder");
        if (directiveHolderBinder == null) {
            Log.e(TAG, "No directive holder binder present in intent extras.");
            return null;
        }
        IDirectiveHolder directiveHolder = IDirectiveHolder.Stub
                .asInterface(directiveHolderBinder);
        try {
            // The directive is parcelled only during this call, so a large JSON can go by pipe
            // instead of sitting in the intent.
            return directiveHolder.getDirective();
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to get directive from binder.", e);
            return null;
        }
    }

    /**
     * Packages {@link Directive} to {@link Intent}.  Does not mutate parameter.
     *
     * @param directive {@link Directive} to be stored in the {@link Intent}
     * @return new {@link Intent} holding a binder that returns the directive
     */
    public static Intent toIntent(final Directive directive) {
        // The extras carry only a binder, which keeps the directive out of the intent's own bundle
        // until it is fetched.
        final Intent intent = new Intent();
        IDirectiveHolder directiveHolder = new IDirectiveHolder.Stub() {
            @Override
            public Directive getDirective() {
                // Every call returns the same directive instance captured here.
                return directive;
            }
        };
        Bundle intentBundle = new Bundle();
        intentBundle.putBinder("directiveHolder", directiveHolder.asBinder());
        intent.putExtras(intentBundle);
        return intent;
    }
}
