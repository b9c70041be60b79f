/*
 * Models a video action identified by a content ID and a content provider, on top of BaseAction's
 * type. The nested Serializer writes type, contentId and contentProvider as one JSON object, and
 * the nested Deserializer reads them back in any order and passes them to the constructor, which
 * runs the two content values through checkRequired. CREATOR and writeToParcel carry the same
 * three strings through a Parcel in a fixed order, and equality adds null-safe comparisons of the
 * two strings to the base check.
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

import lombok.SneakyThrows;

public class BaseVideoAction extends BaseAction {
    protected static final String PROP_CONTENT_ID = "contentId";
    protected static final String PROP_CONTENT_PROVIDER = "contentProvider";

    public static class Serializer extends JsonSerializer<BaseVideoAction> {

        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BaseVideoAction value, JsonGenerator jgen,
                              SerializerProvider serializerProvider) throws IOException {
            // A null action is written as JSON null.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName(PROP_TYPE);
                jgen.writeString(value.mType);
                jgen.writeFieldName(PROP_CONTENT_ID);
                jgen.writeString(value.mContentId);
                jgen.writeFieldName(PROP_CONTENT_PROVIDER);
                jgen.writeString(value.mContentProvider);
                jgen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<BaseVideoAction> {

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @SneakyThrows
        @Override
        public BaseVideoAction deserialize(JsonParser jp, DeserializationContext
                deserializationContext) {
            // Parse for the next proper object type (in case you are not at the proper place yet)
            if (jp.getCurrentToken() == null) {
                // Steps onto the first token when the parser has not started; the next check then
                // moves past START_OBJECT to the first field name.
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Feed the data into this constructor using SerializationUtils and IsValid (plus
            // possible local logic)
            String type = null;
            // Unlike BannerChannelV1, type is an ordinary field here and may appear anywhere in
            // the object; fields missing from the JSON stay null and reach the constructor as
            // null.
            String contentId = null;
            String contentProvider = null;
            // Each branch leaves the parser on the field's value, and the nextToken at the end
            // moves to the next field name or to END_OBJECT. A repeated field keeps its last
            // value, and nextTextValue yields null for a value that is not a string.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                switch (jp.getCurrentName()) {
                    case PROP_TYPE:
                        type = jp.nextTextValue();
                        break;
                    case PROP_CONTENT_ID:
                        contentId = jp.nextTextValue();
                        break;
                    case PROP_CONTENT_PROVIDER:
                        contentProvider = jp.nextTextValue();
                        break;
                    default:
                        // Unknown properties are reported to the context, which throws when it is
                        // configured to fail on them; otherwise skipNext passes over the value.
                        deserializationContext.reportUnknownProperty(null, jp.getCurrentName(),
                                this);
                        SerializationUtils.skipNext(jp, deserializationContext);
                        break;
                }
                jp.nextToken();
            }
            // Any token other than END_OBJECT after the fields raises an exception rather than
            // returning a partial action.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw deserializationContext.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new BaseVideoAction(type, contentId, contentProvider);
        }
    }

    protected final String mContentId;
    protected final String mContentProvider;

    @JsonCreator
    protected BaseVideoAction(@JsonProperty(PROP_TYPE) String type,
                              @JsonProperty(PROP_CONTENT_ID) String contentId,
                              @JsonProperty(PROP_CONTENT_PROVIDER) String contentProvider) {
        super(type);
        // The type goes to BaseAction without a check here; only the two content values pass
        // through checkRequired.
        mContentId = checkRequired(contentId, PROP_CONTENT_ID);
        mContentProvider = checkRequired(contentProvider, PROP_CONTENT_PROVIDER);
    }

    /**
     * Runs the base comparison chosen by compareBaseClass first and then compares the two local
     * strings, so equals and equalsContent differ only in the base step.
     */
    private boolean equalsWithOptions(Object obj, boolean compareBaseClass) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseVideoAction)) {
            return false;
        }
        if (compareBaseClass) {
            if(!super.equals(obj)) {
                return false;
            }
        } else {
            if(!super.equalsContent(obj)) {
                return false;
            }
        }

        BaseVideoAction baseVideoAction = (BaseVideoAction) obj;

        // The comparison is null-safe: two null IDs count as equal, while a null and a non-null ID
        // do not, and contentProvider below follows the same rule.
        if (mContentId == null ? baseVideoAction.mContentId != null :
                !mContentId.equals(baseVideoAction.mContentId)) {
            return false;
        }
        if (mContentProvider == null ? baseVideoAction.mContentProvider != null :
                !mContentProvider.equals(baseVideoAction.mContentProvider)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    @JsonProperty(PROP_CONTENT_ID)
    public String getContentId() {
        return mContentId;
    }

    @JsonProperty(PROP_CONTENT_PROVIDER)
    public String getContentProvider() {
        return mContentProvider;
    }

    public static final Parcelable.Creator<BaseVideoAction> CREATOR = new
            Parcelable.Creator<BaseVideoAction>() {
                public BaseVideoAction createFromParcel(Parcel in) {
                    // The three readString calls run left to right and match writeToParcel's
                    // order: type, contentId, contentProvider.
                    return new BaseVideoAction(in.readString(), in.readString(), in.readString());
                }

                public BaseVideoAction[] newArray(int size) {
                    return new BaseVideoAction[size];
                }
            };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must stay in step with CREATOR, which reads the same three strings back
        // by position.
        out.writeString(mType);
        // No base class members to write
        out.writeString(mContentId);
        out.writeString(mContentProvider);
    }
}
