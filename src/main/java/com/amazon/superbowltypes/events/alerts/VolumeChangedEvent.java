/*
 * Alerts-namespace event named VolumeChanged that reports a volume level and mute flag; it
 * implements IEvent directly since it has no alert token.
 */
package com.amazon.superbowltypes.events.alerts;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VolumeChangedEvent implements IEvent {
    private static final String NAME = "VolumeChanged";
    private static final String NAMESPACE = "Alerts";

    private static final String PROP_MUTED = "muted";
    private static final String PROP_VOLUME = "volume";

    private final boolean mMuted;
    private final long mVolume;

    /**
     * Jackson binds the volume and muted keys to these parameters by annotation, so their order
     * here does not depend on JSON field order.
     */
    public VolumeChangedEvent(@JsonProperty(PROP_VOLUME) long volume, @JsonProperty(PROP_MUTED) boolean muted) {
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
