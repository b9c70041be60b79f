package com.amazon.kso.blackbird.util;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that gives every thread it makes the supplied name.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String mName;

    public NamedThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, mName);
    }
}
