/*
 * Holds the five text values of a button and converts them to and from an Android Parcel and JSON.
 * The constructor is the single path in for CREATOR, for Jackson through the annotations, and for
 * the nested Deserializer, so the checks on initText and telemetryId apply to all three. The
 * Parcel form is five strings in declaration order. The Serializer always writes all five keys,
 * while the Deserializer reads keys in any order and leaves missing ones null.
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

/**
 * Represents an action button
 */
public class ActionButton extends BaseMediaBrowseModel {

    /**
     * Reads the five strings in the order writeToParcel writes them; a string written as null
     * comes back as null.
     */
    public static final Parcelable.Creator<ActionButton> CREATOR = new Parcelable.Creator<ActionButton>() {
        @Override
        public ActionButton createFromParcel(Parcel in) {
            return new ActionButton(
                          in.readString()
                    , in.readString()
                    , in.readString()
                    , in.readString()
                    , in.readString()
            );
        }

        @Override
        public ActionButton[] newArray(int size) {
            return new ActionButton[size];
        }
    };

    /**
     * PROP_MB_WRITE_PAYLOAD has the same value as the key ActionButtonRequestData writes for its
     * payload.
     */
    public static final String PROP_INIT_TEXT = "initText";
    public static final String PROP_CLICKED_TEXT = "clickedText";
    public static final String PROP_TELEMETRY_ID = "telemetryId";
    public static final String PROP_LAUNCH_URL = "launchUrl";
    public static final String PROP_MB_WRITE_PAYLOAD = "mbWritePayload";
    
    protected final String mInitText;
    protected final String mClickedText;
    protected final String mTelemetryId;
    protected final String mLaunchUrl;
    protected final String mMbWritePayload;
    
    @JsonCreator
    public ActionButton(
            @JsonProperty(PROP_INIT_TEXT) String initText,
            @JsonProperty(PROP_CLICKED_TEXT) String clickedText,
            @JsonProperty(PROP_TELEMETRY_ID) String telemetryId,
            @JsonProperty(PROP_LAUNCH_URL) String launchUrl,
            @JsonProperty(PROP_MB_WRITE_PAYLOAD) String mbWritePayload
    ) {
        // Only initText and telemetryId go through checkRequired, and the other three may be null.
        // CREATOR and the Deserializer both end in this constructor, so a Parcel or JSON that
        // lacks those two values is handled the same way.
        mInitText = checkRequired(initText, "initText");
        mClickedText = clickedText;
        mTelemetryId = checkRequired(telemetryId, "telemetryId");
        mLaunchUrl = launchUrl;
        mMbWritePayload = mbWritePayload;
    }
    
    /**
     * The initial text of the button
     * Required
     */
    @JsonProperty(PROP_INIT_TEXT)
    public String getInitText() {
        return mInitText;
    }
    
    /**
     * The "active" text of the button once active
     */
    @JsonProperty(PROP_CLICKED_TEXT)
    public String getClickedText() {
        return mClickedText;
    }
    
    /**
     * An identifier used for telemetry
     * Required
     */
    @JsonProperty(PROP_TELEMETRY_ID)
    public String getTelemetryId() {
        return mTelemetryId;
    }
    
    /**
     * The url to launch
     */
    @JsonProperty(PROP_LAUNCH_URL)
    public String getLaunchUrl() {
        return mLaunchUrl;
    }
    
    /**
     * The Media Browse write payload of the button
     */
    @JsonProperty(PROP_MB_WRITE_PAYLOAD)
    public String getMbWritePayload() {
        return mMbWritePayload;
    }
    
