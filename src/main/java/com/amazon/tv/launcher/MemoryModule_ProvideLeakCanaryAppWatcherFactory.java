/*
 * Factory that turns the module's leak-watcher provider method into a Provider.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryModule_ProvideLeakCanaryAppWatcherFactory implements Factory<LeakCanaryAppWatcher> {
  private final MemoryModule module;

  public MemoryModule_ProvideLeakCanaryAppWatcherFactory(MemoryModule module) {
    this.module = module;
  }

  public static MemoryModule_ProvideLeakCanaryAppWatcherFactory create(MemoryModule module) {
    return new MemoryModule_ProvideLeakCanaryAppWatcherFactory(module);
  }

  public static LeakCanaryAppWatcher provideLeakCanaryAppWatcher(MemoryModule instance) {
    // Throws NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(instance.provideLeakCanaryAppWatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LeakCanaryAppWatcher get() {
    // Each call goes back to the module, and any reuse of instances comes from the component's
    // caching, not from this class.
    return provideLeakCanaryAppWatcher(module);
  }
}
