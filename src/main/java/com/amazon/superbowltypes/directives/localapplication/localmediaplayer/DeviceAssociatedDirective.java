/*
 * Wraps one boolean that Jackson reads and writes under the isAssociated key. Unlike the classes
 * around it, it does not implement IDirective and has no name or namespace.
 */
package com.amazon.superbowltypes.directives.localapplication.localmediaplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceAssociatedDirective {

    private static final String PROP_IS_ASSOCIATED = "isAssociated";

    private final boolean mIsAssociated;

    public DeviceAssociatedDirective(@JsonProperty(PROP_IS_ASSOCIATED) boolean isAssociated) {
        mIsAssociated = isAssociated;
    }

    @JsonProperty(PROP_IS_ASSOCIATED)
    public boolean isAssociated() {
        return mIsAssociated;
    }
}
