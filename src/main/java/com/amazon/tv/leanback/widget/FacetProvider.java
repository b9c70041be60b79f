/*
 * Returns the facet object for the requested class, typed only as Object.
 */
package com.amazon.tv.leanback.widget;

public interface FacetProvider {
    Object getFacet(Class facetClass);
}
