// Stand-in for the GameCircle service types: a badge of a game, as the service sends it.
package com.amazon.gamecircle.ux.types.badges;

public class Badge {
    private final String mBadgeId;
    private final String mTitle;
    private final String mImageUrl;
    private final String mDescription;
    private final String mBadgeProgress;
    private final java.util.List<BadgeAction> mActions;
    private final java.util.List<IncentiveForBadge> mIncentivesForBadge;
    private final int mActionsRemainingToBeCompleted;

    public Badge(String badgeId, String title, String imageUrl, String description, String badgeProgress, java.util.List<BadgeAction> actions, java.util.List<IncentiveForBadge> incentivesForBadge, int actionsRemainingToBeCompleted) {
        mBadgeId = badgeId;
        mTitle = title;
        mImageUrl = imageUrl;
        mDescription = description;
        mBadgeProgress = badgeProgress;
        mActions = actions;
        mIncentivesForBadge = incentivesForBadge;
        mActionsRemainingToBeCompleted = actionsRemainingToBeCompleted;
    }

    public String getBadgeId() {
        return mBadgeId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getBadgeProgress() {
        return mBadgeProgress;
    }

    public java.util.List<BadgeAction> getActions() {
        return mActions;
    }

    public java.util.List<IncentiveForBadge> getIncentivesForBadge() {
        return mIncentivesForBadge;
    }

    public int getActionsRemainingToBeCompleted() {
        return mActionsRemainingToBeCompleted;
    }
}
