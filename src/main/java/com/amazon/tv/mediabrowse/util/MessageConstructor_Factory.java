/*
 * Dagger factory for MessageConstructor. create() returns one shared factory that InstanceHolder
 * builds lazily, while get() and newInstance() build a new MessageConstructor on each call.
 */
package com.amazon.tv.mediabrowse.util;

import dagger.internal.Factory;

public final class MessageConstructor_Factory implements Factory<MessageConstructor> {
  @Override
  public MessageConstructor get() {
    return newInstance();
  }

  public static MessageConstructor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageConstructor newInstance() {
    return new MessageConstructor();
  }

  private static final class InstanceHolder {
    private static final MessageConstructor_Factory INSTANCE = new MessageConstructor_Factory();
  }
}
