package com.amazon.tv.launcher.util.config;

/**
 * Base class for configuration manager
 */
public abstract class ConfigMgr {

    /**
     * Enum defining the configuration options available
     */
    public enum Config {
        /**
         * No configuration has been set.
         */
        CONFIG_NONE,
        /**
         * There is no per-device configuration
         */
        CONFIG_ENDUSER,
        /**
         * The device is configured for demonstration purposes
         */
        CONFIG_DEMO
    }

    /**
     * ConfigMgr declares no methods. Subclasses inherit only the Config enum above.
     */
    ;
}
