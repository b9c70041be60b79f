/*
 * Two constants, UP and DOWN, give a vertical direction for the inline display banner.
 */
package com.amazon.tv.livetv.core.epg.inlinedisplaybanner;

public enum InlineDisplayBannerEgressDirection {
    UP,
    DOWN
}
