package com.amazon.ftv.profilepickersharedlib.datasources;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend style: the returned Object is either the Boolean result or the coroutine
 * suspension marker.
 */
public interface ActiveProfileDataSource {

    /**
     * Makes the given profile the active one.
     */
    Object setActiveProfile(String profileId,
                            boolean persist,
                            boolean enableVoice,
                            Continuation<? super Boolean> continuation);

    /**
     * Fetches and returns the profile ID for the active profile.
     *
     * @return the ID for the active profile
     */
    String getActiveProfileId();
}
