/*
 * Carries a list of tags to NavMenuScreenNodePresenterDI.onCacheBusted, which the index delivers
 * on the main thread.
 */
package com.amazon.tv.launcher.eventbus;

import java.util.List;

public class CacheBustEvent {
    private final List<String> mTags;

    public CacheBustEvent(List<String> tags) {
        this.mTags = tags;
    }

    public List<String> getTags() {
        return this.mTags;
    }
}
