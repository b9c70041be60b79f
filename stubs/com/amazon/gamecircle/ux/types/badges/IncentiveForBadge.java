// Stand-in for the GameCircle service types: a reward for earning a badge (XP …).
package com.amazon.gamecircle.ux.types.badges;

public class IncentiveForBadge {
    private final IncentiveType mIncentiveType;
    private final String mIncentiveValue;

    public IncentiveForBadge(IncentiveType incentiveType, String incentiveValue) {
        mIncentiveType = incentiveType;
        mIncentiveValue = incentiveValue;
    }

    public IncentiveType getIncentiveType() {
        return mIncentiveType;
    }

    public String getIncentiveValue() {
        return mIncentiveValue;
    }

    public IncentiveType getType() {
        return mIncentiveType;
    }

    public String getValue() {
        return mIncentiveValue;
    }

    public enum IncentiveType {
        XP
    }
}
