/*
 * A Speaker directive carrying one volume value as a long under the key "volume", fixed at
 * construction. AdjustVolumeDirective uses the same key, so the two differ only in the name
 * provideName returns.
 */
package com.amazon.superbowltypes.directives.speaker;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetVolumeDirective implements IDirective {

    private static final String NAME = "SetVolume";
    private static final String NAMESPACE = "Speaker";
    private static final String PROP_VOLUME = "volume";

    private final long mVolume;

    /**
     * A primitive long, so unlike a boxed value it cannot hold null.
     */
    public SetVolumeDirective(@JsonProperty(PROP_VOLUME) long volume) {
        mVolume = volume;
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
