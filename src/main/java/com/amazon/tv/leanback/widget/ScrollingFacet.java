/*
 * Declares an empty abstract base type for scrolling facets.
 */
package com.amazon.tv.leanback.widget;

public abstract class ScrollingFacet {
}
