/*
 * Tracks the device's block-adult-content setting as a three-state value (TRUE, FALSE or
 * INAPPLICABLE) and tells registered listeners when it changes. initialize reads the setting
 * through GlobalSettingsUtil. If the setting applies, it registers one ContentObserver whose
 * main-thread callback re-reads the value and notifies every listener. If the setting is
 * INAPPLICABLE, it removes the observer and drops all listeners instead. shutdown performs that
 * same teardown, and reset simply runs initialize again. Listeners are held weakly, so they should
 * be removed explicitly, but one that is no longer referenced elsewhere also drops out on its own.
 */
package com.amazon.tv.launcher.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.launcher.util.OnAdultContentSettingChangedListener;
import com.amazon.tv.util.GlobalSettingsUtil;
import com.amazon.tv.util.GlobalSettingsUtil.SettingValue;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AdultContentManager {
   private static final String TAG = AdultContentManager.class.getSimpleName();

   /**
    * Created on the first getInstance call and never cleared afterwards.
    */
   private static AdultContentManager sInstance;

   private ContentObserver mAdultContentSettingObserver;
   /**
    * Starts as INAPPLICABLE, so isAdultContentBlocked and shouldFetchAdultContentResults both
    * return false until initialize reads the real value.
    */
   private SettingValue mBlockAdultContentSetting = SettingValue.INAPPLICABLE;

   /**
    * Backed by a WeakHashMap, so a listener with no other strong reference can vanish from the set
    * without being removed; membership uses equals and hashCode.
    */
   private final Set<OnAdultContentSettingChangedListener> mOnAdultContentSettingChangedListeners =
           Collections.newSetFromMap(new WeakHashMap<OnAdultContentSettingChangedListener, Boolean>());

   private AdultContentManager() {}

   public static AdultContentManager getInstance() {
      if (sInstance == null) {
         sInstance = new AdultContentManager();
      }
      return sInstance;
   }

   /**
    * Only an explicit FALSE counts as unblocked; with INAPPLICABLE, both this method and
    * isAdultContentBlocked return false.
    */
   private boolean isAdultContentUnblocked() {
      return mBlockAdultContentSetting == SettingValue.FALSE;
   }

   private void onAdultContentSettingChanged() {
      for (OnAdultContentSettingChangedListener listener : mOnAdultContentSettingChangedListeners) {
         listener.onAdultContentSettingChanged();
      }
   }

   private void unregisterObserver(Context context) {
      if (mAdultContentSettingObserver != null) {
         ContentResolver contentResolver = context.getContentResolver();
         contentResolver.unregisterContentObserver(mAdultContentSettingObserver);
         mAdultContentSettingObserver = null;
      }
      // Listeners are cleared even when no observer was registered, so an INAPPLICABLE result from
      // initialize also discards every listener.
      mOnAdultContentSettingChangedListeners.clear();
   }

   public void addOnAdultContentSettingChangedListener(OnAdultContentSettingChangedListener listener) {
      if (listener == null) {
         throw new IllegalArgumentException("Listener is null");
      }

      // A duplicate is logged and ignored rather than rejected with an exception.
      if (mOnAdultContentSettingChangedListeners.contains(listener)) {
         Log.e(TAG, "This listener is already added");
         return;
      }
      mOnAdultContentSettingChangedListeners.add(listener);
   }

   public void initialize(final Context context) {
      mBlockAdultContentSetting = GlobalSettingsUtil.getBlockAdultContentSetting(context);

      if (mBlockAdultContentSetting == SettingValue.INAPPLICABLE) {
         unregisterObserver(context);
      } else {
         // This guard stops repeated initialize or reset calls from registering a second observer;
         // the existing observer keeps using the context captured by the first call.
         if (mAdultContentSettingObserver == null) {
            // Uses a Handler on the main looper, so onChange, and with it every listener callback,
            // runs on the main thread.
            mAdultContentSettingObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
               @Override
               public void onChange(boolean value) {
                  Log.i(TAG, "Received Adult Content setting change notification");
                  mBlockAdultContentSetting = GlobalSettingsUtil.getBlockAdultContentSetting(context);
                  onAdultContentSettingChanged();
               }
            };

            Uri uri = Settings.Secure.getUriFor("block_adult_content");
            ContentResolver contentResolver = context.getContentResolver();
            // Passing false for notifyForDescendants limits notifications to this exact setting
            // URI.
            contentResolver.registerContentObserver(uri, false, mAdultContentSettingObserver);
         }
      }
   }

   public boolean isAdultContentBlocked() {
      return mBlockAdultContentSetting == SettingValue.TRUE;
   }

   public void removeOnAdultContentSettingChangedListener(OnAdultContentSettingChangedListener listener) {
      if (listener == null) {
         throw new IllegalArgumentException("The listener is null");
      }

      if (!mOnAdultContentSettingChangedListeners.contains(listener)) {
         Log.e(TAG, "This listener was not previously added");
         return;
      }
      mOnAdultContentSettingChangedListeners.remove(listener);
   }

   /**
    * Re-reads the setting; if it has become INAPPLICABLE, the observer and listeners are torn
    * down.
    */
   public void reset(final Context context) {
      initialize(context);
   }

   public boolean shouldFetchAdultContentResults() {
      return isAdultContentUnblocked();
   }

   public void shutdown(final Context context) {
      unregisterObserver(context);
   }
}
