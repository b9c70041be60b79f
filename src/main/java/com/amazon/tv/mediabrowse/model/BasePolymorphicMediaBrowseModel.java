package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.io.SerializedString;

/**
 * Class containing modeled objects that will share commonalities between all polymorphic objects.
 */
public abstract class BasePolymorphicMediaBrowseModel extends BaseMediaBrowseModel {
    // Field names as they appear in the serialized form.
    // Note these need to match the @JsonProperty of the @JsonCreator constructor.
    public static final String   PROP_TYPE = "type";
    /**
     * Prebuilt form of PROP_TYPE for JsonParser.nextFieldName, which checks that type is the first
     * field.
     */
    public static final SerializedString PROP_TYPE_SER = new SerializedString(PROP_TYPE);

    protected final String mType;


    protected BasePolymorphicMediaBrowseModel(String type) {

        // A null type marks the object invalid.
        mType = checkRequired(type, PROP_TYPE);
    }

    /**
     * @return Returns the type of this object.
     */
    @JsonIgnore
    public String getType()
    {
        return mType;
    }
}
