/*
 * Contract for turning a row item into an ImageInfo, an immutable value holding an image URL and
 * three layout flags: wide-screen, needs-background and banner.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import androidx.annotation.Keep;

/**
 * Interface for extracting the image info data from an Item in a list row.
 */
@Keep
public interface IImageInfoViewDataExtractor<ObjectType> {
    /**
     * Generic over the item type; implementations using the raw type receive Object and cast it
     * themselves.
     */
    ImageInfo getImageInfo(ObjectType data);

    class ImageInfo {
        private final String mUrl;
        private final boolean mIsWideScreen;
        private final boolean mNeedsBackground;
        private final boolean mIsBannerImage;

        /**
         * Package-private, so only classes in this package can create instances.
         */
        ImageInfo(String url, boolean isWideScreen, boolean needsBackground, boolean isBannerImage) {
            mUrl = url;
            mIsWideScreen = isWideScreen;
            mNeedsBackground = needsBackground;
            mIsBannerImage = isBannerImage;
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean isWideScreen() {
            return mIsWideScreen;
        }

        public boolean needsBackground() {
            return mNeedsBackground;
        }

        public boolean isBannerImage() { return mIsBannerImage; }

        /**
         * Two instances are equal when their wide-screen and needs-background flags match and
         * their URLs are equal, with two null URLs counting as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ImageInfo imageInfo = (ImageInfo) o;

            if (mIsWideScreen != imageInfo.mIsWideScreen) return false;
            if (mNeedsBackground != imageInfo.mNeedsBackground) return false;
            return mUrl != null ? mUrl.equals(imageInfo.mUrl) : imageInfo.mUrl == null;
        }

        /**
         * Combines the URL hash (0 for null) with each flag as 1 or 0 using the 31 multiplier,
         * e.g. null URL, wide-screen true, background false gives (0*31+1)*31+0 = 31.
         */
        @Override
        public int hashCode() {
            int result = mUrl != null ? mUrl.hashCode() : 0;
            result = 31 * result + (mIsWideScreen ? 1 : 0);
            result = 31 * result + (mNeedsBackground ? 1 : 0);
            return result;
        }
    }
}
