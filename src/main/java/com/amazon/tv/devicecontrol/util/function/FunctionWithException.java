package com.amazon.tv.devicecontrol.util.function;

/**
 * Function interface parameterized with an exception type.
 */
public interface FunctionWithException<T, R, E extends Exception> {
    /**
     * Applies the function to the given argument.
     *
     * @param arg the argument to apply the function on
     * @return The result of the function.
     */
    R apply(T arg) throws E;
}
