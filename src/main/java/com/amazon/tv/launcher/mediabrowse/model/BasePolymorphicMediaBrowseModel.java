/*
 * Adds a required type string to the base model; PROP_TYPE_SER lets deserializers match the
 * leading type field name with JsonParser.nextFieldName without building a new string.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.io.SerializedString;

public abstract class BasePolymorphicMediaBrowseModel extends BaseMediaBrowseModel {
    public static final String PROP_TYPE = "type";
    static final SerializedString PROP_TYPE_SER = new SerializedString("type");
    protected final String mType;

    protected BasePolymorphicMediaBrowseModel(String type) {
        mType = (String)checkRequired(type, "type");
    }

    @JsonIgnore
    public String getType() {
        return mType;
    }
}
