package com.amazon.coral.retry.future;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Function that supplies a CompletableFuture, ignoring its input.
 *
 * @param <O>               Response type
 */
@FunctionalInterface
public interface CompletableFutureRetrySupportFunction<I, O, C> extends Function<I, CompletableFuture<O>> {

    /**
     * The supplier of the future; apply ignores its argument and delegates here.
     */
    CompletableFuture<O> get();

    @Override
    default CompletableFuture<O> apply(I input) {
        return get();
    }
}
