/*
 * Holds one directive's uuid, local id and JSON body and carries them between processes as a
 * Parcelable.
 */
package com.amazon.alexa.router.capabilityagent.directive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.router.capabilityagent.utils.LargePayloadUtils;
import com.amazon.alexa.router.capabilityagent.utils.LogTag;

/**
 * A directive is an order from Alexa containing a command that a capability agent should perform.
 */
public class Directive implements Parcelable {
    private static final String TAG = LogTag.forClass(Directive.class);

    private final String uuid;
    private final String localId;
    private final String directiveJson;

    /**
     * Arguments are stored unchecked.
     */
    public Directive(String uuid, String localId, String directiveJson) {
        this.uuid = uuid;
        this.localId = localId;
        this.directiveJson = directiveJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDirectiveJson() {
        return directiveJson;
    }

    public String getLocalId() {
        return localId;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match createFromParcel: uuid, then localId, then the JSON.
        dest.writeString(uuid);
        dest.writeString(localId);
        // The JSON goes through LargePayloadUtils rather than writeString, and must be read back
        // with its readLargeString counterpart.
        LargePayloadUtils.writeLargeString(directiveJson, dest, flags);
    }

    public static final Creator<Directive> CREATOR = new Creator<Directive>() {
        @Override
        public Directive createFromParcel(Parcel source) {
            String uuid = source.readString();
            String localId = source.readString();
            // Reads the JSON last, matching its position in writeToParcel; reading the fields out
            // of order would return the wrong values.
            String directiveJson = LargePayloadUtils.readLargeString(source);
            return new Directive(uuid, localId, directiveJson);
        }

        @Override
        public Directive[] newArray(int size) {
            return new Directive[size];
        }
    };
}
