/*
 * Reports to the LocalSearchEngine namespace a fixed list of supported categories, always VIDEO
 * followed by UNKNOWN, which no constructor argument can change.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;

/**
 * Context containing the list of supported categories.
 */
public class LocalSearchEngineContext implements IContext {
    public static final String NAMESPACE = "LocalSearchEngine";
    public static final String NAME = "Search";

    static final String PROP_SUPPORTED_CATEGORIES = "supportedCategories";
    private final String SEARCH_VIDEO_INTENT = "VIDEO";
    private final String CONTENT_ONLY_INTENT = "UNKNOWN";
    private final List<String> mSupportedCategories;

    public LocalSearchEngineContext() {
        // Arrays.asList yields a fixed-size list. The list handed out by the getter therefore
        // rejects add and remove, though set still replaces an entry.
        mSupportedCategories = Arrays.asList(SEARCH_VIDEO_INTENT, CONTENT_ONLY_INTENT);
    }

    @JsonProperty(PROP_SUPPORTED_CATEGORIES)
    public List<String> getSupportedCategories() {
        return mSupportedCategories;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
