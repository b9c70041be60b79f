package com.amazon.tv.leanback.events;

/**
 * Interface that represents a leanback event.
 */
public interface IEvent {

    /**
     * Returns the time stamp on which the event was created/dispatched, in milliseconds.
     */
    long getEventTimeStampInMillis();
}
