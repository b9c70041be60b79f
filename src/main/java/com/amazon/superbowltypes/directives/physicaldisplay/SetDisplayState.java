/*
 * Directive carrying one ScreenState; provideNamespace and provideName return the public NAMESPACE
 * and NAME constants.
 */
package com.amazon.superbowltypes.directives.physicaldisplay;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetDisplayState implements IDirective {

    public static final String NAMESPACE = "PhysicalDisplayController";
    public static final String NAME = "SetDisplayState";
    /**
     * The JSON key is "status", not "state"; the constructor and the getter both use it.
     */
    private static final String PROP_STATE = "status";

    private final ScreenState mScreenState;

    /**
     * The state is not checked, so it may be null.
     */
    public SetDisplayState(@JsonProperty(PROP_STATE) ScreenState state) {
        mScreenState = state;
    }

    @JsonProperty(PROP_STATE)
    public ScreenState getScreenState() {
        return mScreenState;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    public enum ScreenState {
        OFF,
        ON,
        UNKNOWN
    }
}
