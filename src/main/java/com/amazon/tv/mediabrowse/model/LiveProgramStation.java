/*
 * Models a station as immutable values: display text, an image, an optional station ID, a
 * viewing-options string and an ordered schedule of LiveProgram entries. Like LiveProgram it
 * converts to and from a Parcel and JSON, and every path builds through the private constructor.
 * Nested values are delegated rather than handled here: the image goes to QualifiedImage's
 * serializer, deserializer and Parcelable support, and each schedule entry goes to
 * LiveProgram.Serializer, LiveProgram.Deserializer and LiveProgram.CREATOR. Both equality modes
 * descend into the schedule, so nested programs are compared in the mode the caller chose.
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

/**
 * A LiveProgramStation item represents a station with a schedule of live
 * programs.
 */
public class LiveProgramStation extends BaseMediaBrowseModel {
    /**
     * JSON keys shared by the annotations, the Serializer and the Deserializer's switch.
     */
    static final String PROP_TEXT = "text";
    static final String PROP_IMAGE = "image";
    static final String PROP_SCHEDULE = "schedule";
    static final String PROP_CS_ID = "csId";
    static final String PROP_VIEWING_OPTIONS = "viewingOptions";

    /**
     * Identifies the station for the live program.
     */
    protected final String mCsId;
    
    /**
     * Identifies the name of the live program.
     */
    protected final String mText;
    
    /**
     * Specifies the image for the live program.
     */
    protected final QualifiedImage mImage;

    /**
     * The viewing options for the live feeds in the schedule.
     */
    protected final String mViewingOptions;

    /**
     * The schedule for a live feed.
     */
    protected final List<LiveProgram> mSchedule;

    /**
     * Four arguments are passed to checkRequired with their key; csId alone is stored as given,
     * null included.
     */
    @JsonCreator
    private LiveProgramStation(
            @JsonProperty(PROP_TEXT) String text,
            @JsonProperty(PROP_IMAGE) QualifiedImage image,
            @JsonProperty(PROP_SCHEDULE) List<LiveProgram> schedule,
            @JsonProperty(PROP_CS_ID) String csId,
            @JsonProperty(PROP_VIEWING_OPTIONS) String viewingOptions) {
        super();
        mText = checkRequired(text, PROP_TEXT);
        mImage = checkRequired(image, PROP_IMAGE);
        mSchedule = checkRequired(schedule, PROP_SCHEDULE);
        mCsId = csId; // Never required
        mViewingOptions = checkRequired(viewingOptions, PROP_VIEWING_OPTIONS);
    }

