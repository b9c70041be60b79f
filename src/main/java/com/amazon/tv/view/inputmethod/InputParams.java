/*
 * Declares string constants used as keys for keyboard input parameters, along with string values
 * for label icons and keyboard types. Several icon and type constants share the same string, so a
 * receiver cannot tell them apart by value alone.
 */
package com.amazon.tv.view.inputmethod;

/**
 * <code>InputParams</code> declares the keys of the keyboard input parameters.
 */
public class InputParams {

    public static final String KEYBOARD_DATE_PATTERN = "datePattern";
    public static final String KEYBOARD_DATE_RANGES = "dateRanges";
    public static final String KEYBOARD_DESCRIPTION = "description";
    public static final String KEYBOARD_ENABLE_PICKERS = "enablePicker";
    public static final String KEYBOARD_ERROR_MSG = "errorMessage";
    public static final String KEYBOARD_FIELD_COUNT = "fieldCount";
    public static final String KEYBOARD_FIELD_NUMBER = "fieldNumber";
    public static final String KEYBOARD_FIELD_OPTIONS = "options";
    public static final String KEYBOARD_HIDE_FIELD_NUMBER = "hideFieldNumber";
    public static final String KEYBOARD_HINT = "hint";
    public static final String KEYBOARD_IMAGE_BYTES = "imageBytes";
    public static final String KEYBOARD_IMAGE_ID = "imageId";
    public static final String KEYBOARD_IMAGE_PACKAGE_NAME = "imagePackageName";
    public static final String KEYBOARD_INITIAL_DATES = "initialDates";
    public static final String KEYBOARD_IS_24HOUR_VIEW = "is24HourView";
    public static final String KEYBOARD_LABEL = "label";
    public static final String KEYBOARD_LABEL_ICON = "labelIcon";
    /**
     * This is the label-icon value for cards. WizardField.getInputExtraIcon returns it for icon
     * code 7 or, when there is no mapped icon code, for field type 7.
     */
    public static final String KEYBOARD_LABEL_ICON_CREDIT_CARD = "card";
    public static final String KEYBOARD_LABEL_ICON_EMAIL = "email";
    /**
     * Its string, labelIconUri, differs from the constant's own name and is not one of the icon
     * values.
     */
    public static final String KEYBOARD_LABEL_ICON_FILE_PATH = "labelIconUri";
    public static final String KEYBOARD_LABEL_ICON_WIFI = "wifi";
    public static final String KEYBOARD_LABEL_ICON_WIFI_LOCKED = "wifiLocked";
    public static final String KEYBOARD_MAXIMUM_CHAR_COUNT = "maximumCharCount";
    public static final String KEYBOARD_MINIMUM_CHAR_COUNT = "minimumCharCount";
    public static final String KEYBOARD_PICKER_TITLES = "pickerTitle";
    /**
     * Holds the same string as KEYBOARD_LABEL_ICON_CREDIT_CARD, just as the email, wifi and
     * wifiLocked type constants match their icon counterparts.
     */
    public static final String KEYBOARD_TYPE_CREDIT_CARD = "card";
    public static final String KEYBOARD_TYPE_EMAIL = "email";
    public static final String KEYBOARD_TYPE_WIFI = "wifi";
    public static final String KEYBOARD_TYPE_WIFI_LOCKED = "wifiLocked";
}
