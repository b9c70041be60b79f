// Stand-in for the Prism profile service client: a profile picture, with a URL per shape ("ROUND" …).
package com.amazon.prism.management.data;

import java.util.Map;

public abstract class AbstractAvatar {
    private final String mId;
    private final Map<String, String> mUrls;

    protected AbstractAvatar(String id, Map<String, String> urls) {
        mId = id;
        mUrls = urls;
    }

    public String getId() {
        return mId;
    }

    public String getUrl(String shape) {
        return mUrls == null ? null : mUrls.get(shape);
    }
}
