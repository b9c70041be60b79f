/*
 * Carries a list of refs with a refresh context string, and converts that pair to and from an
 * Android Parcel and JSON. JSON is written by a hand-coded Jackson serializer and read by a
 * matching streaming deserializer. Every creation path (parcel, Deserializer, Jackson's
 * @JsonCreator) goes through the one constructor. Two equality methods differ only in which parent
 * comparison they call before comparing the two fields.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public class RefreshRequest extends BaseMediaBrowseModel {
    public static final String PROP_REFS = "refs";
    public static final String PROP_REFRESH_CONTEXT = "refreshContext";

    protected final List<String> mRefs;
    protected final String mRefreshContext;

    /**
     * Each argument is passed to the inherited checkRequired, labelled with its JSON property
     * name.
     */
    @JsonCreator
    public RefreshRequest(@JsonProperty(PROP_REFS) List<String> refs, @JsonProperty(PROP_REFRESH_CONTEXT) String refreshContext) {
        mRefs = checkRequired(refs, PROP_REFS);
        mRefreshContext = checkRequired(refreshContext, PROP_REFRESH_CONTEXT);
    }

    /**
     * Private equals method with option to check parent class
     *
     * @param o The object to compare with
     * @param checkParent Use the parent's full equals instead of its content comparison
     * @return True if equals, false otherwise
     */
    private boolean equalsWithOptions(Object o, boolean checkParent) {
        // The instanceof test also rejects null, and it lets subclass instances go on to the field
        // checks.
        if (this == o) {
            return true;
        } else if (!(o instanceof RefreshRequest)) {
            return false;
        } else if (checkParent && !super.equals(o)) {
            return false;
        } else if (!checkParent && !super.equalsContent(o)) {
            return false;
        }

        RefreshRequest that = (RefreshRequest) o;

        // Two nulls count as equal, but a null never equals a value. List equality depends on
        // order, so ["a","b"] and ["b","a"] differ.
        if (mRefs != null ? !mRefs.equals(that.mRefs) : that.mRefs != null) {
            return false;
        }
        if (mRefreshContext != null ? !mRefreshContext.equals(that.mRefreshContext) : that.mRefreshContext != null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    /**
     * Compare content, using the parent's content comparison instead of its full equals
     *
     * @param o The object to compare with
     * @return true if contents are equal, false otherwise
     */
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @JsonProperty(PROP_REFRESH_CONTEXT)
    public String getRefreshContext() {
        return mRefreshContext;
    }

    @JsonProperty(PROP_REFS)
    public List<String> getRefs() {
        return mRefs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so the read order in CREATOR must match this write order:
        // the list first, then the string.
        dest.writeStringList(mRefs);
        dest.writeString(mRefreshContext);
    }

    public static final Parcelable.Creator<RefreshRequest> CREATOR = new Parcelable.Creator<RefreshRequest>() {
        @Override
        public RefreshRequest createFromParcel(Parcel source) {
            return new RefreshRequest(source.createStringArrayList(), source.readString());
        }

        @Override
        public RefreshRequest[] newArray(int size) {
            return new RefreshRequest[size];
        }
    };

    public static class Serializer extends JsonSerializer<RefreshRequest> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(RefreshRequest value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // A null value is written as JSON null, not as an empty object.
            if (value == null) {
                gen.writeNull();
                return;
            }
            gen.writeStartObject();
            gen.writeFieldName(PROP_REFS);
            SerializationUtils.writeStringArray(value.mRefs, gen, serializers);
            gen.writeFieldName(PROP_REFRESH_CONTEXT);
            gen.writeString(value.mRefreshContext);
            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<RefreshRequest> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public RefreshRequest deserialize(JsonParser p, DeserializationContext ctx) {
            try {
                // The parser may start before the object, on its START_OBJECT, or on its first
                // field name. After these two steps the current token is a FIELD_NAME or
                // END_OBJECT.
                if (p.getCurrentToken() == null) {
                    p.nextToken();
                }
                if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                    p.nextToken();
                }
                String fieldName;
                List<String> refs = null;
                String refreshContext = null;
                // Each branch must leave the parser on the last token of its value, so that the
                // nextToken at the bottom lands on the next field name or on END_OBJECT. Fields
                // may come in any order. A repeated field keeps its last value.
                while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                    fieldName = p.getCurrentName();
                    switch (fieldName) {
                        case PROP_REFS:
                            refs = SerializationUtils.readStringArray(p, ctx);
                            break;
                        case PROP_REFRESH_CONTEXT:
                            // nextTextValue returns text only when the next token is a JSON
                            // string; a number or null yields null.
                            refreshContext = p.nextTextValue();
                            break;
                        default:
                            // Jackson throws here if the context fails on unknown properties.
                            // Otherwise the value is skipped.
                            ctx.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(p, ctx);
                    }
                    p.nextToken();
                }
                // Ensure end of object
                if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
                }
                // Absent fields reach the constructor as null.
                return new RefreshRequest(refs, refreshContext);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // The unchecked cast lets the caller's T be inferred as RuntimeException. This lets
            // IOException escape unwrapped from a method that declares no checked exceptions. The
            // method never returns, so the caller's "throw" only satisfies the compiler.
            throw (T) t;
        }
    }
}
