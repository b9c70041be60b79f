package com.amazon.tv.mediabrowse.model;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Represents a response holding resolved references.
 *
 * @param <ResponseType> Type of the objects in response map
 */
@SuppressLint("ParcelCreator")
@SuppressWarnings({"unused", "WeakerAccess"})
public class ResolvedReferenceResponse<ResponseType extends BasePolymorphicMediaBrowseModel>
        extends BasePolymorphicMediaBrowseModel {

    public static final String PROP_TYPE = "type";
    public static final String PROP_RESPONSE = "response";
    public static final String PROP_ADDITIONAL = "additional";
    // TYPE is not applied by the constructor. The base class receives whatever type string the
    // JSON carried.
    public static final String TYPE = "com.amazon.mediabrowse.resolvedreferenceresponse@1";

    // Keyed by string. Every value has the single ResponseType chosen by the caller.
    private final Map<String, ResponseType> mResponse;

    @Nullable
    private final List<CacheableObject> mAdditional;

    /**
     * Construct a {@link ResolvedReferenceResponse} object.
     *
     * @param response   map of response objects
     * @param additional additional references
     * @param type       JSON type of object
     */
    @JsonCreator
    public ResolvedReferenceResponse(
            @JsonProperty(PROP_RESPONSE) final Map<String, ResponseType> response,
            @JsonProperty(PROP_ADDITIONAL) final List<CacheableObject> additional,
            @JsonProperty(PROP_TYPE) final String type
    ) {
        super(type);
        mResponse = checkRequired(response, PROP_RESPONSE);
        // The additional list may be null; both the field and getAdditional are marked @Nullable.
        mAdditional = checkOptional(additional);
    }

    /**
     * Get a list of additional references
     *
     * @return field value
     */
    @Nullable
    public List<CacheableObject> getAdditional() {
        return mAdditional;
    }

    /**
     * Get a map of the resolved references.
     *
     * @return field value
     */
    public Map<String, ResponseType> getResponse() {
        return mResponse;
    }

    // Parcelling always throws, so this object cannot be put into a Parcel, Bundle or Intent. The
    // class's @SuppressLint("ParcelCreator") goes with this.
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        throw new UnsupportedOperationException("This object does not support parcelling");
    }
}
