/*
 * A Speaker directive carrying one volume adjustment as a long, fixed at construction.
 */
package com.amazon.superbowltypes.directives.speaker;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AdjustVolumeDirective implements IDirective {

    /**
     * Private, unlike the MediaPlayer constants, so other code reaches the name and namespace only
     * through provideName and provideNamespace.
     */
    private static final String NAME = "AdjustVolume";
    private static final String NAMESPACE = "Speaker";
    private static final String PROP_VOLUME = "volume";

    private final long mVolume;

    /**
     * The parameter is called adjustment but is stored and serialized as "volume", the same key
     * SetVolumeDirective uses; only the directive name tells the two apart.
     */
    public AdjustVolumeDirective(@JsonProperty(PROP_VOLUME) long adjustment) {
        mVolume = adjustment;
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
