/*
 * Wraps Settings.Secure reads, writes and URI lookup, and registers content observers that run a
 * callback when one exact setting changes. Every observer it registers is recorded, so
 * unregisterObservers can remove them all in one call.
 */
package com.amazon.storage.rro.commons.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.amazon.storage.rro.Utils;

import java.util.ArrayList;
import java.util.List;

public class SecureSettingsHelper {
    private static final String TAG = Utils.getSafeTag(SecureSettingsHelper.class.getSimpleName());

    private Context mContext;

    /**
     * Observers registered through this helper, kept until unregisterObservers runs. Registering
     * the same setting twice adds two entries, so the callback runs twice.
     */
    private final List<Observer> mObservers = new ArrayList<>();
    
    public SecureSettingsHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Creating and recording the observer in one step means no observer registered here escapes
     * unregisterObservers.
     */
    private Observer getObserver(Uri settingUri, ObservedSettingChanged callback) {
        Observer observer = new Observer(settingUri, callback);
        mObservers.add(observer);
        return observer;
    }

    public String getString(ContentResolver resolver, String settingName) {
        return Settings.Secure.getString(resolver, settingName);
    }
    
    public Uri getUri(String settingName) {
        return Settings.Secure.getUriFor(settingName);
    }

    public boolean putString(ContentResolver resolver, String settingName, String value) {
        return Settings.Secure.putString(resolver, settingName, value);
    }

    public void registerObserver(Uri settingUri, ObservedSettingChanged callback) {
        ContentResolver contentResolver = mContext.getContentResolver();

        // Passing false for notifyForDescendants limits notifications to this exact URI and
        // excludes child paths.
        contentResolver.registerContentObserver(settingUri, false, getObserver(settingUri, callback));
    }

    public void registerObserver(String settingName, ObservedSettingChanged callback) {
        registerObserver(getUri(settingName), callback);
    }

    public void unregisterObservers() {
        for (Observer observer : mObservers) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
        // Clearing the list lets new observers be registered afterwards without unregistering the
        // old ones a second time.
        mObservers.clear();
    }
    
    /**
     * Class to handle content observer changes when the given setting's URI changes.
     */
    static class Observer extends ContentObserver {
        private final ObservedSettingChanged mCallback;
        private final Uri mSettingUri;

        public Observer(Uri settingUri, ObservedSettingChanged callback) {
            // With no Handler, onChange is called directly on the thread that delivers the
            // notification rather than being posted to a looper.
            super(null);

            mSettingUri = settingUri;
            mCallback = callback;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Forwards only notifications for the URI this observer was registered with.
            if(uri.equals(mSettingUri)) {
                mCallback.onChange();
            }
        }
    }

    /**
     * Functional interface that can be passed to {@link SecureSettingsHelper#registerObserver(Uri, ObservedSettingChanged)}.
     * Used to handle changes in the given setting.
     */
    @FunctionalInterface
    public interface ObservedSettingChanged {
        void onChange();
    }
}
