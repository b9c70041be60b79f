/*
 * Marker type for scene node loaders that handle deep links.
 */
package com.amazon.tv.launcher.deeplink.loaders;

public interface IDeepLinkLoader extends ISceneNodeLoader {
}
