/*
 * Carries a list of settings under the JSON key settings, read through the constructor and written
 * through the getter by Jackson, and names itself SettingsUpdated in the Settings namespace.
 */
package com.amazon.superbowltypes.events.settings;

import com.amazon.superbowltypes.directives.system.UpdateSettingsDirective;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SettingsUpdatedEvent implements IEvent {
    public static final String NAME = "SettingsUpdated";
    public static final String NAMESPACE = "Settings";
    private static final String PROP_SETTINGS = "settings";

    /**
     * Holds the same list object the caller passed in, so later changes to that list show through
     * getSettings; a null or empty list is stored as is.
     */
    private final List<UpdateSettingsDirective.Setting> mSettings;

    public SettingsUpdatedEvent(@JsonProperty(PROP_SETTINGS) List<UpdateSettingsDirective.Setting> settings) {
        mSettings = settings;
    }

    @JsonProperty(PROP_SETTINGS)
    public List<UpdateSettingsDirective.Setting> getSettings() {
        return mSettings;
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
