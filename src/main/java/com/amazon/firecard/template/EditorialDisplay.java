package com.amazon.firecard.template;

/**
 * A template with an editorial image item on a background color.
 */
public interface EditorialDisplay {
    Integer getBackgroundColor();

    ImageItem getEditorialItem();
}
