/*
 * Reports the speaker volume and mute flag as the Speaker / VolumeState context, with value
 * equality over both fields.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Volume and mute state.
 */
public class SpeakerStateContext implements IContext {
    public static final String NAMESPACE = "Speaker";
    public static final String NAME = "VolumeState";

    private static final String PROP_VOLUME = "volume";
    private static final String PROP_MUTED = "muted";
    private final int mVolume;
    private final boolean mMuted;

    /**
     * The volume is stored as given; no range is enforced here.
     */
    public SpeakerStateContext(@JsonProperty(PROP_VOLUME) int volume, @JsonProperty(PROP_MUTED) boolean muted) {
        mVolume = volume;
        mMuted = muted;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpeakerStateContext)) {
            return false;
        }

        SpeakerStateContext that = (SpeakerStateContext) o;

        return this.mVolume == that.mVolume && this.mMuted == that.mMuted;
    }

    @JsonProperty(PROP_MUTED)
    public boolean getMuted() {
        return mMuted;
    }

    @JsonProperty(PROP_VOLUME)
    public int getVolume() {
        return mVolume;
    }

    @Override
    public int hashCode() {
        // Hashes on the volume alone. This stays consistent with equals because equal states
        // always share a volume. Volume 40 muted and volume 40 unmuted both hash to 40, yet they
        // are not equal.
        return this.mVolume;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
