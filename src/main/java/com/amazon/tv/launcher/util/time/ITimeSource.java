package com.amazon.tv.launcher.util.time;

/**
 * An interface for a time source.
 */
public interface ITimeSource {

    /**
     * Callers depend on this interface rather than System, so any source can be injected.
     */
    long currentTimeMillis();

    long nanoTime();
}
