package com.amazon.coral.retry.future;

import java.util.concurrent.Future;
import java.util.function.Function;

/**
 * Function that supplies a Future, ignoring its input.
 *
 * @param <O>               Response type
 */
@FunctionalInterface
public interface FutureRetrySupportFunction<I, O, C> extends Function<I, Future<O>> {

    Future<O> get();

    /**
     * The input is ignored, so apply behaves the same for any argument, including null.
     */
    @Override
    default Future<O> apply(I input) {
        return get();
    }
}
