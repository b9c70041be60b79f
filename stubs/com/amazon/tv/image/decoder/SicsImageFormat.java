// Stand-in for the device image decoder's pixel formats, outside code no registry serves:
// each format's id (as stored in the SICS mmf cache), its preference and its size in bytes.
package com.amazon.tv.image.decoder;

public enum SicsImageFormat {
    ETC2EAC(5, Priority.HIGHEST, true),
    ETC2(4, Priority.HIGH, true),
    NV12(2, Priority.MEDIUM, false),
    YV12(3, Priority.LOW, false),
    RGBA(1, Priority.LOWEST, false);

    /** The lower the value, the more a format is preferred. */
    public enum Priority {
        HIGHEST(0), HIGH(1), MEDIUM(2), LOW(3), LOWEST(4);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final int id;
    private final Priority priority;
    private final boolean compressedTexture;

    SicsImageFormat(int id, Priority priority, boolean compressedTexture) {
        this.id = id;
        this.priority = priority;
        this.compressedTexture = compressedTexture;
    }

    public int getId() {
        return id;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isCompressedTextureFormat() {
        return compressedTexture;
    }

    /** Bytes an image of the given (padded) size takes in this format. */
    public int getSizeInBytes(int width, int height) {
        switch (this) {
            case RGBA:
                return width * height * 4;
            case NV12:
            case YV12:
                return width * height * 3 / 2;
            case ETC2:
                return ((width + 3) / 4) * ((height + 3) / 4) * 8;
            default:
                return ((width + 3) / 4) * ((height + 3) / 4) * 16;
        }
    }

    /** The format with the given id, or null for an unknown id. */
    public static SicsImageFormat getImageFormat(int id) {
        for (SicsImageFormat format : values()) {
            if (format.id == id) {
                return format;
            }
        }
        return null;
    }
}
