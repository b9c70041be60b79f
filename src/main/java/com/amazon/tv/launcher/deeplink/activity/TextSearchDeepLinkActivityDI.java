package com.amazon.tv.launcher.deeplink.activity;

import androidx.annotation.NonNull;

import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.TextSearchLoader;

/**
 * Activity to handle text search deep links with a {@link TextSearchLoader}.
 */
public class TextSearchDeepLinkActivityDI extends BaseDeepLinkActivityDI {

  @NonNull
  @Override
  public IDeepLinkLoader createLoader() {
    // A new loader is made on each call. It takes no injected dependencies, so nothing needs to be
    // set first.
    return new TextSearchLoader();
  }
}
