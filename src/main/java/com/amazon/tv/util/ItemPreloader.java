/*
 * Declares one callback that preloads the item with the given id.
 */
package com.amazon.tv.util;

public interface ItemPreloader<T>
{
    void preloadItem(T itemId);
}
