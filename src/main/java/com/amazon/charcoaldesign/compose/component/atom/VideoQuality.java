package com.amazon.charcoaldesign.compose.component.atom;

import com.amazon.charcoaldesign.compose.R;

/**
 * Represents the different quality specifications for videos.
 */
public enum VideoQuality {
    /**
     * Each quality pairs a visible badge label with a separate accessibility description. Both are
     * R.string IDs, so the text is localised through resources.
     */
    HD(R.string.hd_badge_text, R.string.hd_badge_content_description),
    SD(R.string.sd_badge_text, R.string.sd_badge_content_description),
    UHD(R.string.uhd_badge_text, R.string.uhd_badge_content_description);

    /**
     * These are int resource IDs, not text. Resolve them through Resources before display.
     */
    private final int badgeTextRes;
    private final int contentDescriptionRes;

    /**
     * Creates an instance of [VideoQuality] with text and content description resources.
     *
     * @param badgeTextRes String resource ID for displayed badge text
     * @param contentDescriptionRes String resource ID for contentDescription attribute
     */
    VideoQuality(final int badgeTextRes, final int contentDescriptionRes) {
        this.badgeTextRes = badgeTextRes;
        this.contentDescriptionRes = contentDescriptionRes;
    }

    /**
     * String resource ID for displayed text of the [VideoQuality]
     */
    public final int getBadgeTextRes() {
        return badgeTextRes;
    }

    /**
     * String resource ID for contentDescription attribute of the [VideoQuality]
     */
    public final int getContentDescriptionRes() {
        return contentDescriptionRes;
    }
}
