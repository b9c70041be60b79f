/*
 * Holds one selectable filter entry: a required label text, a selected flag, a required action URI
 * and an optional clickstream string map. Instances are built through the public annotated
 * constructor (used by Jackson and the Deserializer) or from a Parcel via CREATOR, and written
 * back out by writeToParcel or the Serializer. The parcel writer and CREATOR share a fixed field
 * order, while the JSON Deserializer takes fields in any order. equals and equalsContent differ
 * only in which parent comparison runs before the four fields are compared.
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
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

public class FilterPill extends BaseMediaBrowseModel {

    /**
     * These names are shared by the constructor annotations, getters, Serializer and Deserializer.
     */
    public static final String PROP_TEXT = "text";
    public static final String PROP_SELECTED = "selected";
    public static final String PROP_ACTION_URI = "actionUri";
    public static final String PROP_CLICKSTREAM_DATA = "clickstreamData";

    protected final String mText;
    protected final boolean mSelected;
    protected final String mActionUri;
    protected final Map<String, String> mClickstreamData;

    @JsonCreator
    public FilterPill(@JsonProperty(PROP_TEXT) String text,
                      @JsonProperty(PROP_SELECTED) boolean selected,
                      @JsonProperty(PROP_ACTION_URI) String actionUri,
                      @JsonProperty(PROP_CLICKSTREAM_DATA) Map<String, String> clickstreamData) {
        // The base constructor takes no arguments; all pill state is set below.
        super();

        // text and actionUri go through checkRequired, while clickstreamData is stored as given
        // and may be null.
        mText = checkRequired(text, PROP_TEXT);
        // selected is a primitive, so it is boxed for this check and is never null; a JSON pill
        // with no "selected" property reaches this line as false.
        mSelected = checkRequired(selected, PROP_SELECTED);
        mActionUri = checkRequired(actionUri, PROP_ACTION_URI);
        mClickstreamData = clickstreamData;
    }

    private boolean equalsWithOptions(Object o, boolean compareParentAlso) {
        if (this == o) return true;
        if (!(o instanceof FilterPill)) return false;
        if (compareParentAlso && !super.equals(o)) return false;
        if (!compareParentAlso && !super.equalsContent(o)) return false;

        FilterPill other = (FilterPill) o;

        if (mText != null ? !mText.equals(other.mText) : other.mText != null) return false;
        // The flag is compared by value; the other three use the same null-safe pattern as text.
        if (mSelected != other.mSelected) return false;
        if (mActionUri != null ? !mActionUri.equals(other.mActionUri) : other.mActionUri != null) return false;
        if (mClickstreamData != null ? !mClickstreamData.equals(other.mClickstreamData) : other.mClickstreamData != null) return false;

        return true;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @JsonProperty(PROP_ACTION_URI)
    public String getActionUri() {
        return mActionUri;
    }

    @JsonProperty(PROP_CLICKSTREAM_DATA)
    public Map<String, String> getClickstreamData() {
        return mClickstreamData;
    }

    @JsonProperty(PROP_SELECTED)
    public boolean getSelected() {
        return mSelected;
    }

    @JsonProperty(PROP_TEXT)
    public String getText() {
        return mText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        // Stored as int 1 or 0; CREATOR treats only 1 as true, so any other int reads as false.
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeString(mActionUri);

        SerializationUtils.writeStringMapToParcel(dest, mClickstreamData);
    }

    public static final Parcelable.Creator<FilterPill> CREATOR = new Parcelable.Creator<FilterPill>() {
        @Override
        public FilterPill createFromParcel(Parcel in) {
            // Reads text, flag, actionUri and map in writeToParcel's order, and the public
            // constructor applies the required-field checks again.
            return new FilterPill(in.readString(),
                    in.readInt() == 1,
                    in.readString(),
                    SerializationUtils.readStringMapFromParcel(in));
        }

        @Override
        public FilterPill[] newArray(int size) {
            return new FilterPill[size];
        }
    };

    /**
     * Emits all four field names in a fixed order, including clickstreamData when its value is
     * null.
     */
    public static class Serializer extends JsonSerializer<FilterPill> {

        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(FilterPill value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            if (value == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            gen.writeFieldName(PROP_TEXT);
            gen.writeString(value.mText);

            gen.writeFieldName(PROP_SELECTED);
            // Written as a JSON boolean, which the Deserializer reads with nextBooleanValue.
            gen.writeBoolean(value.mSelected);

            gen.writeFieldName(PROP_ACTION_URI);
            gen.writeString(value.mActionUri);

            gen.writeFieldName(PROP_CLICKSTREAM_DATA);
            SerializationUtils.writeStringMap(value.mClickstreamData, gen);

            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<FilterPill> {

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public FilterPill deserialize(JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                String text = null;
                // false remains when "selected" is absent.
                boolean selected = false;
                String actionUri = null;
                Map<String, String> clickstreamData = null;

                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String propertyName = jp.getCurrentName();
 
                    switch (propertyName) {
                     case PROP_TEXT:
                         text = jp.nextTextValue();
                         break;
                     case PROP_SELECTED:
                         // nextBooleanValue returns null for anything but true or false, and
                         // BooleanUtils.toBoolean maps null to false, so "selected":"true" as a
                         // string reads as false.
                         selected = BooleanUtils.toBoolean(jp.nextBooleanValue());
                         break;
                     case PROP_ACTION_URI:
                         actionUri = jp.nextTextValue();
                         break;
                     case PROP_CLICKSTREAM_DATA:
                         clickstreamData = SerializationUtils.readStringMap(jp, ctxt);
                         break;
                     default:
                         // The context may throw if unknown properties are configured to fail;
                         // otherwise the value is skipped.
                         ctxt.reportUnknownProperty(null, propertyName, this);
                         SerializationUtils.skipNext(jp, ctxt);
                         break;
                    }

                    // Moves from the end of the current value to the next field name, and the loop
                    // ends on END_OBJECT.
                    jp.nextToken();
                }

                // Any token other than END_OBJECT after the last field raises a wrong-token error.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                // A missing text or actionUri reaches the constructor as null, where checkRequired
                // handles it.
                return new FilterPill(text,
                        selected,
                        actionUri,
                        clickstreamData);
            } catch (Throwable ex) {
                // Failures, checked ones included, are rethrown unchanged because this method
                // declares no checked exceptions.
                throw sneakyThrow(ex);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T)t;
        }
    }
}
