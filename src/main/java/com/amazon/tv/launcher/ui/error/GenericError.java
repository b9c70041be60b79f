/*
 * Immutable ErrorModel that returns the three strings given at construction.
 */
package com.amazon.tv.launcher.ui.error;

public class GenericError implements ErrorModel {
    private final String mButtonText;
    private final String mErrorMessage;
    private final String mTitle;

    /**
     * Arguments come in the order message, button text, title, which differs from the order the
     * fields are assigned.
     */
    public GenericError(String error, String buttonText, String title) {
        mTitle = title;
        mButtonText = buttonText;
        mErrorMessage = error;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getTitle() {
        return mTitle;
    }
}
