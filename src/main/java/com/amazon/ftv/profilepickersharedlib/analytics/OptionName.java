/*
 * Pairs each analytics option constant with the string value reported for it in metrics. The
 * option covers profile actions, their cancellations and the picker buttons. Callers read the
 * reported text through getValue, since constant names differ from it.
 */
package com.amazon.ftv.profilepickersharedlib.analytics;

/**
 * OptionName to be used for analytics
 */
public enum OptionName {
    CREATE("NewProfile"),
    UNENROLL("UnenrollProfile"),
    IMPORT("ImportProfile"),
    EDIT("EditProfile"),
    CANCEL_CREATE_PROFILE("CancelNewProfile"),
    CANCEL_EDIT_PROFILE("CancelEditProfile"),
    CANCEL_IMPORT_PROFILE("CancelImportProfile"),
    PROFILE_ICON("ProfileIcon"),
    ADD_PROFILE_BUTTON("AddProfileButton"),
    EDIT_PROFILE_BUTTON("EditProfileButton"),
    PROFILE_SETTINGS_BUTTON("ProfileSettingsButton"),
    LAUNCH("ProfilePickerLaunch"),
    LINKED_APP_PROFILES_BUTTON("LinkedAppProfilesButton");

    /**
     * Example: CANCEL_EDIT_PROFILE yields "CancelEditProfile", not the constant's name, when
     * passed through getValue.
     */
    private final String value;

    OptionName(final String mName) {
        this.value = mName;
    }

    public final String getValue() {
        return this.value;
    }
}
