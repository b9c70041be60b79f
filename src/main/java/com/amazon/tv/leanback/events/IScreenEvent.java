/*
 * Declares an event that carries metadata describing a screen.
 */
package com.amazon.tv.leanback.events;

import com.amazon.tv.leanback.metadata.IScreenMetadata;

public interface IScreenEvent extends IEvent {
    IScreenMetadata getScreenMetadata();
}
