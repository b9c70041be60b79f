/*
 * Models one selectable action: an ActionType, required primary text and ref marker suffix, and
 * optional texts, flags and nested Selection, PurchaseConfirmationInfo and QualifiedImage values.
 * Jackson can build it through the annotated private constructor and getters, or through the
 * nested Serializer and Deserializer. Those two walk the fifteen properties by their PROP_ names
 * and pass nested values to each type's own serializer or deserializer. The Parcel form writes the
 * fields in a fixed order that CREATOR must read back in exactly the same order. Every path ends
 * in the private constructor, so its checkRequired calls cover all instances.
 */
package com.amazon.tv.mediabrowse.model.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.mediabrowse.model.StyledText;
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

import org.apache.commons.lang3.BooleanUtils;

import java.io.IOException;

public class Action extends BaseMediaBrowseModel {

    public enum ActionType {

        INLINE_DIALOG("inline_dialog"),

        DIALOG("dialog"),

        OPTION("option"),

        PURCHASE("purchase"),

        MWTW("mwtw"),

        WATCHLIST("watchlist"),

        HIERARCHY_VIEW("hierarchy_view"),

        TRAILER("trailer"),

        NONE("none");

        private final String mJsonString;

        ActionType(String s) {
            mJsonString = s;
        }

        /**
         * Returns the JSON string representation of this value.
         *
         * @return the JSON string
         */
        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }

    /**
     * Property names used by the constructor annotations, getters, Serializer and Deserializer
     * switch cases. They must stay compile-time constants, because the switch cases need constant
     * labels.
     */
    static final String PROP_ACTION_TYPE = "actionType";
    static final String PROP_PRIMARY_TEXT = "primaryText";
    static final String PROP_SECONDARY_TEXT = "secondaryText";
    static final String PROP_REF_MARKER_SUFFIX = "refMarkerSuffix";
    static final String PROP_FORCE_FROM_BEGINNING = "forceFromBeginning";
    static final String PROP_DIALOG = "dialog";
    static final String PROP_OPTION_ID = "optionId";
    static final String PROP_PURCHASE = "purchase";
    static final String PROP_DESCRIPTION = "description";
    static final String PROP_IMAGE = "image";
    static final String PROP_ACCESSIBILITY_DESCRIPTION = "accessibilityDescription";
    static final String PROP_PROGRESS_DECORATION = "progressDecoration";
    static final String PROP_PRICE_INFO = "priceInfo";
    static final String PROP_PROMOTIONAL_TEXT = "promotionalText";
    static final String PROP_START_PLAY = "startPlay";

    /**
     * Boxed Boolean and Integer fields can be null, which means absent. mProgressDecoration is a
     * primitive, so a missing value cannot be told apart from false.
     */
    protected final ActionType mActionType;
    protected final StyledText mPrimaryText;
    protected final StyledText mSecondaryText;
    protected final String mRefMarkerSuffix;
    protected final Boolean mForceFromBeginning;
    protected final Selection mDialog;
    protected final Integer mOptionId;
    protected final PurchaseConfirmationInfo mPurchase;
    protected final String mDescription;
    protected final QualifiedImage mImage;
    protected final String mAccessibilityDescription;
    protected final boolean mProgressDecoration;
    protected final String mPriceInfo;
    protected final String mPromotionalText;
    protected final Boolean mStartPlay;

    @JsonCreator
    private Action(
            @JsonProperty(PROP_ACTION_TYPE)
            ActionType actionType,
            @JsonProperty(PROP_PRIMARY_TEXT)
            StyledText primaryText,
            @JsonProperty(PROP_SECONDARY_TEXT)
            StyledText secondaryText,
            @JsonProperty(PROP_REF_MARKER_SUFFIX)
            String refMarkerSuffix,
            @JsonProperty(PROP_FORCE_FROM_BEGINNING)
            Boolean forceFromBeginning,
            @JsonProperty(PROP_DIALOG)
            Selection dialog,
            @JsonProperty(PROP_OPTION_ID)
            Integer optionId,
            @JsonProperty(PROP_PURCHASE)
            PurchaseConfirmationInfo purchase,
            @JsonProperty(PROP_DESCRIPTION)
            String description,
            @JsonProperty(PROP_IMAGE)
            QualifiedImage image,
            @JsonProperty(PROP_ACCESSIBILITY_DESCRIPTION)
            String accessibilityDescription,
            @JsonProperty(PROP_PROGRESS_DECORATION)
            boolean progressDecoration,
            @JsonProperty(PROP_PRICE_INFO)
            String priceInfo,
            @JsonProperty(PROP_PROMOTIONAL_TEXT)
            String promotionalText,
            @JsonProperty(PROP_START_PLAY)
            Boolean startPlay
    ) {

        // Only actionType, primaryText and refMarkerSuffix go through checkRequired; every other
        // property may be null and is stored as given.
        mActionType = checkRequired(actionType, PROP_ACTION_TYPE);
        mPrimaryText = checkRequired(primaryText, PROP_PRIMARY_TEXT);
        mSecondaryText = secondaryText;
        mRefMarkerSuffix = checkRequired(refMarkerSuffix, PROP_REF_MARKER_SUFFIX);
        mForceFromBeginning = forceFromBeginning;
        mDialog = dialog;
        mOptionId = optionId;
        mPurchase = purchase;
        mDescription = description;
        mImage = image;
        mAccessibilityDescription = accessibilityDescription;
        mProgressDecoration = progressDecoration;
        mPriceInfo = priceInfo;
        mPromotionalText = promotionalText;
        mStartPlay = startPlay;
    }

