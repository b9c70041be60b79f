/*
 * Provides MbItemDataControllerFactory objects through Dagger's Factory interface: get and
 * newInstance build a new factory on each call, while create always returns one shared provider.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import dagger.internal.Factory;

public final class MbItemDataControllerFactory_Factory implements Factory<MbItemDataControllerFactory> {
@Override
public MbItemDataControllerFactory get() {
return newInstance();
}

public static MbItemDataControllerFactory_Factory create() {
return InstanceHolder.INSTANCE;
}

public static MbItemDataControllerFactory newInstance() {
return new MbItemDataControllerFactory();
}

/**
 * The shared provider is built only when create first touches this holder class.
 */
private static final class InstanceHolder {
private static final MbItemDataControllerFactory_Factory INSTANCE = new MbItemDataControllerFactory_Factory();
}
}
