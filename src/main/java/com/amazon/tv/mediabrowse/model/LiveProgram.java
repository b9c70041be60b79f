/*
 * Holds one scheduled program as an immutable set of three values, a live item ID, a start time
 * and an end time, and carries it over two transports: an Android Parcel and JSON. The Jackson
 * creator, the Parcel CREATOR and the hand-written Deserializer all build instances through the
 * private constructor, so its field checks apply on each path. The Serializer and Deserializer use
 * the same three keys held in the constants below. writeToParcel fixes a field order that CREATOR
 * must read back unchanged.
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
import java.util.Date;

/**
 * Describes one scheduled program of a live feed: the live item and its
 * start and end time.
 */
public class LiveProgram extends BaseMediaBrowseModel {
    /**
     * JSON keys shared by the Jackson annotations, the Serializer and the Deserializer's switch;
     * changing one changes the format on every path at once.
     */
    static final String PROP_LIVE_ITEM = "liveItem";
    static final String PROP_START_TIME = "startTime";
    static final String PROP_END_TIME = "endTime";

    /**
     * The Item ID of the live feed item for this scheduled item.
     */
    protected final String mLiveItem;
    
    /**
     * Indicates the start time of the program.
     */
    protected final Date mStartTime;
    
    /**
     * Indicates the end time of the program.
     */
    protected final Date mEndTime;
    
    /**
     * Jackson's annotated binding can also create the object here; each argument is passed to
     * checkRequired together with its JSON key.
     */
    @JsonCreator
    private LiveProgram(@JsonProperty(PROP_LIVE_ITEM) String liveItem,
            @JsonProperty(PROP_START_TIME) Date startTime,
            @JsonProperty(PROP_END_TIME) Date endTime) {
        super();
        mLiveItem = checkRequired(liveItem, PROP_LIVE_ITEM);
        mStartTime = checkRequired(startTime, PROP_START_TIME);
        mEndTime = checkRequired(endTime, PROP_END_TIME);
    }

    /**
     * Shared body of equals and equalsContent: checkIdentity only picks the base comparison
     * (super.equals when true, super.equalsContent when false), and the three own fields are then
     * compared null-safely in the same way in both modes.
     */
    private boolean equalsWithOptions(Object o, boolean checkIdentity) {
        if (this == o) return true;
        if (!(o instanceof LiveProgram)) return false;
        if (checkIdentity && !super.equals(o)) return false;
        if (!checkIdentity && !super.equalsContent(o)) return false;

        LiveProgram that = (LiveProgram) o;

        if (mLiveItem != null ? !mLiveItem.equals(that.mLiveItem) : that.mLiveItem != null) return false;
        if (mStartTime != null ? !mStartTime.equals(that.mStartTime) : that.mStartTime != null) return false;
        return !(mEndTime != null ? !mEndTime.equals(that.mEndTime) : that.mEndTime != null);

    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @JsonProperty(value = PROP_END_TIME)
    public Date getEndTime() {
        return mEndTime;
    }

    @JsonProperty(value = PROP_LIVE_ITEM)
    public String getLiveItem() {
        return mLiveItem;
    }

    @JsonProperty(value = PROP_START_TIME)
    public Date getStartTime() {
        return mStartTime;
    }

    /**
     * Writes the string, the start date and the end date in this order; CREATOR reads them back by
     * position, so a reorder or a new field must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLiveItem);
        SerializationUtils.writeDateToParcel(dest, mStartTime);
        SerializationUtils.writeDateToParcel(dest, mEndTime);
    }

    public static final Parcelable.Creator<LiveProgram> CREATOR
            = new Parcelable.Creator<LiveProgram>() {
        public LiveProgram createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads consume the parcel in the
            // order writeToParcel wrote them.
            return new LiveProgram(
                    in.readString(), SerializationUtils.readDateFromParcel(in),
                    SerializationUtils.readDateFromParcel(in));
        }

        public LiveProgram[] newArray(int size) {
            return new LiveProgram[size];
        }
    };

    public static class Serializer extends JsonSerializer<LiveProgram> {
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
        public void serialize(LiveProgram value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null program is written as a JSON null rather than an object.
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // Emits the three keys in a fixed order; date encoding is left to
            // SerializationUtils.writeDate, whose output must be readable by readDate in the
            // Deserializer.
            jgen.writeStartObject();
            
            jgen.writeFieldName(PROP_LIVE_ITEM);
            jgen.writeString(value.mLiveItem);

            jgen.writeFieldName(PROP_START_TIME);
            SerializationUtils.writeDate(value.mStartTime, jgen);

            jgen.writeFieldName(PROP_END_TIME);
            SerializationUtils.writeDate(value.mEndTime, jgen);

            jgen.writeEndObject();
        }
    }
    
    public static class Deserializer extends JsonDeserializer<LiveProgram> {
        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public LiveProgram deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // Accepts a parser in three positions (not started, on START_OBJECT, or already on the
            // first FIELD_NAME) and brings each to the first key; for an empty object it ends on
            // END_OBJECT and the loop is skipped.
            if (jp.getCurrentToken() == null) {
                jp.nextToken(); // Access the first token
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken(); // Point to the first field
            }

            String liveItem = null;
            Date startTime = null;
            Date endTime = null;

            // Keys may come in any order and a repeated key keeps its last value; each branch must
            // stop on its value's last token so the advance at the bottom lands on the next
            // FIELD_NAME or END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                switch (fieldName) {
                case PROP_LIVE_ITEM:
                    // nextTextValue moves onto the value and returns text only for a string token,
                    // so a JSON null or a number leaves liveItem null.
                    liveItem = jp.nextTextValue();
                    break;
                case PROP_START_TIME:
                    startTime = SerializationUtils.readDate(jp, ctxt);
                    break;
                case PROP_END_TIME:
                    endTime = SerializationUtils.readDate(jp, ctxt);
                    break;
                default:
                    // The unknown key is reported to Jackson's context, whose settings decide
                    // whether that fails; then its whole value is skipped so the loop resumes at
                    // the next key.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                }
                jp.nextToken(); // Move to the next field
            }

            // Any other token here, such as a stray value, ends parsing with a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new LiveProgram(liveItem, startTime, endTime);
        }
    }
}
