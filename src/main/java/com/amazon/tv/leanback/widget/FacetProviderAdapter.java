/*
 * Supplies a FacetProvider for a given view type.
 */
package com.amazon.tv.leanback.widget;

public interface FacetProviderAdapter {
   FacetProvider getFacetProvider(int type);
}
