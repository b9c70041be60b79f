/*
 * Reports that the user viewed lyrics. It records how long they were shown in milliseconds, how
 * many characters they held, the track token, the device orientation, the client id and two
 * optional cluster values. The class-level NON_NULL rule drops any null string from the JSON body.
 * The short constructor leaves both cluster values null, so it yields an event without those keys.
 */
package com.amazon.superbowltypes.events.audioplayergui;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event used to inform Alexa that the user has viewed lyrics on the device.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LyricsViewedEvent implements IEvent {

    private static final String NAME = "lyricsViewed";
    private static final String NAMESPACE = "AudioPlayerGui";

    private static final String PROP_CLIENT_ID = "clientId";
    private static final String PROP_CLUSTER_ID = "clusterId";
    private static final String PROP_CLUSTER_TYPE = "clusterType";
    private static final String PROP_DEVICE_ORIENTATION = "deviceOrientation";
    private static final String PROP_DURATION_MS = "durationInMilliseconds";
    private static final String PROP_CHAR_COUNT = "characterCount";
    private static final String PROP_TOKEN = "token";

    private final String mClientId;
    /**
     * The two counts are primitive longs, which the NON_NULL rule never drops, so
     * durationInMilliseconds and characterCount are always present, even at zero.
     */
    private final long mDurationInMilliseconds;
    private final long mCharacterCount;
    private final String mToken;
    private final String mDeviceOrientation;
    private final String mClusterId;
    private final String mClusterType;

    public LyricsViewedEvent(@JsonProperty(PROP_CLIENT_ID) String clientId,
                             @JsonProperty(PROP_DURATION_MS) long durationInMilliseconds,
                             @JsonProperty(PROP_CHAR_COUNT) long characterCount,
                             @JsonProperty(PROP_TOKEN) String token,
                             @JsonProperty(PROP_DEVICE_ORIENTATION) String deviceOrientation) {
        // Delegates with null for clusterId and clusterType. For example, clientId c, 4000 ms, 350
        // characters, token t and orientation portrait produce five keys in the JSON and no
        // cluster keys.
        this(clientId, durationInMilliseconds, characterCount, token, deviceOrientation, null, null);
    }
    /**
     * Every instance is built through this full constructor. Either cluster value may be null, and
     * a null value is left out when the event is written.
     */
    public LyricsViewedEvent(@JsonProperty(PROP_CLIENT_ID) String clientId,
                              @JsonProperty(PROP_DURATION_MS) long durationInMilliseconds,
                              @JsonProperty(PROP_CHAR_COUNT) long characterCount,
                              @JsonProperty(PROP_TOKEN) String token,
                              @JsonProperty(PROP_DEVICE_ORIENTATION) String deviceOrientation,
                              @JsonProperty(PROP_CLUSTER_ID) String clusterId,
                              @JsonProperty(PROP_CLUSTER_TYPE) String clusterType) {
        mClientId = clientId;
        mDurationInMilliseconds = durationInMilliseconds;
        mCharacterCount = characterCount;
        mToken = token;
        mDeviceOrientation = deviceOrientation;
        mClusterId = clusterId;
        mClusterType = clusterType;
    }

    @JsonProperty(PROP_CHAR_COUNT)
    public long getCharacterCount() {
        return mCharacterCount;
    }

    @JsonProperty(PROP_CLIENT_ID)
    public String getClientId() {
        return mClientId;
    }

    /**
     * Returns null when the event was built through the short constructor, and the key is then
     * left out of the JSON.
     */
    @JsonProperty(PROP_CLUSTER_ID)
    public String getClusterId() {
        return mClusterId;
    }

    @JsonProperty(PROP_CLUSTER_TYPE)
    public String getClusterType() {
        return mClusterType;
    }

    @JsonProperty(PROP_DEVICE_ORIENTATION)
    public String getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @JsonProperty(PROP_DURATION_MS)
    public long getDurationInMilliseconds() {
        return mDurationInMilliseconds;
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
}
