// Stand-in for the Prism profile service client: what every profile has.
package com.amazon.prism.management.data;

import java.util.Collections;
import java.util.Map;

public abstract class AbstractProfile {
    private final String mId;
    private final String mName;
    private final Avatar mAvatar;
    private final Map<String, Object> mCustomAttributes;
    private final boolean mChild;
    private final boolean mForeign;
    private final boolean mDefaultProfile;

    protected AbstractProfile(String id, String name, Avatar avatar, Map<String, Object> customAttributes,
            boolean child, boolean foreign, boolean defaultProfile) {
        mId = id;
        mName = name;
        mAvatar = avatar;
        mCustomAttributes = customAttributes == null ? Collections.emptyMap() : customAttributes;
        mChild = child;
        mForeign = foreign;
        mDefaultProfile = defaultProfile;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    public Map<String, Object> getCustomAttributes() {
        return mCustomAttributes;
    }

    public boolean isChild() {
        return mChild;
    }

    public boolean isForeign() {
        return mForeign;
    }

    public boolean isDefaultProfile() {
        return mDefaultProfile;
    }
}
