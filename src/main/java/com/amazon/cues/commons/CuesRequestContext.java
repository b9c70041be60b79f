package com.amazon.cues.commons;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * The individual request context entry.
 */
@AllArgsConstructor
@Accessors(prefix = "m")
public class CuesRequestContext {
    /**
     * Domain name for the application requesting hint.
     */
    @Getter
    private String mDomain;

    /**
     * Application requesting the hint.
     */
    @Getter
    private String mApplication;

    /**
     * List of events for the application.
     */
    @Getter
    private List<String> mEvents;

    /**
     * Leaves domain, application and events null. This is the only no-argument way to create an
     * instance.
     */
    public CuesRequestContext() {
    }

}
