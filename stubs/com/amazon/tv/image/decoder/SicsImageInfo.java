// Stand-in for the device image decoder's header info, outside code no registry serves:
// the size of an encoded image, whether it may hold transparency, and the formats it can be decoded to.
package com.amazon.tv.image.decoder;

import java.util.Set;

public class SicsImageInfo {
    private final int width;
    private final int height;
    private final boolean transparency;
    private final Set<SicsImageFormat> supportedImageFormats;
    final boolean jpeg;

    SicsImageInfo(int width, int height, boolean transparency, Set<SicsImageFormat> supportedImageFormats, boolean jpeg) {
        this.width = width;
        this.height = height;
        this.transparency = transparency;
        this.supportedImageFormats = supportedImageFormats;
        this.jpeg = jpeg;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean hasTransparency() {
        return transparency;
    }

    public Set<SicsImageFormat> getSupportedImageFormats() {
        return supportedImageFormats;
    }
}
