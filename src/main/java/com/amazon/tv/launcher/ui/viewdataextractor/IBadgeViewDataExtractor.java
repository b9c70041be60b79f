/*
 * Declares the badge slots a tile can fill, as image URIs and text configs: top left, top right,
 * bottom right and two bottom-left positions. These add to the progress queries the interface
 * inherits. BadgeTextConfig pairs a badge's text with an optional background resource id and
 * compares by value.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;

public interface IBadgeViewDataExtractor extends IProgressViewDataExtractor {
    BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object listItemModel);

    String getBottomLeftBadgeUri(Context context, Object listItemModel);

    String getBottomLeftSecondBadgeUri(Context context, Object listItemModel);

    String getBottomRightBadgeUri(Context context, Object listItemModel);

    String getTopLeftBadgeUri(Context context, Object listItemModel);

    BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Object listItemModel);

    String getTopRightBadgeUri(Context context, Object listItemModel);

    /**
     * An immutable value object whose constructors are package-private, so only classes in this
     * package create instances.
     */
    class BadgeTextConfig {
        private final String mText;
        private final Integer mBackgroundResId;

        BadgeTextConfig(String text) {
            // The one-argument form leaves the background null, which equals and hashCode handle
            // as a value of its own.
            this(text, null/*background*/);
        }

        BadgeTextConfig(String text, Integer backgroundResId) {
            mText = text;
            mBackgroundResId = backgroundResId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BadgeTextConfig that = (BadgeTextConfig) o;

            // Null-safe comparison: two null texts are equal, but null and non-null are not.
            if (mText != null ? !mText.equals(that.mText) : that.mText != null) return false;
            return mBackgroundResId != null ? mBackgroundResId.equals(that.mBackgroundResId) : that.mBackgroundResId == null;

        }

        public Integer getBackgroundResId() {
            return mBackgroundResId;
        }

        public String getText() {
            return mText;
        }

        @Override
        public int hashCode() {
            // Combines the fields with the 31 multiplier; null fields add 0, which keeps hashCode
            // consistent with equals.
            int result = mText != null ? mText.hashCode() : 0;
            result = 31 * result + (mBackgroundResId != null ? mBackgroundResId.hashCode() : 0);
            return result;
        }
    }
}
