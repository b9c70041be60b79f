/*
 * Gives parcelable data classes a shared wire format: an int format version, then the byte length
 * and the bytes of the object's JSON form from the shared Jackson mapper. Subclasses expose a
 * static CREATOR from getCreator, whose BaseCreator reads the same three parts back in the same
 * order and rebuilds the subclass with Jackson. Both directions log and swallow failures, so a
 * failed read yields null instead of an exception.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.amazon.kso.log.Logger;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Array;

import lombok.Data;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public abstract class BlackbirdCommonBase implements Parcelable {
    /**
     * Written first into every parcel; the reader consumes it but does not check its value.
     */
    public static final int BLACKBIRD_COMMON_VERSION = 1;

    private static Logger mLogger = new Logger();

    /**
     * Like any bean property, these version fields travel inside the JSON payload, through the
     * accessors Lombok generates.
     */
    private int bbcSenderVersion;
    private int bbcReceiverVersion;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ObjectMapper objectMapper = JacksonUtil.getObjectMapper();
        try {
            parcel.writeInt(BLACKBIRD_COMMON_VERSION);

            byte[] serialized = objectMapper.writeValueAsBytes(this);

            // The length goes ahead of the bytes so the reader can allocate an array of exactly
            // this size before filling it.
            parcel.writeInt(serialized.length);
            parcel.writeByteArray(serialized);
        } catch (JsonProcessingException e) {
            mLogger.error("KsoBlackbirdCommon", "Received JsonProcessingException while writeToParcelImpl : " + this.getClass().getSimpleName(), e);
        } catch (Exception e) {
            mLogger.error("KsoBlackbirdCommon", "Received Exception while writeToParcelImpl : " + this.getClass().getSimpleName(), e);
        }
    }

    protected static <T> Parcelable.Creator<T> getCreator(Class<T> clazz) {
        return new BaseCreator<>(clazz);
    }

    static class BaseCreator<T> implements Parcelable.Creator<T> {

        private Class<T> clazz;

        public BaseCreator(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T createFromParcel(Parcel parcel) {
            try {
                // Format version; read and ignored
                parcel.readInt();

                int serializedSize = parcel.readInt();

                byte[] serialized = new byte[serializedSize];
                parcel.readByteArray(serialized);

                ObjectMapper objectMapper = JacksonUtil.getObjectMapper();

                // Jackson builds the concrete subclass named by clazz, so each subclass must be
                // constructible from its own JSON.
                return objectMapper.readValue(serialized, clazz);
            } catch (IOException e) {
                mLogger.error("KsoBlackbirdCommon", "Received IOException while createFromParcelImpl : " + clazz.getSimpleName(), e);
                return null;
            } catch (Exception e) {
                mLogger.error("KsoBlackbirdCommon", "Received Exception while createFromParcelImpl : " + clazz.getSimpleName(), e);
                return null;
            }
        }

        @Override
        public T[] newArray(int size) {
            // Array.newInstance makes an array whose runtime type is T[], so the unchecked cast
            // holds.
            return (T[]) Array.newInstance(clazz, size);
        }
    }
}
