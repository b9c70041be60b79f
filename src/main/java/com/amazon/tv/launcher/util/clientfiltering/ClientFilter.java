/*
 * Contract for client-side filters: shouldSuppress returns true when the given object should be
 * suppressed.
 */
package com.amazon.tv.launcher.util.clientfiltering;

public interface ClientFilter<T> {

    public boolean shouldSuppress(T data);
}
