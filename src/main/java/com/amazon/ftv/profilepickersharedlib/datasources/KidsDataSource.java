package com.amazon.ftv.profilepickersharedlib.datasources;

/**
 * Each check answers synchronously with a plain boolean, so callers cannot tell an unknown state
 * from false.
 */
public interface KidsDataSource {

    /**
     * Check if the active profile of the current account is a child profile.
     *
     * @return true if current active profile is a child profile.
     */
    boolean isCurrentAccountChild();

    /**
     * Is pin enabled for the current account?
     *
     * @return true if Pin is enabled.
     */
    boolean isPinEnabled();

    /**
     * Is kids mode supported?
     *
     * @return true if kids mode is supported.
     */
    boolean isKidsModeSupported();
}
