/*
 * Holds a purchase status (a required Status plus optional token, retry time, dialog texts, image
 * choice and refresh events) and converts it to and from JSON and Android Parcels. JSON goes out
 * through Serializer and comes back through Deserializer, and both use the PROP_ name constants
 * that also label the @JsonCreator constructor and the getters. Parcels are written by
 * writeToParcel and read by CREATOR, which must use the same field order. Every path builds
 * instances through the one private constructor, which rejects a missing status via checkRequired.
 * Equality compares all ten fields after a base-class check.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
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
 * Represents the purchase status of an item.
 */
public class PurchaseStatus extends BaseMediaBrowseModel {

    /**
     * Represents the image to show in the message dialog.
     */
    public enum ImageType {
        NONE("none"),
        DEFAULT("default"),
        EPISODE("episode");

        /**
         * The JSON spelling of this constant, returned by toString.
         */
        private final String mJsonString;

        ImageType(String jsonString) {
            mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString() {
            return mJsonString;
        }
    }

    /**
     * Represents the purchase status.
     */
    public enum Status {
        /**
         * JSON spellings here are capitalized camel case, so PROMPT_USER appears as "PromptUser".
         */
        PENDING("Pending"),
        PROMPT_USER("PromptUser"),
        SUCCESS("Success");

        private final String mJsonString;

        Status(String jsonString) {
            mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString() {
            return mJsonString;
        }
    }

    /**
     * Writes a PurchaseStatus as one JSON object with all ten fields in a fixed order, emitting
     * each field even when its value is null.
     */
    public static class Serializer extends JsonSerializer<PurchaseStatus> {

        private static Serializer sInstance;

        /**
         * Lazily creates the shared instance without synchronization; the serializer keeps no
         * per-instance state, so any instance behaves the same.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(PurchaseStatus value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null model becomes a JSON null instead of an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_STATUS);
                SerializationUtils.writeEnum(value.mStatus, jgen, provider);
                jgen.writeFieldName(PROP_TOKEN);
                jgen.writeString(value.mToken);
                jgen.writeFieldName(PROP_RETRY_TIME);
                // Written as a plain number, so an instance deserialized without retryTime
                // round-trips as -1.
                jgen.writeNumber(value.mRetryTime);
                jgen.writeFieldName(PROP_TITLE);
                jgen.writeString(value.mTitle);
                jgen.writeFieldName(PROP_MESSAGE);
                jgen.writeString(value.mMessage);
                jgen.writeFieldName(PROP_PROCEED_BUTTON);
                jgen.writeString(value.mProceedButton);
                jgen.writeFieldName(PROP_CANCEL_BUTTON);
                jgen.writeString(value.mCancelButton);
                jgen.writeFieldName(PROP_SHOW_IMAGE);
                SerializationUtils.writeEnum(value.mShowImage, jgen, provider);
                jgen.writeFieldName(PROP_IMAGE_TEXT);
                jgen.writeString(value.mImageText);
                jgen.writeFieldName(PROP_REFRESH_EVENTS);
                SerializationUtils.writeStringArray(value.mRefreshEvents, jgen, provider);

                jgen.writeEndObject();
            }
        }
    }

    /**
     * Reads a PurchaseStatus from a JSON object field by field and builds it through the private
     * constructor.
     */
    public static class Deserializer extends JsonDeserializer<PurchaseStatus> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public PurchaseStatus deserialize(JsonParser jp, DeserializationContext ctxt) {
            try {
                // Accepts a parser that has not yet been advanced as well as one sitting on
                // START_OBJECT; afterwards the parser is on the first FIELD_NAME, or on END_OBJECT
                // for an empty object.
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                // The objects to create the PurchaseStatus object with.
                int retryTime = -1;

                // Objects processed from the fields below.
                Status status = null;
                // Optional fields stay null unless their key appears in the input.
                String token = null;
                String title = null;
                String message = null;
                String proceedButton = null;
                String cancelButton = null;
                ImageType showImage = null;
                String imageText = null;
                List<String> refreshEvents = null;

                // Process each of the JSON fields.
                for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                    String fieldName = jp.getCurrentName();
                    switch (fieldName) {
                        case PROP_STATUS:
                            status = (Status) SerializationUtils.readEnum(jp, ctxt, Status.class);
                            break;
                        case PROP_TOKEN:
                            // nextTextValue advances to the value and returns null when it is not
                            // a JSON string, so "token": 42 leaves token null.
                            token = jp.nextTextValue();
                            break;
                        case PROP_RETRY_TIME:
                            // Returns -1 when the value is not a JSON integer, so "retryTime": "5"
                            // yields -1, the same as an absent key.
                            retryTime = jp.nextIntValue(-1);
                            break;
                        case PROP_TITLE:
                            title = jp.nextTextValue();
                            break;
                        case PROP_MESSAGE:
                            message = jp.nextTextValue();
                            break;
                        case PROP_PROCEED_BUTTON:
                            proceedButton = jp.nextTextValue();
                            break;
                        case PROP_CANCEL_BUTTON:
                            cancelButton = jp.nextTextValue();
                            break;
                        case PROP_SHOW_IMAGE:
                            showImage = (ImageType) SerializationUtils.readEnum(jp, ctxt, ImageType.class);
                            break;
                        case PROP_IMAGE_TEXT:
                            imageText = jp.nextTextValue();
                            break;
                        case PROP_REFRESH_EVENTS:
                            refreshEvents = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        default:
                            // Jackson throws here when FAIL_ON_UNKNOWN_PROPERTIES is enabled;
                            // otherwise the unknown value is skipped so the loop stays aligned on
                            // field names.
                            ctxt.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(jp, ctxt);
                    }
                }

