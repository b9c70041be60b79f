/*
 * Declares an event that carries metadata describing a single item.
 */
package com.amazon.tv.leanback.events;

import com.amazon.tv.leanback.metadata.IItemMetadata;

public interface IItemEvent extends IEvent {
    IItemMetadata getItemMetdata();
}
