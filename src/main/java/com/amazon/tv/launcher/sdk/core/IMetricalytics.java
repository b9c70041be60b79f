package com.amazon.tv.launcher.sdk.core;

/**
 * Exposes the root, destination and child ids and a fully-drawn report.
 */
public interface IMetricalytics {

  String getChildId();

  String getDestinationId();

  String getRootId();

  void reportFullyDrawn();
}
