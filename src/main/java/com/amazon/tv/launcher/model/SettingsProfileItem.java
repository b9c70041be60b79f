package com.amazon.tv.launcher.model;

/**
 * Abstract with no members, so it is only ever used through subclasses.
 */
public abstract class SettingsProfileItem {
}
