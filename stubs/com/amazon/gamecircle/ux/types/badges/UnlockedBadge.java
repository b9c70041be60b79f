// Stand-in for the GameCircle service types: a badge the player has earned.
package com.amazon.gamecircle.ux.types.badges;

public class UnlockedBadge {
    private final String mBadgeId;
    private final String mTitle;
    private final String mImageUrl;
    private final String mDescription;
    private final String mBadgeProgress;
    private final java.util.List<BadgeAction> mActions;
    private final java.util.List<IncentiveForBadge> mIncentivesForBadge;
    private final boolean mIsSeen;
    private final java.util.Date mDateEarned;

    public UnlockedBadge(String badgeId, String title, String imageUrl, String description, String badgeProgress, java.util.List<BadgeAction> actions, java.util.List<IncentiveForBadge> incentivesForBadge, boolean isSeen, java.util.Date dateEarned) {
        mBadgeId = badgeId;
        mTitle = title;
        mImageUrl = imageUrl;
        mDescription = description;
        mBadgeProgress = badgeProgress;
        mActions = actions;
        mIncentivesForBadge = incentivesForBadge;
        mIsSeen = isSeen;
        mDateEarned = dateEarned;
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

    public boolean getIsSeen() {
        return mIsSeen;
    }

    public java.util.Date getDateEarned() {
        return mDateEarned;
    }
}
