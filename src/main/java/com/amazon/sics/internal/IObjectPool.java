/*
 * Declares a generic pool of T objects, with a nested factory interface for creating and
 * destroying them.
 */
package com.amazon.sics.internal;

public interface IObjectPool<T> {

  public interface IFactory<T> {
    public T create();

    public void destroy(T pooledObject);
  }

  public T obtain();
  public void release(T pooledObject);

  public void destroy();
}
