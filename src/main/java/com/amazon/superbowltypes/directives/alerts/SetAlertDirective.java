/*
 * Describes an alert to schedule: a token, a type, scheduled and original times as strings, sounds
 * given as an earcon, an asset array and a short asset, a loop count and pause, and a label.
 * Jackson binds each constructor parameter to its JSON key and writes the same keys back through
 * the getters. Renaming a PROP constant therefore changes both reading and writing. Nothing is
 * validated, so the object and string fields may be null and the two ints keep whatever number
 * arrives.
 */
package com.amazon.superbowltypes.directives.alerts;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetAlertDirective implements IDirective {

    private static final String NAME = "SetAlert";
    private static final String NAMESPACE = "Alerts";
    private static final String PROP_TOKEN = "token";
    private static final String PROP_SCHEDULE_TIME = "scheduledTime";
    private static final String PROP_TYPE = "type";
    private static final String PROP_ASSETS = "assets";
    private static final String PROP_EARCON = "earcon";
    private static final String PROP_LABEL = "label";
    private static final String PROP_LOOP_COUNT = "loopCount";
    /**
     * The key itself states that the pause is given in milliseconds, so a value of 500 means half
     * a second.
     */
    private static final String PROP_LOOP_PAUSE = "loopPauseInMilliSeconds";
    private static final String PROP_ORIGINAL_TIME = "originalTime";
    private static final String PROP_SHORT_ASSET = "shortAlertAsset";

    private final AlertType mAlertType;
    private final AlertsAsset[] mAssets;
    private final String mEarcon;
    private final String mLabel;
    private final int mLoopCount;
    private final int mLoopPauseInMilliseconds;
    private final String mOriginalTime;
    private final String mScheduledTime;
    private final String mShortAlertAsset;
    private final String mToken;


    /**
     * The constructor's parameter order differs from the field order. When calling it directly,
     * the type comes second, the assets fifth and the label last.
     */
    public SetAlertDirective(
            @JsonProperty(PROP_TOKEN) String token,
            @JsonProperty(PROP_TYPE) AlertType alertType,
            @JsonProperty(PROP_SCHEDULE_TIME) String scheduledTime,
            @JsonProperty(PROP_EARCON) String earcon,
            @JsonProperty(PROP_ASSETS) AlertsAsset[] assets,
            @JsonProperty(PROP_SHORT_ASSET) String shortAlertAsset,
            @JsonProperty(PROP_LOOP_COUNT) int loopCount,
            @JsonProperty(PROP_LOOP_PAUSE) int loopPauseInMilliSeconds,
            @JsonProperty(PROP_ORIGINAL_TIME) String originalTime,
            @JsonProperty(PROP_LABEL) String label) {
        mToken = token;
        mAlertType = alertType;
        mScheduledTime = scheduledTime;
        mEarcon = earcon;
        // The assets array is stored and later returned by reference, not copied.
        mAssets = assets;
        mShortAlertAsset = shortAlertAsset;
        mLoopCount = loopCount;
        mLoopPauseInMilliseconds = loopPauseInMilliSeconds;
        mOriginalTime = originalTime;
        mLabel = label;
    }

    @JsonProperty(PROP_TYPE)
    public AlertType getAlertType() {
        return mAlertType;
    }

    @JsonProperty(PROP_ASSETS)
    public AlertsAsset[] getAssets() {
        return mAssets;
    }

    @JsonProperty(PROP_EARCON)
    public String getEarcon() {
        return mEarcon;
    }

    /**
     * The JSON key comes from the annotation, so this getter is written as "label" despite its
     * doubled L.
     */
    @JsonProperty(PROP_LABEL)
    public String getLLabel() {
        return mLabel;
    }

    @JsonProperty(PROP_LOOP_COUNT)
    public int getLoopCount() {
        return mLoopCount;
    }

    @JsonProperty(PROP_LOOP_PAUSE)
    public int getLoopPauseInMilliseconds() {
        return mLoopPauseInMilliseconds;
    }

    @JsonProperty(PROP_ORIGINAL_TIME)
    public String getOriginalTime() {
        return mOriginalTime;
    }

    /**
     * The annotation writes this value as "scheduledTime", matching the key the constructor reads.
     */
    @JsonProperty(PROP_SCHEDULE_TIME)
    public String getScheduleTime() {
        return mScheduledTime;
    }

    @JsonProperty(PROP_SHORT_ASSET)
    public String getShortAlertAsset() {
        return mShortAlertAsset;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    /**
     * Jackson matches enum constants by their exact name by default, so the JSON "type" must be
     * "ALARM", "TIMER" or "REMINDER". Any other text fails to deserialize.
     */
    public enum AlertType {
        ALARM, TIMER, REMINDER
    }
}
