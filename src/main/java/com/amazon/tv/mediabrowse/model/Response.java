/*
 * Holds a required list of response models and an optional list of additional ones. The element
 * type is the type parameter, which is named Response and so shadows the class name inside the
 * class. The Jackson creator builds it from the two JSON properties, but writeToParcel throws
 * UnsupportedOperationException, so it cannot be written to a Parcel.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.io.SerializedString;

import java.util.List;

/**
 *  This class is not parcelable.
 */
public class Response<Response extends BaseMediaBrowseModel> extends BaseMediaBrowseModel {

    public static final String TYPE = "com.amazon.mediabrowse.response@1";

    public static final String PROP_TYPE = "type";
    public static final String PROP_RESPONSE = "response";
    public static final String PROP_ADDITIONAL = "additional";
    /**
     * Precomputed SerializedString forms of the property names, the kind these models pass to
     * JsonParser.nextFieldName for matching.
     */
    public static final SerializedString PROP_RESPONSE_SER = new SerializedString(PROP_RESPONSE);
    public static final SerializedString PROP_ADDITIONAL_SER = new SerializedString(PROP_ADDITIONAL);

    private final List<Response> mResponse;
    private final List<Response> mAdditional;

    @JsonCreator
    public Response(@JsonProperty(PROP_RESPONSE) List<Response> response,
            @JsonProperty(PROP_ADDITIONAL) List<Response> additional) {
        super();
        // The response list goes through checkRequired under its JSON name, and additional goes
        // through checkOptional.
        mResponse = checkRequired(response, PROP_RESPONSE);
        mAdditional = checkOptional(additional);
    }

    public List<Response> getResponse() {
        return mResponse;
    }

    public List<Response> getAdditional() {
        return mAdditional;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException("This object does not support parcelling");

    }

}
