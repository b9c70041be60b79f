/*
 * writeToParcel writes type and then message as two strings, and the Parcel constructor, which
 * CREATOR calls, reads them back in that same order to rebuild the payload in another process.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;

/**
 * The payload of an error response: its type and message.
 */
public class ErrorPayload implements Payload {
    private String type;
    private String message;

    public ErrorPayload(String type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * The read order must match writeToParcel exactly; swapping either side would put the message
     * into type and the type into message.
     */
    protected ErrorPayload(Parcel in) {
        type = in.readString();
        message = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(message);
    }

    public static final Creator<ErrorPayload> CREATOR = new Creator<ErrorPayload>() {
        @Override
        public ErrorPayload createFromParcel(Parcel in) {
            return new ErrorPayload(in);
        }

        @Override
        public ErrorPayload[] newArray(int size) {
            return new ErrorPayload[size];
        }
    };
}
