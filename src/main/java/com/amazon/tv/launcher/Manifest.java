/*
 * Gathers permission name strings as constants in a nested class named permission, so code can
 * write Manifest.permission.NAME instead of repeating each literal.
 */
package com.amazon.tv.launcher;

public final class Manifest {

    /**
     * Permission names used by the launcher.
     */
    public static final class permission {
        /**
         * Each value is the full permission string. Android matches permissions on the exact text,
         * so editing a value changes which permission is named, while renaming the field does not.
         */
        public static final String RECEIVE_ON_CHILD_PROFILE =
                "com.amazon.tv.permission.RECEIVE_ON_CHILD_PROFILE";

        public static final String NAVIGATOR = "com.amazon.device.permission.NAVIGATOR";

        public static final String NAVIGATOR_DONT_HIDE =
                "com.amazon.tv.permission.NAVIGATOR_DONT_HIDE";

        /**
         * The permission required to send sync events
         */
        public static final String SEND_SYNC_EVENT = "com.amazon.tv.permission.SEND_SYNC_EVENT";

        public static final String LAUNCHER_MENU = "com.amazon.device.permission.LAUNCHER_MENU";
        public static final String LAUNCHER_LIBRARY_SETTINGS =
                "com.amazon.device.permission.LAUNCHER_LIBRARY_SETTINGS";

        public static final String COMRADE_CAPABILITIES =
                "com.amazon.device.permission.COMRADE_CAPABILITIES";

        public static final String COMRADE_DIALOGS =
                "com.amazon.device.permission.COMRADE_DIALOGS";

        /**
         * The prefixes differ from one constant to the next, so copy each value whole rather than
         * building it from a shared prefix.
         */
        public static final String BUELLER_CONTENT_PROVIDER_ACCESS =
                "com.amazon.avod.BUELLER_CONTENT_PROVIDER_ACCESS";
        public static final String SDK_ACCESS = "com.amazon.avod.SDK_ACCESS";
        public static final String AUTH_SDK = "com.amazon.identity.auth.device.perm.AUTH_SDK";
        public static final String CAN_CALL_MAP_INFORMATION_PROVIDER =
                "com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";
        /**
         * The field name is the last dot-separated segment of its value and is used as it stands.
         */
        public static final String changed =
                "com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";
        public static final String CAN_CREATE_FREE_TRIAL_OFFER =
                "com.amazon.avod.prime.permission.CAN_CREATE_FREE_TRIAL_OFFER";
        public static final String CMS_ACCESS = "com.amazon.kindle.cms.CMS_ACCESS";
        public static final String CMS_CALLBACK_ACCESS =
                "com.amazon.kindle.cms.CMS_CALLBACK_ACCESS";

        /**
         * The value carries a launcher-package prefix, unlike the device and tv prefixes used
         * above it.
         */
        public static final String INSTALL_DEMO_CONTENT =
                "com.amazon.tv.launcher.INSTALL_DEMO_CONTENT";
    };
}
