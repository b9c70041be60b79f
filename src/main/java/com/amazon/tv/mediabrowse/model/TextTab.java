/*
 * Tab variant that adds no fields of its own: every value lives in the Tab base class, and this
 * class supplies the type tag, equality, and JSON and Parcel conversion. JSON reading has two
 * stages. The outer deserialize requires "type" as the first property and logs if it differs from
 * TYPE, then passes the rest to the type-aware overload that IPolymorphicDeserializer declares.
 * The Serializer writes all eight properties with "type" first, and writeToParcel writes fields in
 * the same order createFromParcel reads them.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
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

import org.apache.commons.lang3.BooleanUtils;

/**
 * The text tab model class. Contains static classes to handle its serialization.
 */
public class TextTab extends Tab {
    /**
     * Expected "type" tag; a different incoming value is logged and then kept in the built tab.
     */
    public static final String TYPE = "com.amazon.mediabrowse.texttab@1";

    /**
     * Reached by Jackson through the annotations, by the Deserializer and by CREATOR; all values
     * pass unchanged to the Tab constructor.
     */
    @JsonCreator
    private TextTab(@JsonProperty("type")             String type,
                   @JsonProperty("tabId")            String tabId,
                   @JsonProperty("csId")             String csId,
                   @JsonProperty("text")             String text,
                   @JsonProperty("vmpReference")     BrowseAreaVmpReference vmpReference,
                   @JsonProperty("isDefault")        boolean isDefault,
                   @JsonProperty("nodeIds")          List<String> nodeIds,
                   @JsonProperty("visibilityWindow") TimeWindow visibilityWindow) {
        super(type, tabId, csId, text, vmpReference, isDefault, nodeIds, visibilityWindow);
    }

    /*
    ----------------------------------
    Equals
    ----------------------------------
    */
    private boolean equalsWithOptions(Object o, boolean compareId){
        // Equality rests entirely on the base class: the instanceof check limits matches to
        // TextTab, and super.equals or super.equalsContent decides the rest, because this class
        // has no fields to compare.
        if (this == o) return true;
        if (!(o instanceof TextTab)) return false;
        if (compareId && !super.equals(o)) return false;
        if (!compareId && !super.equalsContent(o)) return false;

        TextTab that = (TextTab) o;

        return true;
    }
    public boolean equals(Object o) {return this.equalsWithOptions(o, true);}
    @Override
    public boolean equalsContent(Object o) {return this.equalsWithOptions(o, false);}

    /*
    ----------------------------------
    Serialization methods.
    ----------------------------------
    */
    public static class Deserializer extends JsonDeserializer<TextTab> implements IPolymorphicDeserializer {
        /**
         * Created lazily on first call and then reused; it holds no instance state.
         */
        private static Deserializer sInstance = null;
        public static Deserializer getInstance() {
            if (sInstance == null)
                sInstance = new Deserializer();
            return sInstance;
        }

