// Stand-in for the GameCircle service types: an action a recommendation asks for, with its progress and context.
package com.amazon.gamecircle.ux.types.recommendations;

public class RecommendationAction {
    private final String mTitle;
    private final String mDescription;
    private final int mProgressNumerator;
    private final int mProgressDenominator;
    private final java.util.Map<String, Object> mContext;

    public RecommendationAction(String title, String description, int progressNumerator, int progressDenominator, java.util.Map<String, Object> context) {
        mTitle = title;
        mDescription = description;
        mProgressNumerator = progressNumerator;
        mProgressDenominator = progressDenominator;
        mContext = context;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getProgressNumerator() {
        return mProgressNumerator;
    }

    public int getProgressDenominator() {
        return mProgressDenominator;
    }

    public java.util.Map<String, Object> getContext() {
        return mContext;
    }
}
