// Stand-in for the Prism profile service client: the avatar of a profile.
package com.amazon.prism.management.data;

import java.util.Map;

public class Avatar extends AbstractAvatar {
    public Avatar(String id, Map<String, String> urls) {
        super(id, urls);
    }
}
