/*
 * Holds an immutable rental record (a duration, an optional expiration date and a started flag)
 * and moves it through parcels and JSON. writeToParcel and CREATOR must write and read the three
 * values in the same order. The nested Serializer and Deserializer use the PROP_ constants as
 * field names. Every path ends in the private constructor, so its checks apply to parcels and JSON
 * alike. equals and equalsContent share one comparison that differs only in which base-class check
 * runs first.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import lombok.SneakyThrows;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Represents rental info for an item.
 */
@SuppressWarnings("unused")
public class RentalInfo extends BaseMediaBrowseModel {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel, reading in the same order: int,
     * date, int.
     */
    public static final Parcelable.Creator<RentalInfo> CREATOR = new Parcelable.Creator<RentalInfo>() {
        @Override
        public RentalInfo createFromParcel(@NonNull final Parcel in) {
            // Java evaluates arguments left to right, so duration is read first and the flag last.
            // The flag was written as 1 or 0, so 1 gives true and any other value gives false.
            return new RentalInfo(
                    in.readInt(),
                    SerializationUtils.readDateFromParcel(in),
                    in.readInt() == 1);
        }

        @Override
        public RentalInfo[] newArray(final int size) {
            return new RentalInfo[size];
        }
    };

    static final String PROP_DURATION = "duration";

    static final String PROP_RENTAL_STARTED = "rentalStarted";

    static final String PROP_EXPIRATION_DATE = "expirationDate";

    protected final int mDuration;

    protected final Date mExpirationDate;

    protected final boolean mRentalStarted;

    /**
     * Construct a {@link RentalInfo} object.
     *
     * @param duration       rental duration
     * @param expirationDate expiration date
     * @param rentalStarted  whether the rental period has started
     */
    @JsonCreator
    private RentalInfo(
            @JsonProperty(PROP_DURATION) final int duration,
            @JsonProperty(PROP_EXPIRATION_DATE) final Date expirationDate,
            @JsonProperty(PROP_RENTAL_STARTED) final boolean rentalStarted
    ) {
        // Only duration and the started flag go through checkRequired; expirationDate is stored
        // without a check, which is why its getter may return null.
        mDuration = checkRequired(duration, PROP_DURATION);
        mExpirationDate = expirationDate;
        mRentalStarted = checkRequired(rentalStarted, PROP_RENTAL_STARTED);
    }

    /**
     * Shared body of equals and equalsContent: checkSuper picks which base-class comparison must
     * pass before the three fields are compared. Dates are compared null-safely, so two null dates
     * count as equal.
     */
    private boolean equalsWithOptions(
            @Nullable final Object o, final boolean checkSuper) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RentalInfo)) {
            return false;
        }
        if ((checkSuper && !super.equals(o)) || (!checkSuper && !super.equalsContent(o))) {
            return false;
        }
        final RentalInfo that = (RentalInfo) o;
        if (mDuration != that.mDuration) {
            return false;
        }
        if (mExpirationDate == null ? that.mExpirationDate != null : !mExpirationDate.equals(that.mExpirationDate)) {
            return false;
        }
        return mRentalStarted == that.mRentalStarted;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(@Nullable Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * duration Duration of the rental.
     *
     * @return field value
     */
    @JsonProperty(PROP_DURATION)
    public int getDuration() {
        return mDuration;
    }

    /**
     * expirationDate When the rental expires.
     *
     * @return field value
     */
    @Nullable
    @JsonProperty(PROP_EXPIRATION_DATE)
    public Date getExpirationDate() {
        return mExpirationDate;
    }

    /**
     * isRentalStarted whether the rental period has started.
     *
     * @return field value
     */
    @JsonProperty(PROP_RENTAL_STARTED)
    public boolean getRentalStarted() {
        return mRentalStarted;
    }

    /**
     * The order must match CREATOR: duration, expiration date, then the flag as 1 for true and 0
     * for false.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mDuration);
        SerializationUtils.writeDateToParcel(dest, mExpirationDate);
        dest.writeInt(mRentalStarted ? 1 : 0);
    }


    /**
     * JSON Serializer for {@link RentalInfo}.
     */
    public static class Serializer extends JsonSerializer<RentalInfo> {

        private static Serializer sInstance;

        /**
         * Get the serializer instance.
         *
         * @return serializer instance
         */
        public static Serializer getInstance() {
            // Created on the first call and reused by later calls.
            if (null == sInstance) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                @Nullable final RentalInfo value,
                final JsonGenerator generator,
                final SerializerProvider serializerProvider) throws IOException {
            // A null value becomes JSON null rather than an empty object.
            if (null == value) {
                generator.writeNull();
                return;
            }
            // All three fields are written even when the date is null, and that case is passed to
            // writeDate. The Deserializer matches fields by name, so their order here is not
            // required when reading back.
            generator.writeStartObject();
            generator.writeFieldName(PROP_DURATION);
            generator.writeNumber(value.mDuration);
            generator.writeFieldName(PROP_EXPIRATION_DATE);
            SerializationUtils.writeDate(value.mExpirationDate, generator);
            generator.writeFieldName(PROP_RENTAL_STARTED);
            generator.writeBoolean(value.mRentalStarted);
            generator.writeEndObject();
        }

    }

    /**
     * JSON Deserializer for {@link RentalInfo}.
     */
    public static class Deserializer extends JsonDeserializer<RentalInfo> {

        private static Deserializer sInstance;

        /**
         * Get the deserializer instance.
         *
         * @return deserializer instance
         */
        public static Deserializer getInstance() {
            if (null == sInstance) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public RentalInfo deserialize(
                @NonNull final JsonParser jp,
                final DeserializationContext ctxt) {
            // Accepts a parser that has not started, one on START_OBJECT, or one already on the
            // first field name. These two steps move the first two cases onto the first field
            // name.
            if (null == jp.getCurrentToken()) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Defaults for missing fields: duration -1, no date, not started. They reach the
            // constructor unchanged.
            int duration = -1;
            Date expirationDate = null;
            boolean rentalStarted = false;
            // Each pass starts on a field name and the case reads its value; nextToken then moves
            // to the next field name or END_OBJECT. For {"duration":48,"rentalStarted":true},
            // duration becomes 48, the flag becomes true, and the loop stops on END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String key = jp.getCurrentName();
                switch (key) {
                    case PROP_DURATION:
                        // nextIntValue moves to the value and yields -1 unless it is an integer
                        // token, so "48" given as a string gives -1.
                        duration = jp.nextIntValue(-1);
                        break;
                    case PROP_EXPIRATION_DATE:
                        expirationDate = SerializationUtils.readDate(jp, ctxt);
                        break;
                    case PROP_RENTAL_STARTED:
                        // nextBooleanValue yields null for a non-boolean value, and
                        // BooleanUtils.toBoolean turns that null into false.
                        rentalStarted = BooleanUtils.toBoolean(jp.nextBooleanValue());
                        break;
                    default:
                        // The unknown key is reported to the context, whose configuration decides
                        // whether that throws; skipNext is then called for its value.
                        ctxt.reportUnknownProperty(null, key, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }
                jp.nextToken();
            }
            // If anything other than END_OBJECT follows the fields, such as a value where a name
            // should be, this fails with a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new RentalInfo(duration, expirationDate, rentalStarted);
        }
    }
}
