/*
 * Supplies Paginator.BuilderFactory objects through Dagger's Factory interface; create hands out
 * one shared factory, and get builds a new BuilderFactory on each call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.paging;

import dagger.internal.Factory;

public final class Paginator_BuilderFactory_Factory implements Factory<Paginator.BuilderFactory> {
  public Paginator_BuilderFactory_Factory() {}

  public static Paginator_BuilderFactory_Factory create() {
                return InstanceHolder.INSTANCE;
        }

  public static Paginator.BuilderFactory newInstance() {
    return new Paginator.BuilderFactory();
  }

  @Override
  public Paginator.BuilderFactory get() {
    // Each call returns a new object, yet all of them share the same defaults because
    // BuilderFactory keeps its remote settings in a static field.
    return newInstance();
  }

  private static final class InstanceHolder {
                /**
                 * Built on first use of InstanceHolder, which only create triggers.
                 */
                private static final Paginator_BuilderFactory_Factory INSTANCE = new Paginator_BuilderFactory_Factory();

        }
}
