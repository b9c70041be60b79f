/*
 * Carries a directive acknowledgement across processes as a Parcelable. writeToParcel writes the
 * UUID string and then the Result parcelable, and CREATOR reads them back in that same order.
 */
package com.amazon.alexa.router.capabilityagent.directive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.router.capabilityagent.common.model.Result;

/**
 * Acknowledgement of a directive: the directive's UUID (null when there was no directive) and the
 * result of carrying it out.
 */
public class AcknowledgeDirectiveRequest implements Parcelable {
    private final String directiveUuid;
    private final Result result;

    public AcknowledgeDirectiveRequest(String directiveUuid, Result result) {
        this.directiveUuid = directiveUuid;
        this.result = result;
    }

    public String getDirectiveUuid() {
        return directiveUuid;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(directiveUuid);
        // writeParcelable records the Result's class name, so readParcelable needs a class loader
        // that can find Result. A null result is written as null and read back as null.
        dest.writeParcelable(result, flags);
    }

    public static final Creator<AcknowledgeDirectiveRequest> CREATOR = new Creator<AcknowledgeDirectiveRequest>() {
        @Override
        public AcknowledgeDirectiveRequest createFromParcel(Parcel source) {
            // Reads must follow the write order in writeToParcel, string first and Result second;
            // swapping them would misread the parcel.
            String directiveUuid = source.readString();
            Result result = source.readParcelable(Result.class.getClassLoader());
            return new AcknowledgeDirectiveRequest(directiveUuid, result);
        }

        @Override
        public AcknowledgeDirectiveRequest[] newArray(int size) {
            return new AcknowledgeDirectiveRequest[size];
        }
    };
}
