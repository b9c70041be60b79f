/*
 * Defines the abstract category model: a display name and a category id, both required, plus
 * optional clickstream data. Jackson picks LocalCategory or ServerCategory from the visible "type"
 * property and falls back to DummyCategoryResult for any other value.
 */
package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * CategoryResult class defines a category of the BrowseResult. There are 2 types of CategoryResult types:
 * LocalCategory and ServerCategory.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl=DummyCategoryResult.class, property = "type", visible = true)
@JsonSubTypes({
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.localcategory@1", value = LocalCategory.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.servercategory@1", value = ServerCategory.class)
})
public abstract class CategoryResult extends BasePolymorphicMediaBrowseModel {

    static final String PROP_DISPLAY_NAME = "displayName";
    static final String PROP_CATEGORY_ID = "categoryId";
    static final String PROP_CLICKSTREAM_DATA = "clickstreamData";

    protected final String mDisplayName;
    protected final String mCategoryId;
    protected final Map<String, String> mClickStreamData;

    // Display name and category id are passed to checkRequired with their JSON names; clickstream
    // data is stored as given and may be null.
    public CategoryResult(String type, String displayName, String categoryId, Map<String, String> clickStreamData) {
        super(type);

        // Attributes
        mDisplayName = checkRequired(displayName, PROP_DISPLAY_NAME);
        mCategoryId = checkRequired(categoryId, PROP_CATEGORY_ID);
        mClickStreamData = clickStreamData;            // Optional
    }

    @JsonProperty(CategoryResult.PROP_DISPLAY_NAME)
    public String getDisplayName() {
        return mDisplayName;
    }

    @JsonProperty(CategoryResult.PROP_CATEGORY_ID)
    public String getCategoryId() {
        return mCategoryId;
    }

    @JsonProperty(CategoryResult.PROP_CLICKSTREAM_DATA)
    public Map<String, String> getClickStreamData() {
        return mClickStreamData;
    }

    // Returns the same map as getClickStreamData; only that getter carries the explicit JSON
    // property annotation.
    public Map<String, String> getClickstreamData() {
        return mClickStreamData;
    }
}
