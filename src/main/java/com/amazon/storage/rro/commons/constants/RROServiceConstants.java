package com.amazon.storage.rro.commons.constants;

/**
 * Shared constants for RRO service communication between client and provider.
 * These constants define intent actions, extras, and service details.
 */
public final class RROServiceConstants {

    private RROServiceConstants() {
        // Prevent instantiation
    }

    /**
     * Intent actions used for communication with the RRO service.
     */
    public static final class Actions {

        /**
         * These strings must match the provider's intent filter exactly or the request is never
         * delivered.
         */
        private Actions() {}

        /** Action for installing RRO packages for a specific locale */
        public static final String INSTALL_RROS =
            "com.amazon.storage.rro.action.INSTALL_RROS";

        /** Action for fixing inconsistent RRO installations */
        public static final String FIX_INCONSISTENT_RROS =
            "com.amazon.storage.rro.action.FIX_INCONSISTENT_RROS";
    }

    /**
     * Intent extras used in RRO service communication.
     */
    public static final class Extras {

        /**
         * Keys are read by the provider under the same names; LOCALE_LANGUAGE carries a language
         * tag and INSTALL_REASON an InstallReason name.
         */
        private Extras() {}

        /** The RRO global installation key */
        public static final String RRO_GLOBAL_INSTALLATION_KEY =
            "rro_global_all";

        /** Extra containing the locale language to install RROs for */
        public static final String LOCALE_LANGUAGE = "locale_language";

        /** Extra containing the reason for RRO installation */
        public static final String INSTALL_REASON = "install_reason";

        /** Extra containing the list of names of priority packages */
        public static final String PRIORITY_PACKAGE_NAMES =
            "priority_package_names";

        /** Prefix that is used to read language secure setting */
        public static final String LANGUAGE_SECURE_SETTING_PREFIX = "languageChange:";
    }

    /**
     * Service configuration constants.
     */
    public static final class Service {

        /**
         * Outgoing intents are restricted to this package, so it must match the installed
         * provider.
         */
        private Service() {}

        /** Package name of the RRO service provider */
        public static final String PACKAGE_NAME = "com.amazon.tv.settings.v2";
    }
}