    /**
     * Shared body of equals and equalsContent. The base flag picks the superclass comparison used
     * as a gate; after it, all five strings are compared null-safely, so each pair must be equal
     * or both null. For example, two buttons that differ only in launchUrl, one null and one set,
     * are unequal under both methods.
     */
    private boolean equalsWithOptions(Object o, boolean base) {
        if (this == o) return true;
        if (!(o instanceof ActionButton)) return false;
        if (base && !super.equals(o)) return false;
        if (!base && !super.equalsContent(o)) return false;

        ActionButton actionButton = (ActionButton) o;

        if (mInitText != null ? !mInitText.equals(actionButton.mInitText) : actionButton.mInitText != null)
            return false;
        if (mClickedText != null ? !mClickedText.equals(actionButton.mClickedText) : actionButton.mClickedText != null)
            return false;
        if (mTelemetryId != null ? !mTelemetryId.equals(actionButton.mTelemetryId) : actionButton.mTelemetryId != null)
            return false;
        if (mLaunchUrl != null ? !mLaunchUrl.equals(actionButton.mLaunchUrl) : actionButton.mLaunchUrl != null)
            return false;
        return mMbWritePayload != null ? mMbWritePayload.equals(actionButton.mMbWritePayload) : actionButton.mMbWritePayload == null;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }
    
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInitText);
        dest.writeString(mClickedText);
        dest.writeString(mTelemetryId);
        dest.writeString(mLaunchUrl);
        dest.writeString(mMbWritePayload);
    }

    public static class Serializer extends JsonSerializer<ActionButton> {
        private static Serializer sInstance;

        /**
         * Lazily creates one Serializer on first use and reuses it afterwards.
         */
        public static Serializer getInstance() {  if (sInstance == null) sInstance = new Serializer(); return sInstance;  }

        @Override
        public void serialize(ActionButton object, JsonGenerator jgen, SerializerProvider sp) throws IOException {
            if (object == null) { jgen.writeNull(); return; }
            jgen.writeStartObject();

            // Every key is written, and Jackson writes a null string as JSON null, so a button
            // with no launchUrl still carries "launchUrl": null.
            jgen.writeFieldName(PROP_INIT_TEXT);
            jgen.writeString(object.mInitText);

            jgen.writeFieldName(PROP_CLICKED_TEXT);
            jgen.writeString(object.mClickedText);

            jgen.writeFieldName(PROP_TELEMETRY_ID);
            jgen.writeString(object.mTelemetryId);

            jgen.writeFieldName(PROP_LAUNCH_URL);
            jgen.writeString(object.mLaunchUrl);

            jgen.writeFieldName(PROP_MB_WRITE_PAYLOAD);
            jgen.writeString(object.mMbWritePayload);

            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<ActionButton> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {  if (sInstance == null) sInstance = new Deserializer(); return sInstance;  }

        @Override
        public ActionButton deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Steps past a missing current token and past START_OBJECT, so the loop starts on a
            // field name, or on END_OBJECT for an empty object.
            if ( jp.getCurrentToken() == null ) jp.nextToken();
            if ( jp.getCurrentToken() == JsonToken.START_OBJECT ) jp.nextToken();

            String initText = null;
            String clickedText = null;
            String telemetryId = null;
            String launchUrl = null;
            String mbWritePayload = null;
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String name = jp.getCurrentName();
                switch (name) {
                    case PROP_INIT_TEXT:
                        // nextTextValue moves onto the value and returns text only for a string
                        // token, so a JSON null, number or boolean here gives null.
                        initText = jp.nextTextValue();
                        break;
                    case PROP_CLICKED_TEXT:
                        clickedText = jp.nextTextValue();
                        break;
                    case PROP_TELEMETRY_ID:
                        telemetryId = jp.nextTextValue();
                        break;
                    case PROP_LAUNCH_URL:
                        launchUrl = jp.nextTextValue();
                        break;
                    case PROP_MB_WRITE_PAYLOAD:
                        mbWritePayload = jp.nextTextValue();
                        break;
                    default:
                        // Unknown keys are reported to the context, which may fail depending on
                        // its configuration; otherwise their value is skipped and the loop carries
                        // on.
                        ctxt.reportUnknownProperty(null, name, Deserializer.this);
                        SerializationUtils.skipNext(jp, ctxt);
                    break;
                }
                jp.nextToken();
            }

            // The loop stops at the first token that is not a field name, and only END_OBJECT is
            // accepted here; the result still passes through the constructor's required checks.
            if ( jp.getCurrentToken() != JsonToken.END_OBJECT ) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new ActionButton(initText, clickedText, telemetryId, launchUrl, mbWritePayload);
        }

    }
}
