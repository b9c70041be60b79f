// Stand-in for the Prism profile service client: a profile as the service returns it.
package com.amazon.prism.management.data;

import java.util.Map;

public class Profile extends AbstractProfile {
    public Profile(String id, String name, Avatar avatar, Map<String, Object> customAttributes, boolean child,
            boolean foreign, boolean defaultProfile) {
        super(id, name, avatar, customAttributes, child, foreign, defaultProfile);
    }
}
