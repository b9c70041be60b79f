/*
 * Maps an image URL to another URL, with its item available.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

public interface IUrlTransformer {
    String apply(String url, Object item);
}
