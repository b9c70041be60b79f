package com.amazon.tv.leanback.events;

/**
 * Registry through which plugins subscribe to one event class at a time, each subscription with a
 * background filter.
 */
public interface IEventController {

    /**
     * Adds an event listener for the given plugin.
     *
     * @param eventListener - plugin that listens for the events
     * @param eventClass - event that listener interested in
     * @param filter - allows listener to filter out events which are not relevant for listener
     */
    <T extends IEvent> void addEventListener(IPlugin eventListener, Class<T> eventClass,
                          IBackgroundFunction<T, Boolean> filter);

}
