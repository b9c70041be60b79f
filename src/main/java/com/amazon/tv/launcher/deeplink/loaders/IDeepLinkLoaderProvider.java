/*
 * Factory that supplies a deep-link loader through createLoader.
 */
package com.amazon.tv.launcher.deeplink.loaders;

public interface IDeepLinkLoaderProvider {
    IDeepLinkLoader createLoader();
}
