/*
 * Carries one mute flag as the "SetMute" directive in the Alerts namespace, bound to the JSON key
 * "mute". The flag is a primitive boolean, so the getter can never return null.
 */
package com.amazon.superbowltypes.directives.alerts;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetMuteDirective implements IDirective {

    private static final String NAME = "SetMute";
    private static final String NAMESPACE = "Alerts";
    private static final String PROP_MUTE = "mute";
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
