package com.amazon.tv.mediabrowse.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.json.PolymorphicObjectHandler;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.List;

/**
 * Encapsulate the result of a service request
 */
public class ServiceResult implements Parcelable {
    /**
     * A list of the results that have been fetched.
     */
    private final List<CacheableObject> mResult;

    /**
     * A list of refs that we attempted to fetch and failed
     */
    private final List<String> mRefs;

    /**
     * The result of the request
     */
    private final MediaBrowseResultCode mResultCode;

    /**
     * The coral id of the request
     */
    private final String mRequestCoralId;


    /**
     * Creates a ServiceResult object. The lists can be null.
     *
     * @param resultCode    An {@link MediaBrowseResultCode} to indicate success or failure
     * @param requestCoralId The coral id of the request
     * @param result        A list of {@link CacheableObject} retrieved
     * @param refs          A list of refs that we attempted to fetch and failed
     */
    public ServiceResult(
            MediaBrowseResultCode resultCode, String requestCoralId,
            List<CacheableObject> result, List<String> refs
    ) {

        mResultCode = resultCode;
        mRequestCoralId = requestCoralId;
        mResult = result;
        mRefs = refs;
    }

    /**
     * Gets a {@link MediaBrowseResultCode} that indicates a success/error.
     *
     * @return A {@link MediaBrowseResultCode}
     */
    public MediaBrowseResultCode getResultCode() {
        return mResultCode;
    }

    /**
     * Gets a {@link List} of {@link CacheableObject}
     *
     * @return List of {@link CacheableObject} retrieved
     */
    public List<CacheableObject> getResult() {
        return mResult;
    }

    /**
     * Gets a {@link List} of refs.
     *
     * @return List of refs that MB attempted to fetch and failed
     */
    public List<String> getRefs() {
        return mRefs;
    }


    /**
     * Returns the Coral Id of this service result
     *
     * @return The coral id of the result
     */
    public String getRequestCoralId() {
        return mRequestCoralId;
    }

    /**
     * return the number of return objects in this result
     *
     * @return the number of results plus the number of failed refs
     */
    public int getReturnCnt() {
        int count = (mResult == null) ? 0 : mResult.size();
        count += (mRefs != null) ? mRefs.size() : 0;

        return count;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SerializationUtils.writeEnumToParcel(out, mResultCode);
        out.writeString(mRequestCoralId);
        PolymorphicObjectHandler.writePolymorphicList(out, mResult, flags);
        out.writeStringList(mRefs);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Required for Parcelable Implementation
     */
    public static final Parcelable.Creator<ServiceResult> CREATOR
            = new Parcelable.Creator<ServiceResult>() {
        public ServiceResult createFromParcel(Parcel in) {

            MediaBrowseResultCode mediaBrowseResultCode = SerializationUtils.readEnumFromParcel(in, MediaBrowseResultCode.class);
            String requestCoralId = in.readString();
            List<CacheableObject> list = PolymorphicObjectHandler.createPolymorphicList(in, CacheableObject.class);

            List<String> failedRefs = in.createStringArrayList();

            return new ServiceResult(
                    mediaBrowseResultCode,
                    requestCoralId,
                    list,
                    failedRefs);
        }

        public ServiceResult[] newArray(int size) {
            return new ServiceResult[size];
        }
    };
}
