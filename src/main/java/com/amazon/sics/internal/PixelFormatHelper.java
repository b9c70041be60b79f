/*
 * Supplies fixed integer codes for an RGBA and a YV12 pixel format.
 */
package com.amazon.sics.internal;

final class PixelFormatHelper
{
    public static int getRgbaPixelFormat()
    {
        return 0x00000001;
    }

    public static int getYv12PixelFormat()
    {
	return 0x32315659;
    }
}
