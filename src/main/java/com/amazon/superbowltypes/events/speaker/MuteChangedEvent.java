/*
 * Reports the speaker's volume and muted flag together as MuteChanged in the Speaker namespace;
 * Jackson reads both through the constructor and writes both through the getters under the same
 * keys.
 */
package com.amazon.superbowltypes.events.speaker;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MuteChangedEvent implements IEvent {
    private static final String NAME = "MuteChanged";
    private static final String NAMESPACE = "Speaker";
    private static final String PROP_VOLUME = "volume";
    private static final String PROP_MUTED = "muted";

    private final long mVolume;
    private final boolean mMuted;

    /**
     * Stores the values unchecked, so any long volume, negative included, is accepted.
     */
    public MuteChangedEvent(@JsonProperty(PROP_VOLUME) long volume, @JsonProperty(PROP_MUTED) boolean muted) {
        mVolume = volume;
        mMuted = muted;
    }

    @JsonProperty(PROP_MUTED)
    public boolean getMuted() {
        return mMuted;
    }

    @JsonProperty(PROP_VOLUME)
    public long getVolume() {
        return mVolume;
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
