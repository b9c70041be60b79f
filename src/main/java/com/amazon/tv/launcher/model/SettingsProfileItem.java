package com.amazon.tv.launcher.model;

/**
 * One tile of the settings profile picker row: a profile, or the add-profile button. Abstract, so
 * it is only ever used through subclasses, which set the values once in the constructor.
 */
public abstract class SettingsProfileItem {
    private final String mProfileId;
    private final String mProfileName;
    private final String mAvatarUri;
    private final boolean mIsKid;
    private final boolean mIsActiveProfile;
    private final boolean mIsDisabled;
    private final boolean mIsAddButton;
    private final boolean mShouldRequestFocus;

    protected SettingsProfileItem(String profileId, String profileName, String avatarUri, boolean isKid,
            boolean isActiveProfile, boolean isDisabled, boolean isAddButton, boolean shouldRequestFocus) {
        mProfileId = profileId;
        mProfileName = profileName;
        mAvatarUri = avatarUri;
        mIsKid = isKid;
        mIsActiveProfile = isActiveProfile;
        mIsDisabled = isDisabled;
        mIsAddButton = isAddButton;
        mShouldRequestFocus = shouldRequestFocus;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public String getProfileName() {
        return mProfileName;
    }

    public String getAvatarUri() {
        return mAvatarUri;
    }

    public boolean getIsKid() {
        return mIsKid;
    }

    public boolean getIsActiveProfile() {
        return mIsActiveProfile;
    }

    public boolean getIsDisabled() {
        return mIsDisabled;
    }

    public boolean getIsAddButton() {
        return mIsAddButton;
    }

    public boolean getShouldRequestFocus() {
        return mShouldRequestFocus;
    }
}
