/*
 * Reports how long the user has been inactive, as a whole number of seconds under the key
 * inactiveTimeInSeconds, named UserInactivityReport in the System namespace.
 */
package com.amazon.superbowltypes.events.system;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserInactivityReportEvent implements IEvent {
    public static final String NAME = "UserInactivityReport";
    public static final String NAMESPACE = "System";
    private static final String PROP_INACTIVE_TIME_IN_SECONDS = "inactiveTimeInSeconds";

    private final long mInactiveTimeInSeconds;

    /**
     * Stored as a long without validation, so a value such as 0 or a negative count is kept as
     * given, and fractions of a second cannot be expressed.
     */
    public UserInactivityReportEvent(@JsonProperty(PROP_INACTIVE_TIME_IN_SECONDS) long inactiveTimeInSeconds) {
        mInactiveTimeInSeconds = inactiveTimeInSeconds;
    }

    @JsonProperty(PROP_INACTIVE_TIME_IN_SECONDS)
    public long getInactiveTimeInSeconds() {
        return mInactiveTimeInSeconds;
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
