package com.amazon.tv.launcher.navbar.viewmodel;

import static org.junit.Assert.assertEquals;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

/**
 * The rule the nav bar's tab-switch events rest on: of the tabs posted within the delay only the
 * last reaches the event bus, and a tab equal to the one last delivered is not delivered again.
 */
public class TabSwitchDebouncerTest {
    private final List<String> delivered = new CopyOnWriteArrayList<>();
    private final TabSwitchDebouncer debouncer =
            new TabSwitchDebouncer(50L, CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));

    private void post(String id) {
        debouncer.post(new SceneNode(id, id, "tab", id), EmptyCoroutineContext.INSTANCE, tab -> {
            delivered.add(tab.getId());
            return Unit.INSTANCE;
        });
    }

    @Test
    public void onlyTheLastTabPostedWithinTheDelayIsDelivered() throws InterruptedException {
        post("home");
        post("live");
        post("find");
        Thread.sleep(400);
        assertEquals(Arrays.asList("find"), delivered);
    }

    @Test
    public void theSameTabIsNotDeliveredTwiceInARow() throws InterruptedException {
        post("home");
        Thread.sleep(400);
        post("home");
        Thread.sleep(400);
        post("live");
        Thread.sleep(400);
        assertEquals(Arrays.asList("home", "live"), delivered);
    }
}
