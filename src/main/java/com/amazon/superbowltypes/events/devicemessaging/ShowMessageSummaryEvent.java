/*
 * Carries a single accessibility flag as an event in the DeviceMessaging namespace. Jackson reads
 * and writes the flag under the accessibilityEnabled key through the annotated constructor and
 * getter.
 */
package com.amazon.superbowltypes.events.devicemessaging;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ShowMessageSummaryEvent implements IEvent {
    public static final String NAME = "ShowMessageSummaryEvent";
    public static final String NAMESPACE = "DeviceMessaging";

    /**
     * One JSON key is shared by the constructor parameter and the getter, so reading and writing
     * use the same name.
     */
    private static final String PROP_ACCESSIBILITY_ENABLED = "accessibilityEnabled";

    private boolean mIsAccessibilityEnabled;

    /**
     * The no-argument form leaves accessibility off.
     */
    public ShowMessageSummaryEvent() {
        mIsAccessibilityEnabled = false;
    }
    public ShowMessageSummaryEvent(@JsonProperty(PROP_ACCESSIBILITY_ENABLED) boolean isAccessibilityEnabled) {
        mIsAccessibilityEnabled = isAccessibilityEnabled;
    }

    @JsonProperty(PROP_ACCESSIBILITY_ENABLED)
    public boolean getAccessibilityEnabled() {
        return mIsAccessibilityEnabled;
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
