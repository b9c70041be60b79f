/*
 * Each test sends a latch countdown straight to the dispatcher inside a provided context, with no
 * coroutine involved, and then waits on the latch with a timeout. The provider is paused before
 * either dispatch, so both tasks are sent while the deferrable side is held.
 */
package com.amazon.tv.launcher.common.coroutine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import org.junit.Test;

/**
 * Key presses pause the deferrable background work only: work sent to defaultDeferrable waits
 * until resumeDefaultDeferrable, while the plain default context keeps running.
 */
public class DefaultCoroutineContextProviderTest {
    private static CountDownLatch dispatch(CoroutineContext context) {
        CountDownLatch done = new CountDownLatch(1);
        // The dispatcher is taken from the context by its key. If a context carried none, get
        // would return null and the dispatch call on the next line would throw a
        // NullPointerException.
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) context.get(CoroutineDispatcher.Key);
        dispatcher.dispatch(context, done::countDown);
        return done;
    }

    @Test
    public void pauseHoldsDeferrableWorkButNotDefaultWork() throws InterruptedException {
        DefaultCoroutineContextProvider provider = new DefaultCoroutineContextProvider();
        provider.pauseDefaultDeferrable();

        CountDownLatch deferred = dispatch(provider.getDefaultDeferrable());
        CountDownLatch plain = dispatch(provider.getDefault());

        assertTrue(plain.await(5, TimeUnit.SECONDS));
        // A pass here means the wait timed out, so the timeout is kept short at 200 ms. It is
        // checked only after the plain work has already run.
        assertFalse(deferred.await(200, TimeUnit.MILLISECONDS));

        provider.resumeDefaultDeferrable();
        assertTrue(deferred.await(5, TimeUnit.SECONDS));
    }
}
