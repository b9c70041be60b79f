package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.sceneflow.scene.SceneFlowObjectMapper;

import java.lang.reflect.Field;

/**
 * The launcher's application for tests that need its start. A device starts it once per process; Robolectric
 * starts one per test in the same JVM, so the per-process singletons that the start sets once (the account
 * manager, whose account task runs once, and the scene-flow mapper) are dropped first, as a new process would
 * have none. The manager goes as the application is built, before Robolectric builds the manifest's receivers.
 */
public class TestBuellerApplication extends BuellerApplication {
    public TestBuellerApplication() {
        try {
            Field instance = UserAccountManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SceneFlowObjectMapper.clear();
    }
}
