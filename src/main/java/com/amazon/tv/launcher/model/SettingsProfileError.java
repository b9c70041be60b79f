package com.amazon.tv.launcher.model;

import lombok.Generated;

/**
 * Object holding errors for settings profile.
 */
public class SettingsProfileError {
    @Generated
    public SettingsProfileError() {}
}
