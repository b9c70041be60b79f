// Stand-in for the GameCircle service types: a recommended next step for the player.
package com.amazon.gamecircle.ux.types.recommendations;

public class Recommendation {
    private final java.util.List<RecommendationAction> mActions;
    private final java.util.List<RecommendationIncentive> mIncentives;
    private final java.util.List<RecommendationReward> mRewards;

    public Recommendation(java.util.List<RecommendationAction> actions, java.util.List<RecommendationIncentive> incentives, java.util.List<RecommendationReward> rewards) {
        mActions = actions;
        mIncentives = incentives;
        mRewards = rewards;
    }

    public java.util.List<RecommendationAction> getActions() {
        return mActions;
    }

    public java.util.List<RecommendationIncentive> getIncentives() {
        return mIncentives;
    }

    public java.util.List<RecommendationReward> getRewards() {
        return mRewards;
    }
}
