package com.amazon.tv.launcher.util;

/**
 * Implement this interface in order to get a callback when a resource is ready
 */
public interface IResourceLoader$IResourceReadyCallback {

  /**
   * Called when the resource is ready to be used
   * @param resource the resource that is ready
   */
  void onReady(final Object resource);


  /**
   * Called when the load operation failed
   */
  void onFailure(final String errorMessage);
}
