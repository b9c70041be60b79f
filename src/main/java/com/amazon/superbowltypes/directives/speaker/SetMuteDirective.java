/*
 * A Speaker directive carrying one boolean under the key "mute", fixed at construction and
 * returned by getMute.
 */
package com.amazon.superbowltypes.directives.speaker;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetMuteDirective implements IDirective {

    private static final String NAME = "SetMute";
    private static final String NAMESPACE = "Speaker";
    private static final String PROP_MUTE = "mute";

    /**
     * A primitive boolean, so it is only ever true or false, never null.
     */
    private final boolean mMute;

    public SetMuteDirective(@JsonProperty(PROP_MUTE) boolean mute) {
        mMute = mute;
    }

    @JsonProperty(PROP_MUTE)
    public boolean getMute() {
        return mMute;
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
