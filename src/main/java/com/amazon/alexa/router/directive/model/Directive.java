/*
 * Carries a directive's uuid, local id and JSON body across process boundaries as a Parcelable.
 * The JSON goes through LargePayloadUtils, which can move big bodies through a pipe instead of the
 * parcel itself.
 */
package com.amazon.alexa.router.directive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.router.utils.LargePayloadUtils;
import com.amazon.alexa.router.utils.LogTag;

public class Directive implements Parcelable {

    private static final String TAG = LogTag.forClass(Directive.class);

    private final String uuid;
    private final String localId;
    private final String directiveJson;

    public Directive(String uuid, String localId, String directiveJson) {
        this.uuid = uuid;
        this.localId = localId;
        this.directiveJson = directiveJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets JSON representation of the directive.
     */
    public String getDirectiveJson() { return directiveJson; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(localId);
        // Writes a flag int followed by either the string or a pipe descriptor, so the reading
        // side must use readLargeString.
        LargePayloadUtils.writeLargeString(directiveJson, dest, flags);
    }

    public static final Parcelable.Creator<Directive> CREATOR = new Parcelable.Creator<Directive>() {
        @Override
        public Directive createFromParcel(Parcel in) {
            // Fields are read in the exact order writeToParcel wrote them, because reordering
            // would misalign every later read.
            String uuid = in.readString();
            String localId = in.readString();
            String directiveJson = LargePayloadUtils.readLargeString(in);
            return new Directive(uuid, localId, directiveJson);
        }

        @Override
        public Directive[] newArray(int size) {
            return new Directive[size];
        }
    };
}
