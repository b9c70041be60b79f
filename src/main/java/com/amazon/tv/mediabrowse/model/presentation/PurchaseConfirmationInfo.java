/*
 * Carries what a purchase confirmation shows: an action, purchase text, a season-purchase flag and
 * styled legal text. It converts these to and from JSON and an Android Parcel. The Serializer
 * writes them in a fixed order, delegating the action to Action's serializer and the legal text to
 * StyledText's. The Deserializer accepts the keys in any order and then calls the private
 * constructor, which CREATOR also uses after reading the Parcel in writeToParcel's order. Action,
 * purchase text and the flag pass through checkRequired; the legal text does not.
 */
package com.amazon.tv.mediabrowse.model.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.StyledText;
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

import org.apache.commons.lang3.BooleanUtils;

/**
 * Data for confirming a purchase.
 *
 */
public class PurchaseConfirmationInfo extends BaseMediaBrowseModel {
    static final String PROP_ACTION = "action";
    static final String PROP_PURCHASE_TEXT = "purchaseText";
    static final String PROP_IS_SEASON_PURCHASE = "isSeasonPurchase";
    static final String PROP_LEGAL_TEXT = "legalText";

    public static class Serializer extends JsonSerializer<PurchaseConfirmationInfo> {
        private static Serializer sInstance;

        /**
         * Creates the serializer on the first call and returns that same instance on every later
         * call.
         */
        public static PurchaseConfirmationInfo.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new PurchaseConfirmationInfo.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                PurchaseConfirmationInfo value,
                JsonGenerator gen,
                SerializerProvider serializers
        ) throws IOException {
            // A null info is written as a JSON null rather than an object.
            if (value == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                gen.writeFieldName(PROP_ACTION);
                // The action is written inline as a nested JSON object under the "action" key.
                Action.Serializer.getInstance().serialize(value.mAction, gen, serializers);
                gen.writeFieldName(PROP_PURCHASE_TEXT);
                gen.writeString(value.mPurchaseText);
                gen.writeFieldName(PROP_IS_SEASON_PURCHASE);
                gen.writeBoolean(value.mIsSeasonPurchase);
                gen.writeFieldName(PROP_LEGAL_TEXT);
                StyledText.Serializer.getInstance().serialize(value.mLegalText, gen, serializers);
                gen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<PurchaseConfirmationInfo> {
        private static Deserializer sInstance;

        public static PurchaseConfirmationInfo.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new PurchaseConfirmationInfo.Deserializer();
            }
            return sInstance;
        }

        @Override
        public PurchaseConfirmationInfo deserialize(
                JsonParser p,
                DeserializationContext ctxt
        ) throws IOException {
            // The current token is null when parsing has not started yet
            if (p.getCurrentToken() == null) p.nextToken();

            // Steps over an opening brace so the loop below starts on the first field name.
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }

            // Keys missing from the input keep these defaults. For example, JSON holding only
            // legalText leaves action and purchaseText null, and those nulls then reach
            // checkRequired in the constructor.
            Action action = null;
            String purchaseText = null;
            boolean isSeasonPurchase = false;
            StyledText legalText = null;

            // Each pass starts on a field name and reads its value. The nextToken at the bottom
            // then lands on the next field name or on the closing brace, which ends the loop.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String key = p.getCurrentName();
                switch (key) {
                    case PROP_ACTION:
                        // The nested action object is parsed by Action's own deserializer through
                        // the shared read helper.
                        action = (Action) SerializationUtils
                                .readObject(p, ctxt, Action.Deserializer.getInstance());
                        break;
                    case PROP_PURCHASE_TEXT:
                        // A value that is not a string, such as "purchaseText": 3, gives null
                        // here.
                        purchaseText = p.nextTextValue();
                        break;
                    case PROP_IS_SEASON_PURCHASE:
                        // nextBooleanValue returns null for non-boolean values and toBoolean maps
                        // that null to false, so "isSeasonPurchase": "yes" reads as false.
                        isSeasonPurchase = BooleanUtils.toBoolean(p.nextBooleanValue());
                        break;
                    case PROP_LEGAL_TEXT:
                        legalText = (StyledText) SerializationUtils
                                .readObject(p, ctxt, StyledText.Deserializer.getInstance());
                        break;
                    default:
                        // The context's configuration decides whether an unknown key fails; if it
                        // returns, the value is handed to skipNext before the loop moves on.
                        ctxt.reportUnknownProperty(null, key, this);
                        SerializationUtils.skipNext(p, ctxt);
                        break;
                }
                p.nextToken();
            }

