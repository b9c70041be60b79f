/*
 * Supplies the title, message and button text that an error dialog displays.
 */
package com.amazon.tv.launcher.ui.error;

public interface ErrorModel {
    String getButtonText();

    String getErrorMessage();

    String getTitle();
}
