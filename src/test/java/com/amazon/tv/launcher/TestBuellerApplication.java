package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.UserAccountManager;

import java.lang.reflect.Field;

/**
 * The launcher's application for tests that need its start. A device starts it once per process; Robolectric
 * starts one per test in the same JVM, so the per-process account singleton (whose account task runs once) is
 * dropped first, as a new process would have none.
 */
public class TestBuellerApplication extends BuellerApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = UserAccountManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
