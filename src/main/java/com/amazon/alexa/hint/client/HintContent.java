package com.amazon.alexa.hint.client;

/**
 * Structure for providing individual hint contents content.
 */
public class HintContent {
    private String mCaption;
    private String mDescription;
    private String mAvtTitle;
    private String mHintText;

    /**
     * @param caption Localized Caption.
     * @param description Localized Description.
     * @param avtTitle Localized AvtTitle.
     * @param hintText Localized HintText.
     */
    HintContent(final String caption,
                final String description,
                final String avtTitle,
                final String hintText) {
        // Values are stored as given, and null is allowed for every field.
        mCaption = caption;
        mDescription = description;
        mAvtTitle = avtTitle;
        mHintText = hintText;
    }

    /**
     * Gets the Caption.
     *
     * @return The caption.
     */
    public String getCaption() {
        return mCaption;
    }
}
