// Stand-in for the device profile service: told when the active profile of a program changes.
package com.amazon.android.amazonprofile;

public abstract class ActiveProfileEventCallback {
    public abstract void onProfileUpdate(Profile profile);
}
