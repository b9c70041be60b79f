/*
 * Three directions a tab navigation can take: LEFT, RIGHT or UNKNOWN.
 */
package com.amazon.tv.launcher.featuredrotator.domain;

public enum TabNavigationDirection {
    LEFT,
    RIGHT,
    UNKNOWN
}
