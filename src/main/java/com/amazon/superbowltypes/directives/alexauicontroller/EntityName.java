package com.amazon.superbowltypes.directives.alexauicontroller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defines a friendly name for an entity in the scene.
 */
public class EntityName {
    private static final String PROP_VALUE = "value";
    private static final String PROP_VARIANTS = "variants";

    private final String mValue;
    private final String[] mVariants;

    /**
     * The name has no alternates, so variants stays null.
     */
    public EntityName(String value) {
        this(value, null);
    }

    /**
     * @param value    The display name of the entity. Must not be null.
     * @param variants List of alternate names for the entity.
     */
    public EntityName(@JsonProperty(PROP_VALUE) String value,
                      @JsonInclude(JsonInclude.Include.NON_EMPTY)
                      @JsonProperty(PROP_VARIANTS) String[] variants) {
        // Only value is checked. A null or empty variants array is accepted.
        if (value == null) {
            throw new IllegalArgumentException("Entity value cannot be null.");
        }
        mValue = value;
        // The array is kept as given, so changes made by the caller or through getVariants show up
        // here.
        mVariants = variants;
    }

    @JsonProperty(PROP_VALUE)
    public String getValue() {
        return mValue;
    }

    @JsonProperty(PROP_VARIANTS)
    public String[] getVariants() {
        return mVariants;
    }
}
