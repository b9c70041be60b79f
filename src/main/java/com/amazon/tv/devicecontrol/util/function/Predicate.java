package com.amazon.tv.devicecontrol.util.function;

/**
 * Boolean-valued function of one argument.
 */
public interface Predicate<T> {
    boolean test(T arg);
}