        @Override
        public TextTab deserialize(JsonParser jp, DeserializationContext context) throws IOException {
            if (jp.getCurrentToken() == null) jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            // A "type" that is absent or not first leads to the else branch and a null result, not
            // an exception.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "TextTab - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Moves past the tag value so the overload begins on the next FIELD_NAME, making
                // its own start checks no-ops.
                jp.nextToken();
                return deserialize(type, jp, context);
            }
            else {
                Log.e(SerializationUtils.TAG, "TextTab - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public TextTab deserialize(String type, JsonParser jp, DeserializationContext context) {
            try {
                if (jp.getCurrentToken() == null) jp.nextToken();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

                String tabId   = null;
                String csId    = null;
                String text    = null;
                BrowseAreaVmpReference vmpReference = null;
                // Stays false when "isDefault" is absent.
                boolean isDefault    = false;
                List<String> nodeIds = null;
                TimeWindow visibilityWindow = null;

                // Each pass begins on a FIELD_NAME; the value is consumed inside the switch and
                // the final nextToken moves to the next name or to END_OBJECT.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String curField = jp.getCurrentName();

                    switch (curField) {
                        case "visibilityWindow":
                            // Nested objects are parsed by their own Deserializer singletons via
                            // readObject, which is handed the parser on the field name.
                            visibilityWindow = SerializationUtils.readObject(jp, context, TimeWindow.Deserializer.getInstance());
                            break;
                        case "csId":
                            csId = jp.nextTextValue();
                            break;
                        case "text":
                            text = jp.nextTextValue();
                            break;
                        case "tabId":
                            tabId = jp.nextTextValue();
                            break;
                        case "vmpReference":
                            vmpReference = SerializationUtils.readObject(jp, context, BrowseAreaVmpReference.Deserializer.getInstance());
                            break;
                        case "isDefault":
                            // nextBooleanValue gives null for a non-boolean value and
                            // BooleanUtils.toBoolean maps null to false, so "isDefault":"true" as
                            // a string yields false.
                            isDefault = BooleanUtils.toBoolean(jp.nextBooleanValue());
                            break;
                        case "nodeIds":
                            nodeIds = SerializationUtils.readStringArray(jp, context);
                            break;
                        default:
                            // The unknown name goes to the context, then the parser is handed to
                            // skipNext so the shared advance below resumes at the next property.
                            context.reportUnknownProperty(null, curField, this);
                            SerializationUtils.skipNext(jp, context);
                            break;
                    }

                    jp.nextToken();
                }

                // Any token other than END_OBJECT after the loop becomes a Jackson wrong-token
                // error.
                if(jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                return new TextTab(type, tabId, csId, text, vmpReference, isDefault, nodeIds, visibilityWindow);
            }
            catch (Throwable t) {
                // Rethrows the original failure, checked ones included, without wrapping, as the
                // overload declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable without declaring checked exceptions
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // The unchecked cast to an inferred unchecked T lets a checked throwable escape
            // unchanged; nothing is ever returned.
            throw (T) t;
        }
    }

    public static class Serializer extends JsonSerializer<TextTab> {
        private static Serializer sInstance = null;
        public static Serializer getInstance() {
            if (sInstance == null)
                sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(TextTab value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null tab is serialized as JSON null.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            // "type" comes first so the output can be read back by the outer deserialize, which
            // requires the tag in first place.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);

            jgen.writeFieldName("tabId");
            jgen.writeString(value.mTabId);

            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            jgen.writeFieldName("text");
            jgen.writeString(value.mText);

            jgen.writeFieldName("vmpReference");
            // Nested values are written by calling their Serializer singletons directly, mirroring
            // the Deserializer singletons used when reading.
            BrowseAreaVmpReference.Serializer.getInstance().serialize(value.mVmpReference, jgen, provider);

            jgen.writeFieldName("isDefault");
            jgen.writeBoolean(value.mIsDefault);

            jgen.writeFieldName("nodeIds");
            SerializationUtils.writeStringArray(value.mNodeIds, jgen, provider);

            jgen.writeFieldName("visibilityWindow");
            TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow, jgen, provider);

            jgen.writeEndObject();
        }
    }

    /*
    ----------------------------------
    Parcelable methods
    ----------------------------------
    */
    public static final Parcelable.Creator<TextTab> CREATOR = new Parcelable.Creator<TextTab>() {
        @Override
        public TextTab createFromParcel(Parcel in) {
            // Reads four strings, the VMP reference, the flag, the node list and the time window,
            // in the order writeToParcel writes them.
            return new TextTab(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readParcelable(BrowseAreaVmpReference.class.getClassLoader()),
                    in.readInt() == 1,
                    in.createStringArrayList(),
                    in.readParcelable(TimeWindow.class.getClassLoader()));
        }

        @Override
        public TextTab[] newArray(int size) {
            return new TextTab[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no names, so this write order must match createFromParcel; moving one line
        // shifts every later read.
        dest.writeString(mType);
        dest.writeString(mTabId);
        dest.writeString(mCsId);
        dest.writeString(mText);
        dest.writeParcelable(mVmpReference, flags);
        dest.writeInt(mIsDefault ? 1 : 0);
        dest.writeStringList(mNodeIds);
        dest.writeParcelable(mVisibilityWindow, flags);
    }
}
