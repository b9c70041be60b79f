/*
 * Holds scroll tuning settings in one lazily created shared instance. It offers plain getters and
 * setters for a continuous-scroll flag, horizontal and vertical continuous scroll scales,
 * horizontal and vertical scroll durations, and a duration scale, with no validation or derived
 * values.
 */
package com.amazon.tv.leanback.widget;

public class vNextLibraryConfig {
    private static vNextLibraryConfig sInstance;

    /**
     * Until set, these fields hold Java defaults: 0 for the scales and durations, and false for
     * the flag.
     */
    private float CONTINUOUS_HORIZONTAL_SCROLL_SCALE;
    private float CONTINUOUS_VERTICAL_SCROLL_SCALE;
    private int horizontalScrollDuration;
    private boolean isContinuousScrollEnabled;
    private float scrollDurationScale;
    private int verticalScrollDuration;

    /**
     * Builds the instance on the first call only, then returns that same object, so values set by
     * one caller are seen by all later readers.
     */
    public static vNextLibraryConfig getInstance() {
        if (sInstance == null) {
            sInstance = new vNextLibraryConfig();
        }
        return sInstance;
    }

    public float getContinuousHorizontalScrollScale() {
        return this.CONTINUOUS_HORIZONTAL_SCROLL_SCALE;
    }

    public float getContinuousVerticalScrollScale() {
        return this.CONTINUOUS_VERTICAL_SCROLL_SCALE;
    }

    public int getHorizontalScrollDuration() {
        return this.horizontalScrollDuration;
    }

    public float getScrollDurationScale() {
        return this.scrollDurationScale;
    }

    public int getVerticalScrollDuration() {
        return this.verticalScrollDuration;
    }

    public boolean isContinuousScrollEnabled() {
        return this.isContinuousScrollEnabled;
    }

    /**
     * Stores the scale as given, with no range check, so a zero or negative value is kept.
     */
    public void setContinuousHorizontalScrollScale(float scale) {
        this.CONTINUOUS_HORIZONTAL_SCROLL_SCALE = scale;
    }

    public void setContinuousScrollEnabled(boolean enabled) {
        this.isContinuousScrollEnabled = enabled;
    }

    public void setContinuousVerticalScrollScale(float scale) {
        this.CONTINUOUS_VERTICAL_SCROLL_SCALE = scale;
    }

    /**
     * Stores the int as given, with no range check.
     */
    public void setHorizontalScrollDuration(int duration) {
        this.horizontalScrollDuration = duration;
    }

    public void setScrollDurationScale(float scale) {
        this.scrollDurationScale = scale;
    }

    public void setVerticalScrollDuration(int duration) {
        this.verticalScrollDuration = duration;
    }
}
