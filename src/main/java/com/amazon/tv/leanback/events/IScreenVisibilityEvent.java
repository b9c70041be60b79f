package com.amazon.tv.leanback.events;

import com.amazon.tv.leanback.metadata.IScreenVisibilityChangeMetadata;

/**
 * An event carrying how the visibility of a screen and its lists changed.
 */
public interface IScreenVisibilityEvent extends IEvent {
    IScreenVisibilityChangeMetadata getScreenVisibilityMetadata();
}
