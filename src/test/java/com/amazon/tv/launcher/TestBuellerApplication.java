package com.amazon.tv.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.tv.sceneflow.scene.SceneFlowObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTrace;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The launcher's application for tests that need its start. A device starts it once per process; Robolectric
 * starts one per test in the same JVM, so the per-process singletons that the start sets once (the account
 * manager, whose account task runs once, the scene-flow mapper, and androidx.startup's initializer with the
 * process lifecycle it starts) are dropped first, as a new process would have none. They go as the application
 * is built, before Robolectric builds the manifest's receivers. A device creates the manifest's providers before
 * the application, Robolectric only on a first query: the startup provider, which starts the process lifecycle,
 * is created first. The services that the start binds are mapped to their components, and the platform's
 * tolerance of an async trace section begun twice (the home begins its first-frame section in both onCreate and
 * onResume) is kept.
 */
public class TestBuellerApplication extends BuellerApplication {
    public TestBuellerApplication() {
        try {
            Field instance = UserAccountManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field startup = AppInitializer.class.getDeclaredField("sInstance");
            startup.setAccessible(true);
            startup.set(null, null);
            LifecycleOwner process = ProcessLifecycleOwner.get();
            for (String field : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent", "registry"}) {
                Field state = ProcessLifecycleOwner.class.getDeclaredField(field);
                state.setAccessible(true);
                state.set(process, field.endsWith("Counter") ? (Object) 0
                        : field.endsWith("Sent") ? (Object) true : new LifecycleRegistry(process));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SceneFlowObjectMapper.clear();
    }

    @Override
    public void onCreate() {
        try {
            // Robolectric answers a bind with a null ComponentName unless told which component serves it.
            Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                    Intent.class, ComponentName.class, IBinder.class);
            map.setAccessible(true);
            for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
                ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
                map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.amazon.tv.launcher.androidx-startup");
        super.onCreate();
    }
}
