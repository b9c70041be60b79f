/*
 * Lets each extractor describe a tile's image. ImageInfo is the immutable value returned: the URL,
 * whether to lay out as widescreen, and whether a background is needed behind the image.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

public interface IImageInfoViewDataExtractor {
    ImageInfo getImageInfo(Object listItemModel);

    class ImageInfo {
        private final String mUrl;
        private final boolean mIsWideScreen;
        private final boolean mNeedsBackground;

        ImageInfo(String url, boolean isWideScreen) {
            // The two-argument form sets needsBackground to false; only the three-argument form
            // can set it.
            this(url, isWideScreen, false/*background*/);
        }

        ImageInfo(String url, boolean isWideScreen, boolean needsBackground) {
            mUrl = url;
            mIsWideScreen = isWideScreen;
            mNeedsBackground = needsBackground;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ImageInfo imageInfo = (ImageInfo) o;

            // All three fields take part in equality, so the same URL with a different layout flag
            // is a different value.
            if (mIsWideScreen != imageInfo.mIsWideScreen) return false;
            if (mNeedsBackground != imageInfo.mNeedsBackground) return false;
            return mUrl != null ? mUrl.equals(imageInfo.mUrl) : imageInfo.mUrl == null;

        }

        public String getUrl() {
            return mUrl;
        }

        @Override
        public int hashCode() {
            // Each boolean adds 1 or 0 through the 31 multiplier, consistent with equals.
            int result = mUrl != null ? mUrl.hashCode() : 0;
            result = 31 * result + (mIsWideScreen ? 1 : 0);
            result = 31 * result + (mNeedsBackground ? 1 : 0);
            return result;
        }

        public boolean isWideScreen() {
            return mIsWideScreen;
        }

        public boolean needsBackground() {
            return mNeedsBackground;
        }
    }
}
