package com.amazon.tv.launcher.ui;

/**
 * Interface that gets an event type string and an application string from any item object.
 */
public interface IItemToAhsTranslator {
    String getEventType(Object item);

    String getApplication(Object item);
}
