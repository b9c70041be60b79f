// Stand-in for the device's recommendations service client (outside code): one recommendation as
// an app posted it to the service.
package com.amazon.media.recommendations;

public class Recommendation {
    /** The rows of the home screen a recommendation may be shown in. */
    public enum Category {
        HOME,
    }

    /** The verb of the recommendation's primary action, with or without the app's name. */
    public enum DisplayAction {
        WATCH_WITH_APP_DISPLAY_NAME,
        WATCH,
        RESUME_WITH_APP_DISPLAY_NAME,
        RESUME,
        SWITCH_APP_DISPLAY_NAME_PROFILE,
        CHANGE_APP_DISPLAY_NAME_SETTINGS,
        CHANGE_SETTINGS,
        VIEW_WITH_APP_DISPLAY_NAME,
        VIEW,
        PLAY_WITH_APP_DISPLAY_NAME,
        PLAY,
        LISTEN_WITH_APP_DISPLAY_NAME,
        LISTEN,
    }

    private String mTitle;
    private String mText;
    private String mContentImageUri;
    private String mBackgroundImageUri;
    private String mContentUri;
    private String mDisplayName;
    private String mMaturityRating;
    private DisplayAction mDisplayActionOption = DisplayAction.WATCH;
    private int mReleaseYear;
    private double mCustomerAggregateRating;
    private int mCustomerRatingCount;
    private boolean mCaptionAvailable;
    private long mRunningTime;

    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getText() { return mText; }
    public void setText(String text) { mText = text; }
    public String getContentImageUri() { return mContentImageUri; }
    public void setContentImageUri(String uri) { mContentImageUri = uri; }
    public String getBackgroundImageUri() { return mBackgroundImageUri; }
    public void setBackgroundImageUri(String uri) { mBackgroundImageUri = uri; }
    public String getContentUri() { return mContentUri; }
    public void setContentUri(String uri) { mContentUri = uri; }
    public String getDisplayName() { return mDisplayName; }
    public void setDisplayName(String displayName) { mDisplayName = displayName; }
    public String getMaturityRating() { return mMaturityRating; }
    public void setMaturityRating(String maturityRating) { mMaturityRating = maturityRating; }
    public DisplayAction getDisplayActionOption() { return mDisplayActionOption; }
    public void setDisplayActionOption(DisplayAction action) { mDisplayActionOption = action; }
    public int getReleaseYear() { return mReleaseYear; }
    public void setReleaseYear(int releaseYear) { mReleaseYear = releaseYear; }
    public double getCustomerAggregateRating() { return mCustomerAggregateRating; }
    public void setCustomerAggregateRating(double rating) { mCustomerAggregateRating = rating; }
    public int getCustomerRatingCount() { return mCustomerRatingCount; }
    public void setCustomerRatingCount(int count) { mCustomerRatingCount = count; }
    public boolean isCaptionAvailable() { return mCaptionAvailable; }
    public void setCaptionAvailable(boolean captionAvailable) { mCaptionAvailable = captionAvailable; }
    public long getRunningTime() { return mRunningTime; }
    public void setRunningTime(long runningTime) { mRunningTime = runningTime; }
}
