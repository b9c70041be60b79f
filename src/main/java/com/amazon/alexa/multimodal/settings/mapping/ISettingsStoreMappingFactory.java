package com.amazon.alexa.multimodal.settings.mapping;

/**
 * Creates the settings store mapping for the device's settings store policy.
 */
public interface ISettingsStoreMappingFactory {
    ISettingsStoreMapping getSettingsStoreMapping();
}
