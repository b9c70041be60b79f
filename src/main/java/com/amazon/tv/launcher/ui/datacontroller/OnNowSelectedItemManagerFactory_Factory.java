/*
 * Provides OnNowSelectedItemManagerFactory objects through Dagger's Factory interface: get and
 * newInstance build a new factory on each call, while create returns one shared provider.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import dagger.internal.Factory;

public final class OnNowSelectedItemManagerFactory_Factory implements Factory<OnNowSelectedItemManagerFactory> {
@Override
public OnNowSelectedItemManagerFactory get() {
return newInstance();
}

public static OnNowSelectedItemManagerFactory_Factory create() {
return InstanceHolder.INSTANCE;
}

public static OnNowSelectedItemManagerFactory newInstance() {
return new OnNowSelectedItemManagerFactory();
}

/**
 * The shared provider is built only when create first touches this holder class.
 */
private static final class InstanceHolder {
private static final OnNowSelectedItemManagerFactory_Factory INSTANCE = new OnNowSelectedItemManagerFactory_Factory();
}
}
