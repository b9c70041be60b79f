package com.amazon.tv.launcher.mediabrowse.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.json.PolymorphicObjectHandler;
import com.amazon.tv.launcher.mediabrowse.json.SerializationUtils;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;

import java.util.List;

/**
 * Describes results coming back from the MB Service
 */
public class ServiceResult implements Parcelable {
    public static final Parcelable.Creator<ServiceResult> CREATOR = new Parcelable.Creator<ServiceResult>() {
        /**
         * Creates a ServiceResult object from a Parcel
         *
         * @param pc        Parcel containing ServiceResult
         * @return          created ServiceResult
         */
        @Override
        public ServiceResult createFromParcel(Parcel pc) {
            // The read order must match writeToParcel: code, coral id, item list, then refs.
            MediaBrowseResultCode code = SerializationUtils.readEnumFromParcel(pc, MediaBrowseResultCode.class);
            String coralId = pc.readString();
            List<CacheableObject> list = PolymorphicObjectHandler.createPolymorphicList(pc, CacheableObject.class);
            // A null refs list written by writeStringList comes back as null, so null still means
            // no refs after unparceling.
            List<String> refs = pc.createStringArrayList();
            ServiceResult serviceResult = new ServiceResult(code, coralId, list, refs);
            return serviceResult;
        }

        /**
         * Method used by the Parcelable Framework to create arrays of our type
         *
         * @param size  number of elements in the array
         * @return      the array
         */
        @Override
        public ServiceResult[] newArray(int size) {
            return new ServiceResult[size];
        }
    };
    private final MediaBrowseResultCode mResultCode;
    private final List<CacheableObject> mResult;
    private final List<String> mRefs;
    private final String mRequestCoralId;


    /**
     * Creates a new ServiceResult
     */
    public ServiceResult(MediaBrowseResultCode resultCode, final String requestCoralId, final List<CacheableObject> result,
            final List<String> refs) {
         // The lists are kept by reference, so later changes to the caller's lists show up in this
         // result.
         mResultCode = resultCode;
         mRequestCoralId = requestCoralId;
        mResult = result;
        mRefs = refs;
    }

    /**
     * Get the result code
     * @return the result code
     */
    public MediaBrowseResultCode getResultCode() {
        return mResultCode;
    }

    /**
     * Get the results
     * @return the results
     */
    public List<CacheableObject> getResult() {
        return mResult;
    }

    /**
     * Get the refs
     * @return the refs
     */
    public List<String> getRefs() {
        return mRefs;
    }

    /**
     * Get the request coral id typically passed to the MB Service from the caller
     * @return the request coral id
     */
    public String getRequestCoralId() {
        return mRequestCoralId;
    }

    /**
     * Get the combined size of refs and latest result set.
     * @return number of cacheable objects in this result / refs in this result.
     */
    public int getReturnCnt() {
       // Items and refs are added together, so 3 items and 2 refs give 5. The scheduler uses this
       // count for success and loss metrics and to decide whether a result can be split.
       int size = 0;
       size = size + (mResult != null ? mResult.size() : 0);
       size = size + (mRefs != null ? mRefs.size() : 0);
       return size;
    }

    /**
     * Writes a ServiceResult into a parcel
     * @param pc          Parcel containing the externalized ServiceResult
     * @param berpFlag    flags passed on when writing the result list
     */
    @Override
    public void writeToParcel(Parcel pc, int berpFlag) {
        // Any change to this order must be matched in CREATOR.createFromParcel.
        SerializationUtils.writeEnumToParcel(pc, mResultCode);
        pc.writeString(mRequestCoralId);
        PolymorphicObjectHandler.writePolymorphicList(pc, mResult, berpFlag);
        pc.writeStringList(mRefs);
    }

    /**
     * This method is part of the Parcelable interface but we do not rely on it
     */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
