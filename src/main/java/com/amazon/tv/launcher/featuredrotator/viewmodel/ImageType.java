/*
 * Two image kinds; ordinal 0 is BACKGROUND, 1 is LOGO.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel;

public enum ImageType {
    BACKGROUND,
    LOGO
}
