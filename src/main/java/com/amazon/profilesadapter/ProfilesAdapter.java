/*
 * Picks a ProfilesAdapter implementation by whether the device reports a system feature, and logs
 * the package name and the result first.
 */
package com.amazon.profilesadapter;

import android.content.Context;
import android.util.Log;

public interface ProfilesAdapter {

    static ProfilesAdapter getInstance(Context context) {
        final String TAG = ProfilesAdapter.class.getSimpleName();
        // Each call builds a new adapter and caches nothing, so this feature query alone decides
        // the class returned.
        final boolean amazonUserManagerAvailable = context.getPackageManager().hasSystemFeature("com.fireos.sdk.amazon_user_manager");

        Log.i(TAG, "Initializing ProfilesAdapter for package: " + context.getPackageName());
        Log.i(TAG, "com.fireos.sdk.amazon_user_manager available: " + amazonUserManagerAvailable);

        if (amazonUserManagerAvailable) {
            return new FosProfilesAdapter();
        } else {
            return new AospProfilesAdapter();
        }
    }

}
