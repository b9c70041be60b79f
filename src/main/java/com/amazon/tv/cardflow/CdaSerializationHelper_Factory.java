/*
 * Dagger factory for CdaSerializationHelper: create() returns one shared factory kept in a lazily
 * loaded holder class, while get() and newInstance() build a new helper on each call.
 */
package com.amazon.tv.cardflow;

import dagger.internal.Factory;

public final class CdaSerializationHelper_Factory implements Factory<CdaSerializationHelper> {
  public static CdaSerializationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CdaSerializationHelper newInstance() {
    return new CdaSerializationHelper();
  }

  @Override
  public CdaSerializationHelper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final CdaSerializationHelper_Factory INSTANCE = new CdaSerializationHelper_Factory();
  }
}
