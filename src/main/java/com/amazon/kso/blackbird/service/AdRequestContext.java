/*
 * Holds the three strings that describe an ad request: account, PFM and COR. Instances are
 * immutable and compare by value, so contexts with equal strings, nulls included, are equal and
 * hash alike. They cross process boundaries as a Parcel, where writeToParcel writes the fields in
 * the same order that CREATOR reads them back.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * This class represents details for a single ad request, including account, PFM, and COR values.
 */
public class AdRequestContext implements Parcelable
{
    private final String mAccount;
    private final String mPfm;
    private final String mCor;

    public static final Parcelable.Creator<AdRequestContext> CREATOR = new
            Parcelable.Creator<AdRequestContext>() {
                @Override
                public AdRequestContext createFromParcel(Parcel source) {
                    // Reads must follow the write order in writeToParcel (account, pfm, cor); a
                    // mismatch would silently put values into the wrong fields.
                    final String account = source.readString();
                    final String pfm = source.readString();
                    final String cor = source.readString();
                    return new AdRequestContext(account, pfm, cor);
                }

                @Override
                public AdRequestContext[] newArray(int size) {
                    return new AdRequestContext[size];
                }
            };

    public AdRequestContext(final String account, final String pfm, final String cor)
    {
        mAccount = account;
        mPfm = pfm;
        mCor = cor;
    }

    /**
     * @return the Amazon account of the device.
     */
    public String getAmazonAccount()
    {
        return mAccount;
    }

    /**
     * @return the PFM of the device.
     */
    public String getPfm()
    {
        return mPfm;
    }

    /**
     * @return the COR of the device.
     */
    public String getCor()
    {
        return mCor;
    }

    @Override
    public boolean equals(final Object obj) {
       // The same reference returns true at once; otherwise null or any other type returns false.
       if (this != obj) {
           if (obj == null) {
               return false;
           }

           if (obj instanceof AdRequestContext) {
               final AdRequestContext other = (AdRequestContext) obj;
               // TextUtils.equals treats two nulls as equal, so two contexts that both have a null
               // PFM still match.
               return TextUtils.equals(mAccount, other.getAmazonAccount())
                       && TextUtils.equals(mPfm, other.getPfm())
                       && TextUtils.equals(mCor, other.getCor());
           } else {
               return false;
           }
       }
       return true;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, which keeps this consistent with equals; for example, a context
        // with all three fields null hashes to 0.
        int result = mAccount != null ? mAccount.hashCode() : 0;
        result = 31 * result + (mPfm != null ? mPfm.hashCode() : 0);
        result = 31 * result + (mCor != null ? mCor.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with createFromParcel, so any new field must be added at the
        // same position on both sides.
        dest.writeString(mAccount);
        dest.writeString(mPfm);
        dest.writeString(mCor);
    }
}