    /**
     * Shared body of equals (checkBase true, base compared with super.equals) and equalsContent
     * (checkBase false, base compared with super.equalsContent). The own fields are compared
     * identically in both modes, stopping at the first difference.
     */
    private boolean equalsWithOptions(Object o, boolean checkBase) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Action)) {
            return false;
        }
        if (checkBase && !super.equals(o)) {
            return false;
        }
        if (!checkBase && !super.equalsContent(o)) {
            return false;
        }

        Action action = (Action) o;
        if (mActionType != null ? !mActionType.equals(action.mActionType) : action.mActionType != null) {
            return false;
        }
        if (mPrimaryText != null ? !mPrimaryText.equals(action.mPrimaryText) : action.mPrimaryText != null) {
            return false;
        }
        if (mSecondaryText != null ? !mSecondaryText.equals(action.mSecondaryText) : action.mSecondaryText != null) {
            return false;
        }
        if (mRefMarkerSuffix != null ? !mRefMarkerSuffix.equals(action.mRefMarkerSuffix) : action.mRefMarkerSuffix != null) {
            return false;
        }
        if (mForceFromBeginning != null ? !mForceFromBeginning.equals(action.mForceFromBeginning) : action.mForceFromBeginning != null) {
            return false;
        }
        if (mDialog != null ? !mDialog.equals(action.mDialog) : action.mDialog != null) {
            return false;
        }
        if (mOptionId != null ? !mOptionId.equals(action.mOptionId) : action.mOptionId != null) {
            return false;
        }
        if (mPurchase != null ? !mPurchase.equals(action.mPurchase) : action.mPurchase != null) {
            return false;
        }
        if (mDescription != null ? !mDescription.equals(action.mDescription) : action.mDescription != null) {
            return false;
        }
        if (mImage != null ? !mImage.equals(action.mImage) : action.mImage != null) {
            return false;
        }
        if (mAccessibilityDescription != null ? !mAccessibilityDescription.equals(action.mAccessibilityDescription) : action.mAccessibilityDescription != null) {
            return false;
        }
        // The primitive flag is compared by value. All other fields use the null-safe pattern, in
        // which null equals only null.
        if (mProgressDecoration != action.mProgressDecoration) {
            return false;
        }
        if (mPriceInfo != null ? !mPriceInfo.equals(action.mPriceInfo) : action.mPriceInfo != null) {
            return false;
        }
        if (mPromotionalText != null ? !mPromotionalText.equals(action.mPromotionalText) : action.mPromotionalText != null) {
            return false;
        }
        if (mStartPlay != null ? !mStartPlay.equals(action.mStartPlay) : action.mStartPlay != null) {
            return false;
        }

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

    @JsonProperty(PROP_ACCESSIBILITY_DESCRIPTION)
    public String getAccessibilityDescription() {
        return mAccessibilityDescription;
    }

    @JsonProperty(PROP_ACTION_TYPE)
    public ActionType getActionType() {
        return mActionType;
    }

    @JsonProperty(PROP_DESCRIPTION)
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty(PROP_DIALOG)
    public Selection getDialog() {
        return mDialog;
    }

    @JsonProperty(PROP_FORCE_FROM_BEGINNING)
    public Boolean getForceFromBeginning() {
        return mForceFromBeginning;
    }

    @JsonProperty(PROP_IMAGE)
    public QualifiedImage getImage() {
        return mImage;
    }

    @JsonProperty(PROP_OPTION_ID)
    public Integer getOptionId() {
        return mOptionId;
    }

    @JsonProperty(PROP_PRICE_INFO)
    public String getPriceInfo() {
        return mPriceInfo;
    }

    @JsonProperty(PROP_PRIMARY_TEXT)
    public StyledText getPrimaryText() {
        return mPrimaryText;
    }

    @JsonProperty(PROP_PROGRESS_DECORATION)
    public boolean getProgressDecoration() {
        return mProgressDecoration;
    }

    @JsonProperty(PROP_PROMOTIONAL_TEXT)
    public String getPromotionalText() {
        return mPromotionalText;
    }

    @JsonProperty(PROP_PURCHASE)
    public PurchaseConfirmationInfo getPurchase() {
        return mPurchase;
    }

    @JsonProperty(PROP_REF_MARKER_SUFFIX)
    public String getRefMarkerSuffix() {
        return mRefMarkerSuffix;
    }

    @JsonProperty(PROP_SECONDARY_TEXT)
    public StyledText getSecondaryText() {
        return mSecondaryText;
    }

    @JsonProperty(PROP_START_PLAY)
    public Boolean getStartPlay() {
        return mStartPlay;
    }

    public static class Serializer extends JsonSerializer<Action> {

        private static Serializer sInstance;

        /**
         * Creates the shared instance on the first call; later calls return that same object.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes all fifteen properties in the same order on every call, including optional ones
         * that are null. Nested objects go to their own Serializer singletons, and enum, Boolean
         * and Integer values go through the SerializationUtils helpers. A null action becomes a
         * JSON null instead of an object.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void serialize(Action action, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            if (action == null) {
                jsonGenerator.writeNull();
                return;
            }
            jsonGenerator.writeStartObject();

            jsonGenerator.writeFieldName(PROP_ACTION_TYPE);
            SerializationUtils.writeEnum(action.mActionType, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_PRIMARY_TEXT);
            StyledText.Serializer.getInstance().serialize(action.mPrimaryText, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_SECONDARY_TEXT);
            StyledText.Serializer.getInstance().serialize(action.mSecondaryText, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_REF_MARKER_SUFFIX);
            jsonGenerator.writeString(action.mRefMarkerSuffix);

            jsonGenerator.writeFieldName(PROP_FORCE_FROM_BEGINNING);
            SerializationUtils.writeBoolean(action.mForceFromBeginning, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_DIALOG);
            Selection.Serializer.getInstance().serialize(action.mDialog, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_OPTION_ID);
            SerializationUtils.writeInteger(action.mOptionId, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_PURCHASE);
            PurchaseConfirmationInfo.Serializer.getInstance().serialize(action.mPurchase, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_DESCRIPTION);
            jsonGenerator.writeString(action.mDescription);

            jsonGenerator.writeFieldName(PROP_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(action.mImage, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_ACCESSIBILITY_DESCRIPTION);
            jsonGenerator.writeString(action.mAccessibilityDescription);

            jsonGenerator.writeFieldName(PROP_PROGRESS_DECORATION);
            // Being primitive, this field is always written as a JSON true or false.
            jsonGenerator.writeBoolean(action.mProgressDecoration);

            jsonGenerator.writeFieldName(PROP_PRICE_INFO);
            jsonGenerator.writeString(action.mPriceInfo);

            jsonGenerator.writeFieldName(PROP_PROMOTIONAL_TEXT);
            jsonGenerator.writeString(action.mPromotionalText);

            jsonGenerator.writeFieldName(PROP_START_PLAY);
            SerializationUtils.writeBoolean(action.mStartPlay, jsonGenerator, serializerProvider);

            jsonGenerator.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<Action> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Accepts a parser before its first token, on START_OBJECT, or already on the first field
         * name, because each of the first two steps advances only when it matches. Fields may
         * appear in any order, and a repeated name keeps its last value. The loop stops at the
         * first token that is not a field name.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Action deserialize(JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                ActionType actionType = null;
                StyledText primaryText = null;
                StyledText secondaryText = null;
                String refMarkerSuffix = null;
                Boolean forceFromBeginning = null;
                Selection dialog = null;
                Integer optionId = null;
                PurchaseConfirmationInfo purchase = null;
                String description = null;
                QualifiedImage image = null;
                String accessibilityDescription = null;
                // Starts false, so a missing progressDecoration matches the primitive default;
                // every other local starts null and so means absent.
                boolean progressDecoration = false;
                String priceInfo = null;
                String promotionalText = null;
                Boolean startPlay = null;

                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    final String name = jp.getCurrentName();
                    switch (name) {
                        case PROP_ACTION_TYPE:
                            actionType = SerializationUtils.readEnum(jp, ctxt, ActionType.class);
                            break;
                        case PROP_PRIMARY_TEXT:
                            primaryText = SerializationUtils.readObject(jp, ctxt, StyledText.Deserializer.getInstance());
                            break;
                        case PROP_SECONDARY_TEXT:
                            secondaryText = SerializationUtils.readObject(jp, ctxt, StyledText.Deserializer.getInstance());
                            break;
                        case PROP_REF_MARKER_SUFFIX:
                            // nextTextValue advances onto the value and returns it only when that
                            // token is a string; any other token leaves the local null. The same
                            // holds for the other plain string properties below.
                            refMarkerSuffix = jp.nextTextValue();
                            break;
                        case PROP_FORCE_FROM_BEGINNING:
                            forceFromBeginning = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_DIALOG:
                            dialog = SerializationUtils.readObject(jp, ctxt, Selection.Deserializer.getInstance());
                            break;
                        case PROP_OPTION_ID:
                            optionId = SerializationUtils.readInteger(jp, ctxt);
                            break;
                        case PROP_PURCHASE:
                            purchase = SerializationUtils.readObject(jp, ctxt, PurchaseConfirmationInfo.Deserializer.getInstance());
                            break;
                        case PROP_DESCRIPTION:
                            description = jp.nextTextValue();
                            break;
                        case PROP_IMAGE:
                            image = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_ACCESSIBILITY_DESCRIPTION:
                            accessibilityDescription = jp.nextTextValue();
                            break;
                        case PROP_PROGRESS_DECORATION:
                            // nextBooleanValue returns null unless the next token is true or
                            // false, and BooleanUtils.toBoolean maps null to false. So
                            // "progressDecoration": "yes" yields false rather than an error.
                            progressDecoration = BooleanUtils.toBoolean(jp.nextBooleanValue());
                            break;
                        case PROP_PRICE_INFO:
                            priceInfo = jp.nextTextValue();
                            break;
                        case PROP_PROMOTIONAL_TEXT:
                            promotionalText = jp.nextTextValue();
                            break;
                        case PROP_START_PLAY:
                            startPlay = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        default:
                            // When reportUnknownProperty returns instead of throwing, skipNext
                            // discards the unknown value so parsing continues with the next field.
                            ctxt.reportUnknownProperty(null, name, this);
                            SerializationUtils.skipNext(jp, ctxt);
                            break;
                    }

                    // Each case leaves the parser on the last token of its value, so this step
                    // lands on the next field name or on END_OBJECT.
                    jp.nextToken();
                }

                // The loop has stopped on a non-field token, and anything other than END_OBJECT,
                // such as the end of input, is reported as a wrong-token error.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                // The argument order must match the constructor signature; missing required fields
                // arrive as null and meet checkRequired there.
                return new Action(actionType, primaryText, secondaryText, refMarkerSuffix, forceFromBeginning, dialog, optionId, purchase, description, image, accessibilityDescription, progressDecoration, priceInfo, promotionalText, startPlay);

            } catch (Throwable t) {
                // The caught throwable is rethrown unchanged, so IOExceptions from the parser or
                // nested deserializers reach the caller as they are.
                throw rethrow(t);
            }
        }

        // Rethrows any throwable without wrapping it, bypassing checked-exception declarations.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(final Parcel in) {
            // Performs one read per write, in the order writeToParcel uses. Nested types use
            // readParcelable with their own class loader, and the enum and boxed values use the
            // SerializationUtils parcel helpers. progressDecoration is read as an int, where only
            // 1 means true.
            return new Action(SerializationUtils.readEnumFromParcel(in, ActionType.class), in.<StyledText>readParcelable(StyledText.class.getClassLoader()), in.<StyledText>readParcelable(StyledText.class.getClassLoader()), in.readString(), SerializationUtils.readBooleanFromParcel(in), in.<Selection>readParcelable(Selection.class.getClassLoader()), SerializationUtils.readIntegerFromParcel(in), in.<PurchaseConfirmationInfo>readParcelable(PurchaseConfirmationInfo.class.getClassLoader()), in.readString(), in.<QualifiedImage>readParcelable(QualifiedImage.class.getClassLoader()), in.readString(), in.readInt() == 1, in.readString(), in.readString(), SerializationUtils.readBooleanFromParcel(in));
        }

        @Override
        public Action[] newArray(final int size) {
            //noinspection NullableProblems
            return new Action[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads the fields in this same order. Adding, removing or reordering a field here
        // needs the same change there, or every later field is read from the wrong position.
        SerializationUtils.writeEnumToParcel(dest, mActionType);
        dest.writeParcelable(mPrimaryText, flags);
        dest.writeParcelable(mSecondaryText, flags);
        dest.writeString(mRefMarkerSuffix);
        SerializationUtils.writeBooleanToParcel(dest, mForceFromBeginning);
        dest.writeParcelable(mDialog, flags);
        SerializationUtils.writeIntegerToParcel(dest, mOptionId);
        dest.writeParcelable(mPurchase, flags);
        dest.writeString(mDescription);
        dest.writeParcelable(mImage, flags);
        dest.writeString(mAccessibilityDescription);
        // Stored as 1 or 0 because the field is primitive; CREATOR turns 1 back into true and any
        // other value into false.
        dest.writeInt(mProgressDecoration ? 1 : 0);
        dest.writeString(mPriceInfo);
        dest.writeString(mPromotionalText);
        SerializationUtils.writeBooleanToParcel(dest, mStartPlay);
    }
}
