// Stand-in for the device profile service, a system service this host lacks: the device has one program
// and no profile is active in it unless a test's call signs one in; no child PIN is set.
package com.amazon.android.amazonprofile;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AmazonProfileManager {
    private static final String DEFAULT_PROGRAM_ID = "PCA_FIRE_TV";
    private static AmazonProfileManager sInstance;
    private final List<ActiveProfileEventCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private volatile Profile mActiveProfile;

    private AmazonProfileManager() {
    }

    public static synchronized AmazonProfileManager getAmazonProfileManager(Context context) {
        if (sInstance == null) {
            sInstance = new AmazonProfileManager();
        }
        return sInstance;
    }

    public String getDefaultProgramIdOnDevice() {
        return DEFAULT_PROGRAM_ID;
    }

    public Profile getActiveProfileForProgramId(String programId) {
        return DEFAULT_PROGRAM_ID.equals(programId) ? mActiveProfile : null;
    }

    /** A profile becomes the active one of the program (only a test does this); the callbacks hear of it. */
    public void setActiveProfile(Profile profile) {
        mActiveProfile = profile;
        for (ActiveProfileEventCallback callback : mCallbacks) {
            callback.onProfileUpdate(profile);
        }
    }

    public void registerActiveProfileEventCallback(List<String> programIds, ActiveProfileEventCallback callback) {
        mCallbacks.add(callback);
    }

    public boolean isChildPINEnabled() {
        return false;
    }

    public boolean isCurrentProfileChild() {
        Profile active = getActiveProfileForProgramId(DEFAULT_PROGRAM_ID);
        return active != null && active.getProfileType() != 0;
    }
}
