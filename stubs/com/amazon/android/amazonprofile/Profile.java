// Stand-in for the device profile service (AmazonProfileManager): a profile active on the device.
package com.amazon.android.amazonprofile;

public class Profile {
    private final String mProfileId;
    private final String mName;
    private final String mAvatar;
    private final int mProfileType;
    private final boolean mDefaultProfile;

    public Profile(String profileId, String name, String avatar, int profileType, boolean defaultProfile) {
        mProfileId = profileId;
        mName = name;
        mAvatar = avatar;
        mProfileType = profileType;
        mDefaultProfile = defaultProfile;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public String getId() {
        return mProfileId;
    }

    public String getName() {
        return mName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getProfileType() {
        return mProfileType;
    }

    public boolean isDefaultProfile() {
        return mDefaultProfile;
    }
}
