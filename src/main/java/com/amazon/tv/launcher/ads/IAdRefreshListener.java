/*
 * Implemented by the components that AdRefreshController calls on each refresh.
 */
package com.amazon.tv.launcher.ads;

public interface IAdRefreshListener {
    public void refreshAd();
}
