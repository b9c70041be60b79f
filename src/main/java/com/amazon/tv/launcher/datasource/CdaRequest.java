/*
 * Immutable pair of card type and target whose equality and hash accept null in either field.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.firecard.card.CardType;

/**
 * A CdaRequest describes which type of cards to request from which CDA target.
 */
public class CdaRequest {
    private final CardType mCardType;
    private final String mTarget;

    public CdaRequest(CardType cardType, String target) {
        mCardType = cardType;
        mTarget = target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CdaRequest that = (CdaRequest)o;

        // Targets match when both are null or both are equal strings; card types are compared with
        // ==, so two requests with null types and the same target are equal.
        if (mTarget != null ? !mTarget.equals(that.mTarget) : that.mTarget != null) {
            return false;
        }
        return mCardType == that.mCardType;
    }

    public CardType getCardType() {
        return mCardType;
    }

    public String getTarget() {
        return mTarget;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Starts from 17 and folds in each field with multiplier 31, using 0 for null; with both
        // fields null the result is 31 * (31 * 17) = 16337.
        result = 31 * result + (mTarget != null ? mTarget.hashCode() : 0);
        result = 31 * result + (mCardType != null ? mCardType.hashCode() : 0);
        return result;
    }
}
