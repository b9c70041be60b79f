package com.amazon.tv.devicecontrol.util.function;

/**
 * Supplier of a result.
 */
public interface Supplier<T> {
    T get();
}
