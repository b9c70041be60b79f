/*
 * Holds a CdaRequest together with a dynamic flag, checked in the constructor with Guava: a null
 * request throws NullPointerException, and a dynamic flag on a request whose type is neither ITEM
 * nor ITEM_GROUP throws IllegalArgumentException. Equality and hash combine the flag with the
 * request.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.firecard.card.CardType;
import com.google.common.base.Preconditions;

/**
 * A CDA target request that may be dynamic. A dynamic request must be for ITEM or ITEM_GROUP cards.
 */
public class GeneralizedCdaTargetRequest {
    private final CdaRequest mCdaRequest;
    private final boolean mIsDynamic;

    public GeneralizedCdaTargetRequest(CdaRequest cdaRequest, boolean isDynamic) {
        Preconditions.checkNotNull(cdaRequest, "cdaRequest cannot be null");
        // E.g. an ITEM request with true passes, a request of any type with false passes, and a
        // request of another type with true is rejected.
        Preconditions.checkArgument(!isDynamic || (cdaRequest.getCardType() == CardType.ITEM || cdaRequest.getCardType() == CardType.ITEM_GROUP),
                "Cannot have a dynamic" +
                        " CdaTargetRequest with a non ITEM or ITEM_GROUP card CdaRequest.");
        mCdaRequest = cdaRequest;
        mIsDynamic = isDynamic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final GeneralizedCdaTargetRequest that = (GeneralizedCdaTargetRequest)o;

        if (mIsDynamic != that.mIsDynamic) {
            return false;
        }
        return mCdaRequest != null ? mCdaRequest.equals(that.mCdaRequest) : that.mCdaRequest == null;
    }

    public CdaRequest getCdaRequest() {
        return mCdaRequest;
    }

    @Override
    public int hashCode() {
        int result = mCdaRequest != null ? mCdaRequest.hashCode() : 0;
        // The flag adds 1 on top of 31 times the request hash, so the dynamic and static forms of
        // one request hash one apart.
        result = 31 * result + (mIsDynamic ? 1 : 0);
        return result;
    }

    public boolean isDynamic() {
        return mIsDynamic;
    }
}
