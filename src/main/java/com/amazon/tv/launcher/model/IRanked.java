/*
 * Contract for objects that expose an integer rank through getRank().
 */
package com.amazon.tv.launcher.model;

public interface IRanked {
    public int getRank();
}
