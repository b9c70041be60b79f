/*
 * Lists the keyboard layout kinds, each paired with a fixed string id that getId returns; some ids
 * differ from the constant names, such as IP with "numeric_dot" and PIN with "numeric_password".
 */
package com.amazon.tv.view.inputmethod;

/**
 * Layout type identifier.
 *
 */
public enum LayoutType {
    DEFAULT("default"),
    PASSWORD("password"),
    NUMERIC("numeric"),
    IP("numeric_dot"),
    PIN("numeric_password"),
    EMAIL("email"),
    URL("url"),
    DATE_TIME_PICKER("date_time_picker"),
    INFORMATION("information"),
    READ_ONLY("read_only"),
    SEARCH("search"),
    SECRET_NUMBER("secret_number");

    private final String mId;

    LayoutType(String id) {
        this.mId = id;
    }

    public String getId() {
        return this.mId;
    }
}
