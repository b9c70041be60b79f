// Stand-in for the GameCircle service types: a reward a recommendation offers.
package com.amazon.gamecircle.ux.types.recommendations;

public class RecommendationIncentive {
    private final RecommendationIncentiveType mType;
    private final int mValue;

    public RecommendationIncentive(RecommendationIncentiveType type, int value) {
        mType = type;
        mValue = value;
    }

    public RecommendationIncentiveType getType() {
        return mType;
    }

    public int getValue() {
        return mValue;
    }

    public enum RecommendationIncentiveType {
        XP
    }
}
