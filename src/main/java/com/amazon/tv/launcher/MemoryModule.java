/*
 * Dagger module for memory and leak tooling; it supplies the leak watcher and builds a profiler
 * tagged with the module name when constructed.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.mediabrowse.ModuleProfiler;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

/**
 * Module for anything that manages memory or leaks.
 */
@Module
public class MemoryModule {
    private static final String TAG = "MemoryModule";
    private final ModuleProfiler mProfile;
    private final BuellerApplication mBuellerApplication;

    public MemoryModule(BuellerApplication buellerApplication) {
        mBuellerApplication = buellerApplication;
        mProfile = new ModuleProfiler(TAG, false);
    }

    @Provides
    @Reusable
    LeakCanaryAppWatcher provideLeakCanaryAppWatcher() {
        return new LeakCanaryAppWatcher();
    }
}
