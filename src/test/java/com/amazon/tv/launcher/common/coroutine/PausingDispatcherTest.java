/*
 * Drives a PausingDispatcher that wraps an executor running each task on the calling thread. Every
 * dispatch that is not held therefore runs before dispatch returns, and the list of names can be
 * checked right after each step. JUnit builds a new instance for each test method, so both fields
 * start fresh in every test.
 */
package com.amazon.tv.launcher.common.coroutine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ExecutorsKt;

import org.junit.Test;

/**
 * The pause rule that WorkPoolOrchestrator rests on: background work dispatched while paused waits,
 * then runs in order on resume; once destroyed, nothing is held back again.
 */
public class PausingDispatcherTest {
    private final List<String> ran = new ArrayList<>();
    /**
     * Runnable::run makes the wrapped dispatcher synchronous. With a threaded executor, the
     * assertions would race the background work.
     */
    private final PausingDispatcher dispatcher = new PausingDispatcher(ExecutorsKt.from(Runnable::run));

    private void dispatch(String name) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add(name));
    }

    @Test
    public void pausedWorkWaitsAndRunsInOrderOnResume() {
        dispatch("before");
        dispatcher.pause();
        dispatch("a");
        dispatch("b");
        assertEquals(Arrays.asList("before"), ran);

        dispatcher.resume();
        assertEquals(Arrays.asList("before", "a", "b"), ran);
    }

    @Test
    public void destroyReleasesHeldWorkAndIgnoresLaterPauses() {
        dispatcher.pause();
        dispatch("held");
        dispatcher.destroy();
        assertEquals(Arrays.asList("held"), ran);

        dispatcher.pause();
        dispatch("after");
        assertEquals(Arrays.asList("held", "after"), ran);
    }
}
