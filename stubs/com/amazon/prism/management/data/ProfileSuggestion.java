// Stand-in for the Prism profile service client: a profile the service suggests, which may not be pickable.
package com.amazon.prism.management.data;

import java.util.Map;

public class ProfileSuggestion extends AbstractProfile {
    private final boolean mPickable;

    public ProfileSuggestion(String id, String name, Avatar avatar, Map<String, Object> customAttributes,
            boolean child, boolean foreign, boolean defaultProfile, boolean pickable) {
        super(id, name, avatar, customAttributes, child, foreign, defaultProfile);
        mPickable = pickable;
    }

    public boolean isPickable() {
        return mPickable;
    }
}
