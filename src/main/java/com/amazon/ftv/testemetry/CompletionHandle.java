/*
 * Handle that ends a traced operation. Its close calls complete, so a try-with-resources block
 * completes the operation when the block exits.
 */
package com.amazon.ftv.testemetry;

import java.io.Closeable;

public interface CompletionHandle extends Closeable {
    /** Perform the operation's completing event. */
    void complete();

    @Override
    default void close() {
        complete();
    }

    /**
     * Member-less singleton, reachable only through INSTANCE and COMPANION because its constructor
     * is private.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion(){
        }
    }

    Companion COMPANION = Companion.INSTANCE;

}
