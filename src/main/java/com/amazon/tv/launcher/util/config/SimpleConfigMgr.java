/*
 * Holds configuration hooks for the offline screen, banner decoration, buttons and screen saver.
 * Each one has an empty body, so calling it leaves the given view, decoration or context
 * unchanged.
 */
package com.amazon.tv.launcher.util.config;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.view.DynamicMiniDetailsView;

public class SimpleConfigMgr extends ConfigMgr {

  public void updateOfflineFragmentForConfig(View offlineFragView,
      Button goToNetworkSettingsButton) {
  }

  public void updateBannerDecorationForConfig(BannerDecoration bannerDecoration) {
  }

  public void updateButtonForConfig(DynamicMiniDetailsView view, int buttonId) {
  }

  public void updateButtonForConfig(View view) {
  }

  public void updateScreenSaverForConfig(Context ctx) {
  }
}