    /**
     * When checkIdentity is false, the schedule entries are compared with their own equalsContent,
     * so nested identity fields are ignored as well. mImage is compared with equals in both modes.
     */
    private boolean equalsWithOptions(Object o, boolean checkIdentity) {
        if (this == o) return true;
        if (!(o instanceof LiveProgramStation)) return false;
        if (checkIdentity && !super.equals(o)) return false;
        if (!checkIdentity && !super.equalsContent(o)) return false;

        LiveProgramStation that = (LiveProgramStation) o;

        if (mText != null ? !mText.equals(that.mText) : that.mText != null) return false;
        if (mImage != null ? !mImage.equals(that.mImage) : that.mImage != null) return false;
        // In identity mode List.equals compares entries pairwise with LiveProgram.equals, so the
        // same programs in a different order are unequal.
        if (mSchedule != null ? !(checkIdentity ? mSchedule.equals(that.mSchedule) : listEqualsContent(mSchedule, that.mSchedule)) : that.mSchedule != null) return false;
        if (mCsId != null ? !mCsId.equals(that.mCsId) : that.mCsId != null) return false;
        return !(mViewingOptions != null ? !mViewingOptions.equals(that.mViewingOptions) : that.mViewingOptions != null);

    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * Optional
     */
    @JsonProperty(value = PROP_CS_ID)
    public String getCsId() {
        return mCsId;
    }

    @JsonProperty(value = PROP_IMAGE)
    public QualifiedImage getImage() {
        return mImage;
    }

    @JsonProperty(value = PROP_SCHEDULE)
    public List<LiveProgram> getSchedule() {
        return mSchedule;
    }

    @JsonProperty(value = PROP_TEXT)
    public String getText() {
        return mText;
    }

    @JsonProperty(value = PROP_VIEWING_OPTIONS)
    public String getViewingOptions() {
        return mViewingOptions;
    }

    /**
     * This order (text, image, schedule, csId, viewingOptions) is the read order in CREATOR.
     * writeTypedList writes the list size followed by each entry's own writeToParcel output, and
     * flags is forwarded to the image.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeParcelable(mImage, flags);
        dest.writeTypedList(mSchedule);
        dest.writeString(mCsId);
        dest.writeString(mViewingOptions);
    }

    public static final Parcelable.Creator<LiveProgramStation> CREATOR
            = new Parcelable.Creator<LiveProgramStation>() {
        public LiveProgramStation createFromParcel(Parcel in) {
            // Reads follow writeToParcel's order; the image needs QualifiedImage's class loader to
            // be rebuilt, and createTypedArrayList rebuilds each schedule entry through
            // LiveProgram.CREATOR.
            return new LiveProgramStation(
                    in.readString(),
                    in.<QualifiedImage>readParcelable(QualifiedImage.class.getClassLoader()),
                    in.createTypedArrayList(LiveProgram.CREATOR),
                    in.readString(),
                    in.readString());
        }

        public LiveProgramStation[] newArray(int size) {
            return new LiveProgramStation[size];
        }
    };

    public static class Serializer extends JsonSerializer<LiveProgramStation> {
        private static Serializer sInstance = null;

        /**
         * Created on the first call and reused by every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(LiveProgramStation value, JsonGenerator jgen,
                SerializerProvider provider) throws IOException {
            // A null station is written as a JSON null rather than an object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();
            
            jgen.writeFieldName(PROP_TEXT);
            jgen.writeString(value.mText);

            jgen.writeFieldName(PROP_IMAGE);
            // The nested image reuses QualifiedImage's shared serializer, written directly after
            // its key.
            QualifiedImage.Serializer.getInstance().serialize(value.mImage, jgen, provider);

            jgen.writeFieldName(PROP_SCHEDULE);
            // writeArray receives LiveProgram's serializer, so each schedule entry becomes one
            // element of the array.
            SerializationUtils.writeArray(value.mSchedule, jgen, provider, LiveProgram.Serializer.getInstance());

            // The key is written even when mCsId is null, so the output always has all five keys.
            jgen.writeFieldName(PROP_CS_ID);
            jgen.writeString(value.mCsId);

            jgen.writeFieldName(PROP_VIEWING_OPTIONS);
            jgen.writeString(value.mViewingOptions);

            jgen.writeEndObject();
        }
    }
    
    public static class Deserializer extends JsonDeserializer<LiveProgramStation> {
        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public LiveProgramStation deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Brings a parser that is not started, on START_OBJECT or already on the first key to
            // the first FIELD_NAME; an empty object leaves it on END_OBJECT.
            if (jp.getCurrentToken() == null) {
                jp.nextToken(); // Access the first token
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken(); // Point to the first field
            }

            String text = null;
            QualifiedImage image = null;
            List<LiveProgram> schedule = null;
            String csId = null;
            String viewingOptions = null;

            // Keys may come in any order and a repeated key keeps its last value; each branch must
            // stop on its value's last token so the advance at the bottom reaches the next key or
            // END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                switch (fieldName) {
                case PROP_TEXT:
                    // nextTextValue returns text only for a string token; a JSON null or a number
                    // leaves the variable null.
                    text = jp.nextTextValue();
                    break;
                case PROP_IMAGE:
                    // The image and the schedule are read by helpers given the nested type's
                    // shared deserializer, which then parses the nested object or each array
                    // element.
                    image = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                    break;
                case PROP_SCHEDULE:
                    schedule = SerializationUtils.readArray(jp, ctxt, LiveProgram.Deserializer.getInstance());
                    break;
                case PROP_CS_ID:
                    csId = jp.nextTextValue();
                    break;
                case PROP_VIEWING_OPTIONS:
                    viewingOptions = jp.nextTextValue();
                    break;
                default:
                    // The unknown key goes to Jackson's context, whose settings decide whether
                    // that fails, and its whole value is skipped so the loop continues at the next
                    // key.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                }
                jp.nextToken(); // Move to the next field
            }

            // Any other token here, such as a stray value, ends parsing with a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // csId may still be null here, when its key was absent or its value was not a string.
            return new LiveProgramStation(text, image, schedule, csId, viewingOptions);
        }
    }
}
