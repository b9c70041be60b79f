/*
 * Each test takes the reference-item fetch controller from the MBSystem singleton after letting
 * application start-up settle and clearing the request context, so that fetches have no context to
 * run against. It then queues fetches whose callbacks append the failed provider id to a shared
 * list. Finally it advances the main looper's clock by two seconds, within which the failures are
 * expected to be delivered, and checks the list's contents and order.
 */
package com.amazon.tv.mediabrowse.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.ItemReturnedCallback;
import com.amazon.tv.mediabrowse.model.Item;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Item fetches asked for while no request context is set wait for one; when none comes, the fail-safe
 * fails each of them once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ReferenceItemFetchControllerTest {
    /**
     * JUnit builds a new test instance per test method, so this list starts empty in each test;
     * failures are appended in the order the callbacks run on the main looper.
     */
    private final List<String> mFailed = new ArrayList<>();

    private ReferenceItemFetchController waitingController() throws InterruptedException {
        // With lazy application loading, this call is what creates the application and starts it.
        RuntimeEnvironment.getApplication();
        // The start sets the request context more than once; let it finish first.
        for (int i = 0; i < 60; i++) {
            // 60 rounds of idling with a 50 ms real sleep give about 3 seconds for work on other
            // threads to post back to the main looper before the context is cleared.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Signed out: no request context.
        MBSystem.getInstance().setRequestContext(null);
        // The controller is fetched after the context is cleared, so the fetches below find none
        // and wait.
        return MBSystem.getInstance().getReferenceItemFetchController();
    }

    private ItemReturnedCallback recordFailures(final Runnable onFirstFailure) {
        return new ItemReturnedCallback() {
            @Override
            public void onSuccess(String provider, String providerId, Item item) {
            }

            @Override
            public void onFailure(String provider, String providerId, MediaBrowseResultCode resultCode) {
                mFailed.add(providerId);
                // The check is on the shared list's size, not per callback, so the rerun fires
                // once per test; the retried fetch's own failure makes the size 2 and asks nothing
                // more, which keeps the retry test from looping.
                if (mFailed.size() == 1 && onFirstFailure != null) {
                    onFirstFailure.run();
                }
            }
        };
    }

    @Test
    public void twoWaitingFetchesAreBothFailed() throws Exception {
        ReferenceItemFetchController controller = waitingController();
        controller.fetchItemFromMb("aiv", "B00FIRST", recordFailures(null));
        controller.fetchItemFromMb("aiv", "B00SECOND", recordFailures(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both separate callbacks write to the same list, in the order the fetches were asked.
        assertEquals("[B00FIRST, B00SECOND]", mFailed.toString());
    }

    @Test
    public void fetchAskedAgainOnFailureIsFailedAgain() throws Exception {
        final ReferenceItemFetchController controller = waitingController();
        // A one-element array lets the lambda refer to the callback it is part of, since a local
        // variable cannot be read inside its own initialiser.
        final ItemReturnedCallback[] callback = new ItemReturnedCallback[1];
        callback[0] = recordFailures(() -> controller.fetchItemFromMb("aiv", "B00RETRY", callback[0]));
        controller.fetchItemFromMb("aiv", "B00RETRY", callback[0]);
        // The first advance fails the original fetch, whose callback asks again; the second
        // advance lets that new fetch time out as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[B00RETRY, B00RETRY]", mFailed.toString());
    }
}
