/*
 * Parcelable record of a failed request, holding a result code, a request id and the refs that
 * failed. writeToParcel and CREATOR must handle the fields in the same order: enum, then string,
 * then string list. DIVIDER lets RemoteOperation size a failure by its ref count and split it, so
 * an over-large transaction can be resent in smaller pieces.
 */
package com.amazon.tv.mediabrowse.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ServiceFailure implements Parcelable {
    public static final Creator<ServiceFailure> CREATOR = new Creator<ServiceFailure>() {
        public ServiceFailure createFromParcel(Parcel source) {
            return new ServiceFailure((MediaBrowseResultCode) SerializationUtils.readEnumFromParcel(source, MediaBrowseResultCode.class), source.readString(), source.createStringArrayList());
        }

        public ServiceFailure[] newArray(int size) {
            return new ServiceFailure[size];
        }
    };
    public static final RemoteOperation.IDivider DIVIDER = new RemoteOperation.IDivider() {

        public int getSize(ServiceFailure failure) {
            // A failure with one ref has size 1, which RemoteOperation treats as indivisible.
            return failure.mRefs.size();
        }

        @Override
        public int getSize(Object data) {
            return getSize((ServiceFailure) data);
        }

        public List partition(ServiceFailure failure, int divideLevel) {
            // Guava splits the refs into consecutive sublists of divideLevel refs, the last
            // possibly shorter; for example, 5 refs at level 2 give sizes 2, 2 and 1.
            List<List<String>> partitions = Lists.partition(failure.mRefs, divideLevel);
            List<ServiceFailure> failures = new ArrayList<ServiceFailure>();
            for (List<String> partition : partitions) {
                // Each chunk keeps the original result code and request id.
                failures.add(new ServiceFailure(failure.mResultCode, failure.mRequestCoralId, partition));
            }
            return failures;
        }

        @Override
        public List partition(Object data, int divideLevel) {
            return partition((ServiceFailure) data, divideLevel);
        }
    };
    private final MediaBrowseResultCode mResultCode;
    private final String mRequestCoralId;
    private final List<String> mRefs;

    public ServiceFailure(MediaBrowseResultCode resultCode, String requestCoralId, List<String> refs) {
        this.mResultCode = resultCode;
        this.mRequestCoralId = requestCoralId;
        // Stores the list as given, so later changes by the caller show up here and in
        // getFailedRefs.
        this.mRefs = refs;
    }

    public int describeContents() {
        return 0;
    }

    public List<String> getFailedRefs() {
        return this.mRefs;
    }

    public String getRequestCoralId() {
        return this.mRequestCoralId;
    }

    public MediaBrowseResultCode getResultCode() {
        return this.mResultCode;
    }

    public void writeToParcel(Parcel dest, int flags) {
        SerializationUtils.writeEnumToParcel(dest, this.mResultCode);
        dest.writeString(this.mRequestCoralId);
        dest.writeStringList(this.mRefs);
    }
}