            // Whatever token stopped the loop must be the object's closing brace; any other token
            // is reported.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            return new PurchaseConfirmationInfo(action, purchaseText, isSeasonPurchase, legalText);
        }
    }

    /**
     * Fields are read in writeToParcel's order: action, purchase text, the flag as an int where
     * only 1 means true, then legal text.
     */
    public static final Parcelable.Creator<PurchaseConfirmationInfo> CREATOR = new Parcelable.Creator<PurchaseConfirmationInfo>() {
        public PurchaseConfirmationInfo createFromParcel(Parcel source) {
            return new PurchaseConfirmationInfo(
                    /* action */ (Action) source.readParcelable(Action.class.getClassLoader()),
                    /* purchaseText */ source.readString(),
                    /* isSeasonPurchase */ source.readInt() == 1,
                    /* legalText */ (StyledText) source.readParcelable(StyledText.class.getClassLoader())
            );
        }

        public PurchaseConfirmationInfo[] newArray(int size) {
            return new PurchaseConfirmationInfo[size];
        }
    };

    /**
     * The single construction path for Jackson, the Deserializer and CREATOR. Only legalText is
     * stored without going through the base class's checkRequired.
     */
    @JsonCreator
    private PurchaseConfirmationInfo(
            @JsonProperty(PROP_ACTION) Action action,
            @JsonProperty(PROP_PURCHASE_TEXT) String purchaseText,
            @JsonProperty(PROP_IS_SEASON_PURCHASE) boolean isSeasonPurchase,
            @JsonProperty(PROP_LEGAL_TEXT) StyledText legalText
    ) {
        mAction = checkRequired(action, "action");
        mPurchaseText = checkRequired(purchaseText, "purchaseText");
        mIsSeasonPurchase = checkRequired(isSeasonPurchase, "isSeasonPurchase");
        mLegalText = legalText;
    }

    protected final Action mAction;
    protected final String mPurchaseText;
    protected final boolean mIsSeasonPurchase;
    protected final StyledText mLegalText;

    @JsonProperty(PROP_ACTION)
    public Action getAction() {
        return mAction;
    }

    @JsonProperty(PROP_PURCHASE_TEXT)
    public String getPurchaseText() {
        return mPurchaseText;
    }

    @JsonProperty(PROP_IS_SEASON_PURCHASE)
    public boolean getIsSeasonPurchase() {
        return mIsSeasonPurchase;
    }

    @JsonProperty(PROP_LEGAL_TEXT)
    public StyledText getLegalText() {
        return mLegalText;
    }

    /**
     * checkEquality chooses between the base class's equals and its equalsContent. Then action,
     * purchase text and legal text are compared with nulls matching only nulls, and the flag is
     * compared directly.
     */
    private boolean equalsWithOptions(
            Object o, boolean checkEquality) {
        if (this == o) return true;
        if (!(o instanceof PurchaseConfirmationInfo)) return false;
        if (checkEquality && !super.equals(o)) return false;
        if (!checkEquality && !super.equalsContent(o)) return false;
        PurchaseConfirmationInfo that = (PurchaseConfirmationInfo) o;
        if (mAction != null ? !mAction.equals(that.mAction) : that.mAction != null) return false;
        if (mPurchaseText != null ? !mPurchaseText.equals(that.mPurchaseText) : that.mPurchaseText != null)
            return false;
        if (!(mIsSeasonPurchase == that.mIsSeasonPurchase)) return false;
        return mLegalText != null ? mLegalText.equals(that.mLegalText) : that.mLegalText == null;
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
        // CREATOR reads back in exactly this order. The two readParcelable calls there use
        // different class loaders, so reordering these writes would decode values as the wrong
        // type.
        dest.writeParcelable(mAction, flags);
        dest.writeString(mPurchaseText);
        dest.writeInt(mIsSeasonPurchase ? 1 : 0);
        dest.writeParcelable(mLegalText, flags);
    }

}
