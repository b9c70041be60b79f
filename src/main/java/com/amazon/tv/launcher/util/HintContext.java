package com.amazon.tv.launcher.util;

import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Hint context specifies the domain that hints are requested for each application and each event within that domain.
 */
public class HintContext {

    private final String mDomain;
    private final String mApplication;
    private final List<String> mEvents;

    /**
     * Creates a hint context.
     */
    public HintContext(String domain, String application, List<String> events) {
        // All three values are required, and a null throws NullPointerException at construction.
        // The events list is stored as given, so later changes made by the caller show through
        // getEvents().
        Preconditions.checkNotNull(domain);
        Preconditions.checkNotNull(application);
        Preconditions.checkNotNull(events);

        mDomain = domain;
        mApplication = application;
        mEvents = events;
    }

    public String getApplication() {
        return mApplication;
    }

    public String getDomain() {
        return mDomain;
    }

    public List<String> getEvents() {
        return mEvents;
    }
}
