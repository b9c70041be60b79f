/*
 * Carries one long volume value as the "SetVolume" directive in the Alerts namespace, bound to the
 * JSON key "volume". It has the same shape as AdjustVolumeDirective, and only the directive name
 * differs. No range is enforced, so any long is kept.
 */
package com.amazon.superbowltypes.directives.alerts;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetVolumeDirective implements IDirective {

    private static final String NAME = "SetVolume";
    private static final String NAMESPACE = "Alerts";
    private static final String PROP_VOLUME = "volume";
    private final long mVolume;

    public SetVolumeDirective(@JsonProperty(PROP_VOLUME) long volume) {
        mVolume = volume;
    }

    @JsonProperty(PROP_VOLUME)
    public long getVolume(){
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
