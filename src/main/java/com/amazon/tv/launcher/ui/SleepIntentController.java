/*
 * Holds secure settings and an observable that fans out sleep events to registered observers.
 */
package com.amazon.tv.launcher.ui;

import android.database.Observable;

import com.amazon.tv.SecureSettings;
import com.amazon.tv.caltrain.util.Util;

/**
 * TV specific sleep state handler which exposes observer callbacks
 * upon sleep state changes.
 */
public class SleepIntentController {
    private final static String TAG = Util.safeTag(SleepIntentController.class.getSimpleName());

    private final SecureSettings mSecureSettings;
    private final SleepStateObservable mSleepStateObservable;

    public SleepIntentController(
            SecureSettings secureSettings,
            SleepStateObservable sleepStateObservable) {
        mSecureSettings = secureSettings;
        mSleepStateObservable = sleepStateObservable;
    }

    public interface ISleepStateObserver {
        void onSleep();
    }

    public static class SleepStateObservable extends Observable<ISleepStateObserver> {
        public void notifySleep() {
            // Observers are called in the order they were registered with the base Observable,
            // which rejects null and duplicate registrations. An exception thrown by one observer
            // stops the loop, so the observers after it are not called.
            for (ISleepStateObserver observer : mObservers) {
                observer.onSleep();
            }
        }
    }
}
