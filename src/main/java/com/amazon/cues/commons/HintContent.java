/*
 * Holds one locale's caption, description and AVT title, all set once by the constructor; only the
 * caption gets a generated getter.
 */
package com.amazon.cues.commons;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Individual hint content for a given locale.
 */
@Accessors(prefix = "m")
public class HintContent {
    @Getter
    private String mCaption;
    private String mDescription;
    private String mAvtTitle;

    public HintContent(String caption, String description, String avtTitle) {
        this.mCaption = caption;
        this.mDescription = description;
        this.mAvtTitle = avtTitle;
    }
}
