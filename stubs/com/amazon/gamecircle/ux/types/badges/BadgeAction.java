// Stand-in for the GameCircle service types: an action towards a badge, with its progress.
package com.amazon.gamecircle.ux.types.badges;

public class BadgeAction {
    private final String mActionTitle;
    private final String mActionDescription;
    private final java.util.List<String> mPackageNamesForGameId;
    private final int mProgressNumerator;
    private final int mProgressDenominator;

    public BadgeAction(String actionTitle, String actionDescription, java.util.List<String> packageNamesForGameId, int progressNumerator, int progressDenominator) {
        mActionTitle = actionTitle;
        mActionDescription = actionDescription;
        mPackageNamesForGameId = packageNamesForGameId;
        mProgressNumerator = progressNumerator;
        mProgressDenominator = progressDenominator;
    }

    public String getActionTitle() {
        return mActionTitle;
    }

    public String getActionDescription() {
        return mActionDescription;
    }

    public java.util.List<String> getPackageNamesForGameId() {
        return mPackageNamesForGameId;
    }

    public int getProgressNumerator() {
        return mProgressNumerator;
    }

    public int getProgressDenominator() {
        return mProgressDenominator;
    }
}
