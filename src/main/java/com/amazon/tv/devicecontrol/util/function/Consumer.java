package com.amazon.tv.devicecontrol.util.function;

/**
 * Operation on one argument that returns nothing.
 */
public interface Consumer<T> {
    void accept(T arg);
}
