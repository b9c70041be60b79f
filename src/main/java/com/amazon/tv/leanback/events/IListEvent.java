/*
 * Declares an event that carries metadata describing a list.
 */
package com.amazon.tv.leanback.events;

import com.amazon.tv.leanback.metadata.IListMetadata;

public interface IListEvent extends IEvent {
    IListMetadata getListMetadata();
}
