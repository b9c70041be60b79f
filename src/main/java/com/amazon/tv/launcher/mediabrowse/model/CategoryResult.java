package com.amazon.tv.launcher.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * CategoryResult model objects define top level category
 * category name, the terminal reference id and any client
 * displayable data associated with the category.
 * This model object is a base class for concrete model objects
 * identifying different category results.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type",
   visible = true, defaultImpl = DummyCategoryResult.class)

@JsonSubTypes({
    // Each name must equal the "type" value in the JSON. A missing or unlisted type falls back to
    // DummyCategoryResult. Because visible is true, the type string also reaches the subclass
    // constructor.
    @JsonSubTypes.Type(value = LocalCategory.class, name = "com.amazon.mediabrowse.localcategory@1"),
    @JsonSubTypes.Type(value = ServerCategory.class, name = "com.amazon.mediabrowse.servercategory@1"),
})

public abstract class CategoryResult extends BasePolymorphicMediaBrowseModel {

    static final String PROP_DISPLAY_NAME = "displayName";
    static final String PROP_CATEGORY_ID = "categoryId";
    static final String PROP_CLICKSTREAM_DATA = "clickstreamData";

    protected final String mDisplayName;
    protected final String mCategoryId;
    protected final Map<String, String> mClickStreamData;

    public CategoryResult(
            String type,
            String displayName,
            String categoryId,
            Map<String, String> clickStreamData) {

        super(type);
        // Only the display name and category id go through checkRequired. The clickstream map is
        // stored as given and may be null.
        this.mDisplayName = checkRequired(displayName, PROP_DISPLAY_NAME);
        this.mCategoryId = checkRequired(categoryId, PROP_CATEGORY_ID);
        this.mClickStreamData = clickStreamData;
    }

    @JsonProperty(PROP_DISPLAY_NAME)
    public String getDisplayName() {
        return mDisplayName;
    }

    @JsonProperty(PROP_CATEGORY_ID)
    public String getCategoryId() {
        return mCategoryId;
    }

    @JsonProperty(PROP_CLICKSTREAM_DATA)
    public Map<String, String> getClickStreamData() {
        return mClickStreamData;
    }
}
