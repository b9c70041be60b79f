package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.android.AndroidInjector;

/**
 * The factory binds the given instance into this subcomponent so its members can be injected.
 */
public interface BuellerApplicationModule_PlayContentActivityInjector$PlayContentActivitySubcomponent extends AndroidInjector {  interface Factory extends AndroidInjector.Factory {  @Override AndroidInjector create(@BindsInstance Object instance);  }}
