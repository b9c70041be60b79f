package com.amazon.venezia.launcher.shared.contract;

/**
 * An utility class that contains the common keys. This class is supposed to be code shared across Appstore and Launcher.
 */
public class LauncherSharedKeys {

    //Name of our own package
    public static final String APPSTORE_PACKAGE_NAME = "com.amazon.venezia";
    /**
     * Both Appstore and Launcher use these values. Changing a string breaks any side still built
     * against the old value.
     */
    public static final String ACTION_CATEGORY_SUBNAV_ANALYTICS_BROADCAST = "com.amazon.venezia.category.subnav.analytics";

    //activity class name
    public static final String CATEGORY_ACTIVITY_CLASS_PATH = "com.amazon.venezia.category.CategoryGridActivity";

    // Intent extra key for AAR CategoryObject
    public static final String AAR_CATEGORY_TITLE = "aarCategoryTitle";
    public static final String AAR_CATEGORY_IMAGE = "aarCategoryImage";
    public static final String AAR_CATEGORY_PAYLOAD = "aarCategoryPayload";

    // Intent extra key for category fragment passed through analytics click intent
    public static final String AAR_CATEGORY_EXTRA = "category";
}
