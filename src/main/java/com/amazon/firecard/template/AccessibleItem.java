package com.amazon.firecard.template;

/**
 * An item with a description for accessibility services.
 */
public interface AccessibleItem {
    String getContentDescription();
}
