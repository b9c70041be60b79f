/*
 * Lets an app send hint requests to one fixed external service by starting it with an explicit
 * intent. Each public method checks its arguments with Preconditions and builds the intent through
 * getHintContextIntent. It skips the call quietly when the package manager cannot resolve that
 * service; otherwise it attaches string extras and calls startService. Set and clear share one
 * action and are told apart by the OPERATION extra, while recent hints use their own action and
 * send no package name. Any exception, including a failed check, is logged and swallowed, so
 * callers never see one.
 */
package com.amazon.cues.client.hintcontext;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import com.google.common.base.Preconditions;

/**
 * API to set/clear Hint context from client
 */
public class HintContextClient {
    private static final String TAG = HintContextClient.class.getName();

    /**
     * May be null. Each public method checks it first, so a null context only produces a logged
     * error.
     */
    private final Context mContext;

    public HintContextClient(final Context context) {
        this.mContext = context;
    }

    private Intent getHintContextIntent(final String action) {
        // A null action yields a null intent; every caller in this class passes a constant action.
        if (action == null) {
            return null;
        }

        final Intent intent = new Intent();
        intent.setAction(action);

        // The component fixes both the package and the class, so only that one service can receive
        // the intent.
        final ComponentName component = new ComponentName(
                "com.amazon.vizzini",
                "com.amazon.vizzini.instahints.HintContextService"
        );
        intent.setComponent(component);
        return intent;
    }

    /**
     * Helper to check if HintContextService exists on device or not
     * @return true if the service resolves
     */
    private boolean isHintsServiceAvailable(final Intent intent) {
        final PackageManager packageManager = mContext.getPackageManager();
        // Uses flags 0 for a plain lookup. A null result means no installed service matches the
        // explicit component.
        return packageManager.resolveService(intent, 0) != null;
    }

    /**
     * Clears Hint context for a given package
     * Exposed as part of Hints Public APIs
     */
    public void clearHintContext() {
        try {
            // A failed check throws IllegalArgumentException, which the catch below logs before
            // the method returns.
            Preconditions.checkArgument(mContext != null, "Context must not be null");
            // Rejects a null or empty package name, because the name is sent as the PACKAGE_NAME
            // extra.
            Preconditions.checkArgument(mContext.getPackageName() != null && !mContext.getPackageName().equalsIgnoreCase(""),
                    "Package Name must not be null");

            final Intent clearContextIntent = getHintContextIntent("com.amazon.instahints.UPDATE_HINT_CONTEXT");
            // Checked before any extras are built, so on a device without the service nothing is
            // sent and only an info line is logged.
            if (!isHintsServiceAvailable(clearContextIntent)) {
                Log.i(TAG, "HintContextService not available, ignoring clearHintContext!");
                return;
            }

            Log.d(TAG, "Received clearHintContext request for package: " + mContext.getPackageName());

            final Bundle extras = new Bundle();
            extras.putString("PACKAGE_NAME", mContext.getPackageName());
            // Uses the same action as setHintContext; the receiving service tells the two apart by
            // this OPERATION value.
            extras.putString("OPERATION", "ClearHintContext");

            clearContextIntent.putExtras(extras);
            mContext.startService(clearContextIntent);

        } catch (final Exception e ) {
            //Log the stack trace, which would include the error message.
            Log.e(TAG, "Exception occurred in clearHintContext API", e);
        }
    }

    /**
     * Sets hint context for a given package based on provided DAE
     * Exposed as part of Hints Public APIs
     */
    public void setHintContext(final String dae) {
        try {
            Preconditions.checkArgument(mContext != null, "Context must not be null");
            Preconditions.checkArgument(mContext.getPackageName() != null && !mContext.getPackageName().equalsIgnoreCase(""),
                    "Package Name must not be null");
            // A null or empty DAE fails here and is only logged.
            Preconditions.checkArgument(dae != null && !dae.equalsIgnoreCase(""),
                    "DAE must not be null");

            final Intent updateContextIntent = getHintContextIntent("com.amazon.instahints.UPDATE_HINT_CONTEXT");
            if (!isHintsServiceAvailable(updateContextIntent)) {
                Log.i(TAG, "HintContextService not available, ignoring setHintContext!");
                return;
            }

            Log.d(TAG, "Received setHintContext request for package: " + mContext.getPackageName()
                +" and DAE: " + dae);
            final Bundle extras = new Bundle();
            extras.putString("PACKAGE_NAME", mContext.getPackageName());
            extras.putString("OPERATION", "SetHintContext");
            // Lower-cased with Locale.ROOT, so "Foo" is sent as "foo" whatever the device locale
            // is; the original case appears only in the log line.
            extras.putString("DAE", dae.toLowerCase(Locale.ROOT));

            updateContextIntent.putExtras(extras);
            mContext.startService(updateContextIntent);
        }  catch (final Exception e) {
            //Log the stack trace, which would include the error message.
            Log.e(TAG, "Exception occurred in setHintContext API for DAE: " + dae, e);
        }
    }
    
    /**
     * Emit recent Cues hint to Hints service.
     * Exposed as part of Hints Public APIs
     */
    public void emitRecentCuesHint(final String hintId, final String hintText) {
        try {
            // There is no package-name check here, because this request does not carry a package
            // name.
            Preconditions.checkArgument(mContext != null, "Context must not be null");
            Preconditions.checkArgument(hintId != null, "hintId must not be null");
            Preconditions.checkArgument(hintText != null, "hintText must not be null");

            // Uses its own action, separate from the hint-context requests, but goes to the same
            // service component.
            final Intent recentCuesIntent = getHintContextIntent("com.amazon.cues.RECENT_HINT");
            if (!isHintsServiceAvailable(recentCuesIntent)) {
                Log.i(TAG, "HintContextService not available, ignoring emitRecentCuesHint!");
                return;
            }

            Log.d(TAG, "Received emitRecentCuesHint request for package: " + mContext.getPackageName());

            final Bundle extras = new Bundle();
            // Empty strings pass the null checks above and are sent unchanged.
            extras.putString("HINT_TEXT", hintText);
            extras.putString("HINT_ID", hintId);

            recentCuesIntent.putExtras(extras);
            mContext.startService(recentCuesIntent);

        } catch (final Exception e ) {
            //Log the stack trace, which would include the error message.
            Log.e(TAG, "Exception occurred in emitRecentCuesHint API", e);
        }
    }
}