                // Reached when the loop stops on something other than a field name, for example
                // when the input was an array or a bare scalar.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                // Construct the PurchaseStatus.
                PurchaseStatus result = new PurchaseStatus(
                        status, token, retryTime, title, message, proceedButton, cancelButton,
                        showImage, imageText, refreshEvents
                );

                // A missing status never reaches this point, because the constructor's
                // checkRequired call handles it first.
                return result;
            } catch (Throwable t) {
                // Rethrows the original throwable unchanged, including checked ones such as
                // IOException, which this override does not declare.
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, and T is inferred as an unchecked type at the
            // call site, so the compiler accepts rethrowing a checked exception; the
            // RuntimeException return type only lets callers write "throw sneakyThrow(t)", and the
            // method never returns.
            throw (T) thrown;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on only
     * one side would shift every later read onto the wrong data.
     */
    public static final Parcelable.Creator<PurchaseStatus> CREATOR = new Parcelable.Creator<PurchaseStatus>() {
        @Override
        public PurchaseStatus createFromParcel(Parcel parcel) {
            Status status = (Status) SerializationUtils.readEnumFromParcel(parcel, Status.class);
            String token = parcel.readString();
            // A plain int is read here with no null marker, matching writeInt in writeToParcel.
            int retryTime = parcel.readInt();
            String title = parcel.readString();
            String message = parcel.readString();
            String proceedButton = parcel.readString();
            String cancelButton = parcel.readString();
            ImageType showImage = (ImageType) SerializationUtils.readEnumFromParcel(parcel, ImageType.class);
            String imageText = parcel.readString();
            // createStringArrayList returns null when a null list was written, so a missing
            // refreshEvents stays null across the parcel.
            List<String> refreshEvents = parcel.createStringArrayList();

            PurchaseStatus result = new PurchaseStatus(
                    status, token, retryTime, title, message, proceedButton, cancelButton,
                    showImage, imageText, refreshEvents
            );

            return result;
        }

        @Override
        public PurchaseStatus[] newArray(int size) {
            return new PurchaseStatus[size];
        }
    };

    static final String PROP_STATUS = "status";
    static final String PROP_TOKEN = "token";
    static final String PROP_RETRY_TIME = "retryTime";
    static final String PROP_TITLE = "title";
    static final String PROP_MESSAGE = "message";
    static final String PROP_PROCEED_BUTTON = "proceedButton";
    static final String PROP_CANCEL_BUTTON = "cancelButton";
    static final String PROP_SHOW_IMAGE = "showImage";
    static final String PROP_IMAGE_TEXT = "imageText";
    static final String PROP_REFRESH_EVENTS = "refreshEvents";

    /**
     * Assigned once in the constructor; status is never null after construction.
     */
    protected final Status mStatus;
    protected final String mToken;
    protected final int mRetryTime;
    protected final String mTitle;
    protected final String mMessage;
    protected final String mProceedButton;
    protected final String mCancelButton;
    protected final ImageType mShowImage;
    protected final String mImageText;
    /**
     * Holds whatever list reference the constructor received.
     */
    protected final List<String> mRefreshEvents;

    // Required fields: status
    @JsonCreator
    private PurchaseStatus(
            @JsonProperty(PROP_STATUS) Status status,
            @JsonProperty(PROP_TOKEN) String token,
            @JsonProperty(PROP_RETRY_TIME) int retryTime,
            @JsonProperty(PROP_TITLE) String title,
            @JsonProperty(PROP_MESSAGE) String message,
            @JsonProperty(PROP_PROCEED_BUTTON) String proceedButton,
            @JsonProperty(PROP_CANCEL_BUTTON) String cancelButton,
            @JsonProperty(PROP_SHOW_IMAGE) ImageType showImage,
            @JsonProperty(PROP_IMAGE_TEXT) String imageText,
            @JsonProperty(PROP_REFRESH_EVENTS) List<String> refreshEvents
    ) {
        // Only status is checked; every other field may be null, and retryTime may be -1 or any
        // other int.
        mStatus = checkRequired(status, PROP_STATUS);
        mToken = token;
        mRetryTime = retryTime;
        mTitle = title;
        mMessage = message;
        mProceedButton = proceedButton;
        mCancelButton = cancelButton;
        mShowImage = showImage;
        mImageText = imageText;
        mRefreshEvents = refreshEvents;
    }

    /**
     * Uses super.equals for the base-class part of the comparison, while equalsContent uses
     * super.equalsContent; both then compare this class's fields in the same way.
     */
    @Override
    public boolean equals(Object other) {
        return equalsWithOptions(other, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * The flag only selects which base-class comparison runs first; the field-by-field checks
     * below are shared.
     */
    private boolean equalsWithOptions(Object obj, boolean useReferentialEqualityToSubClasses) {
        if (this == obj) return true;
        // instanceof also returns false for null, so null is never equal to an instance.
        if (!(obj instanceof PurchaseStatus)) {
            return false;
        }

        if (useReferentialEqualityToSubClasses) {
            if (!super.equals(obj)) {
                return false;
            }
        } else {
            if (!super.equalsContent(obj)) {
                return false;
            }
        }

        PurchaseStatus that = (PurchaseStatus) obj;

        // Each check is null-safe: two nulls count as equal, and a null against a non-null value
        // does not.
        if (mStatus != null ? !mStatus.equals(that.mStatus) : that.mStatus != null) return false;
        if (mToken != null ? !mToken.equals(that.mToken) : that.mToken != null) return false;
        // retryTime is a primitive, so it is compared directly; -1 on both sides counts as equal.
        if (mRetryTime != that.mRetryTime) return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (mMessage != null ? !mMessage.equals(that.mMessage) : that.mMessage != null) return false;
        if (mProceedButton != null ? !mProceedButton.equals(that.mProceedButton) : that.mProceedButton != null)
            return false;
        if (mCancelButton != null ? !mCancelButton.equals(that.mCancelButton) : that.mCancelButton != null)
            return false;
        if (mShowImage != null ? !mShowImage.equals(that.mShowImage) : that.mShowImage != null)
            return false;
        if (mImageText != null ? !mImageText.equals(that.mImageText) : that.mImageText != null)
            return false;
        // List equality compares elements in order, so the same events in a different order are
        // unequal.
        return mRefreshEvents != null ? mRefreshEvents.equals(that.mRefreshEvents) : that.mRefreshEvents == null;
    }

    /**
     * Gets the text to display on the cancel button.
     *
     * @return The text to display on the cancel button.
     */
    @JsonProperty(PROP_CANCEL_BUTTON)
    public String getCancelButton() {
        return mCancelButton;
    }

    /**
     * Gets the text to display on the image.
     *
     * @return The text to display on the image.
     */
    @JsonProperty(PROP_IMAGE_TEXT)
    public String getImageText() {
        return mImageText;
    }

    /**
     * Gets the image type to display in the message dialog.
     *
     * @return The image type to display in the message dialog.
     */
    @JsonProperty(PROP_SHOW_IMAGE)
    public ImageType getImageType() {
        return mShowImage;
    }

    /**
     * Gets the message for the message dialog.
     *
     * @return The message.
     */
    @JsonProperty(PROP_MESSAGE)
    public String getMessage() {
        return mMessage;
    }

    /**
     * Gets the text to display on the proceed button.
     *
     * @return The text to display on the proceed button.
     */
    @JsonProperty(PROP_PROCEED_BUTTON)
    public String getProceedButton() {
        return mProceedButton;
    }

    /**
     * Gets the refresh events.
     *
     * @return The events.
     */
    @JsonProperty(PROP_REFRESH_EVENTS)
    public List<String> getRefreshEvents() {
        // Returns the stored list object itself, exactly as it was passed to the constructor.
        return mRefreshEvents;
    }

    /**
     * Gets the retry time.
     *
     * @return The time.
     */
    @JsonProperty(PROP_RETRY_TIME)
    public int getRetryTime() {
        // -1 when the JSON had no retryTime or a non-integer value.
        return mRetryTime;
    }

    /**
     * Gets the purchase status (PENDING or PROMPT_USER or SUCCESS)
     *
     * @return The purchase status.
     */
    @JsonProperty(PROP_STATUS)
    public Status getStatus() {
        // Never null, because the constructor requires it.
        return mStatus;
    }

    /**
     * Gets the message dialog title when prompting user.
     *
     * @return The title.
     */
    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets the purchase status token.
     *
     * @return The purchase status token.
     */
    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
    }

    /**
     * The write order here defines the parcel layout that CREATOR.createFromParcel reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SerializationUtils.writeEnumToParcel(parcel, mStatus);
        parcel.writeString(mToken);
        // A primitive int needs no null marker, unlike the string and list fields around it.
        parcel.writeInt(mRetryTime);
        parcel.writeString(mTitle);
        parcel.writeString(mMessage);
        parcel.writeString(mProceedButton);
        parcel.writeString(mCancelButton);
        SerializationUtils.writeEnumToParcel(parcel, mShowImage);
        parcel.writeString(mImageText);
        // writeStringList accepts a null list, which createStringArrayList reads back as null.
        parcel.writeStringList(mRefreshEvents);
    }
}
