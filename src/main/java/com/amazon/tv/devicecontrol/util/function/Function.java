package com.amazon.tv.devicecontrol.util.function;

/**
 * Function from one argument to a result.
 */
public interface Function<T, R> {
    R apply(T arg);
}
