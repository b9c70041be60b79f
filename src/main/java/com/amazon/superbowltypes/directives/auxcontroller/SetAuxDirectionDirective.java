/*
 * Carries a port id and a direction string under a fixed name and namespace. Jackson builds it
 * through the annotated constructor and writes it back out through the annotated getters, so both
 * directions use the same portId and direction keys.
 */
package com.amazon.superbowltypes.directives.auxcontroller;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetAuxDirectionDirective implements IDirective {

    public static final String NAME = "SetDirection";
    public static final String NAMESPACE = "Alexa.AuxController";

    public static final String PROP_PORT_ID = "portId";
    public static final String PROP_DIRECTION = "direction";

    private final String mPortId;
    private final String mDirection;

    /**
     * Both values are stored exactly as given. A key missing from the input arrives here as null,
     * and nothing checks for it.
     */
    public SetAuxDirectionDirective(@JsonProperty(PROP_PORT_ID) String portId,
                                    @JsonProperty(PROP_DIRECTION) String direction) {
        mPortId = portId;
        mDirection = direction;
    }

    @JsonProperty(PROP_DIRECTION)
    public String getDirection() {
        return mDirection;
    }

    @JsonProperty(PROP_PORT_ID)
    public String getPortId() {
        return mPortId;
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
