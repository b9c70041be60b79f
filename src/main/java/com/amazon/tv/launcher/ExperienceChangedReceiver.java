/*
 * Reacts to the routing-info experience broadcast. Each receive injects the collaborators and
 * reports the current account to the account manager. When the endpoint config reports the full
 * experience, it also connects the media-browse bootstrap, unbinds an initialized appstore
 * connection and updates package states for CALTRAIN. It posts an ExperienceChangeEvent on the
 * default EventBus in every case. registerReceiver builds the filter and permission used for
 * dynamic registration, and the fields are filled only by the @Inject setters.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.util.Log;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.eventbus.ExperienceChangeEvent;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.routing.Experience;
import com.amazon.tv.launcher.routing.IEndpointConfig;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ExperienceChangedReceiver extends BroadcastReceiver {
  private static final String TAG = Util.safeTag(ExperienceChangedReceiver.class.getSimpleName());

  private LauncherLibrarySettings mLauncherLibrarySettings;

  private LogWrapper mLogWrapper;

  private UserAccountManager mUserAccountManager;

  private IEndpointConfig mEndpointConfig;

  private AppstoreServiceConnectionManager mAppstoreServiceConnectionManager;

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i(TAG, "Received Experience Change Broadcast");

    // Must come before any field is read; without it the setters have not run and the calls below
    // would hit null fields.
    AndroidInjection.inject(this, context);

    //Let the user Account Manager know that the device's account changed
    mUserAccountManager.onUserAccountChanged(mLauncherLibrarySettings.getAmazonAccount());

    /*
     * If changing to CALTRAIN
     * connect to MediaBrowse
     * unbind from Appstore if bound
     * update package states for CALTRAIN
     */
    if (mEndpointConfig.isFullExperience()) {
      Log.i(TAG, "Changing experience to CALTRAIN");
      BuellerApplication buller =(BuellerApplication) context.getApplicationContext();
      buller.getMBBootStrap().connectServer();

      // Guards the unbind so that a manager that never set up its connection is not asked to tear
      // one down.
      if (mAppstoreServiceConnectionManager.isInitialized()){
        mAppstoreServiceConnectionManager.unbind();
      }

      // Fully qualified because the caltrain Util imported for the log tag has the same simple
      // name.
      com.amazon.tv.launcher.util.Util.handlePackageStates(context, Experience.CALTRAIN);
    }

    // Posted whether or not the full-experience branch ran, so subscribers hear about every
    // received change.
    EventBus.getDefault().post(new ExperienceChangeEvent());
  }

  /**
   * Register ExperienceChangedReceiver to receive notifications whenever the device's experience changes.
   *
   * @param context The context to be used for registering the receiver.
   */
  public void registerReceiver(Context context) {
    // An intent must match all four parts: the action, the amzn scheme, authority
    // com.amazon.tv.routinginfo with no port, and the literal path /experience. An intent with
    // path /experience/x, for example, is not delivered.
    final IntentFilter experienceChangedFilter = new IntentFilter();
    experienceChangedFilter.addAction("com.amazon.tv.ROUTINGINFO_CHANGED");
    experienceChangedFilter.addDataScheme("amzn");
    experienceChangedFilter.addDataAuthority("com.amazon.tv.routinginfo", null);
    experienceChangedFilter.addDataPath("/experience",
        PatternMatcher.PATTERN_LITERAL);
    Log.i(TAG, "Registering ExperienceChangedReceiver");
    // Only senders holding the ROUTINGINFO_CHANGED permission reach this receiver, and the null
    // scheduler makes onReceive run on the main thread.
    context.registerReceiver(this, experienceChangedFilter,
        "com.amazon.tv.permission.ROUTINGINFO_CHANGED", null);
  }

  /**
   * Method injection: the members injector calls each setter. The parameters shadow the fields'
   * names, so the this. qualifier is what assigns the field.
   */
  @Inject
  void setAppstoreServiceConnectionManager(
      AppstoreServiceConnectionManager mAppstoreServiceConnectionManager) {
    this.mAppstoreServiceConnectionManager = mAppstoreServiceConnectionManager;
  }

  @Inject
  void setEndpointConfig(IEndpointConfig mEndpointConfig) {
    this.mEndpointConfig = mEndpointConfig;
  }

  @Inject
  void setLauncherLibrarySettings(LauncherLibrarySettings mLauncherLibrarySettings) {
    this.mLauncherLibrarySettings = mLauncherLibrarySettings;
  }

  @Inject
  void setLogWrapper(LogWrapper mLogWrapper) {
    this.mLogWrapper = mLogWrapper;
  }

  @Inject
  void setUserAccountManager(UserAccountManager mUserAccountManager) {
    this.mUserAccountManager = mUserAccountManager;
  }
}
