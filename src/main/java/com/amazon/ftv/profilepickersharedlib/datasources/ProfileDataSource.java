/*
 * Declares a Kotlin suspend-style lookup of enrolled profiles (trailing Continuation, Object
 * result) and an enum naming profile operations; no method here takes that enum.
 */
package com.amazon.ftv.profilepickersharedlib.datasources;

import kotlin.coroutines.Continuation;

public interface ProfileDataSource {

    /**
     * Fetches the profiles enrolled on the device.
     */
    Object getEnrolledProfiles(boolean detailed, Continuation continuation);

    enum OperationType {
        CREATE,
        UPDATE,
        UNENROLL,
        IMPORT,
        GET_ENROLLED_PROFILES,
        GET_PROFILE,
        GET_SUGGESTED_PROFILES,
        GET_AVATARS
    }
}
