package com.amazon.sics.internal;

/**
 * IFactory supplies the create and destroy steps for pooled objects.
 */
public interface IObjectPool {

  public interface IFactory {
    public Object create();

    public void destroy(Object obj);
  }

  public Object obtain();
  public void release(Object obj);

  public void destroy();
}
