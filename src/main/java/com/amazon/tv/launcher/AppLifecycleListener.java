/*
 * Counts started activities to tell when the app as a whole moves between foreground and
 * background, and notifies registered listeners on a short-lived executor. One instance is created
 * lazily by getInstance and registered as the Application's activity lifecycle callback. cleanup
 * unregisters it and clears the instance, so a later getInstance builds a fresh one with no
 * listeners. Resumed activities are kept as weak references with the most recently resumed last.
 * The current activity is passed to the application on create and resume, and cleared on pause,
 * when the application is a BuellerApplication.
 */
package com.amazon.tv.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppLifecycleListener";
    /**
     * Set by init and cleared by cleanup; the static methods share it.
     */
    private static AppLifecycleListener sInstance;
    private Application application;
    /**
     * Started minus stopped activities; zero means background. Example: A starts (1), B starts
     * (2), A stops (1, still foreground), B stops (0, background).
     */
    private int mActivityCount = 0;
    /**
     * Holds WeakReference entries, so an activity listed here can still be garbage collected.
     */
    private List mActivityList = new ArrayList();
    /**
     * Copy-on-write lets the executor thread iterate while add or remove runs on another thread,
     * without a ConcurrentModificationException.
     */
    private final List<AppVisibilityListener> mListeners = new CopyOnWriteArrayList<>();

    public interface AppVisibilityListener {
        void onBecameBackground();

        void onBecameForeground();
    }

    private AppLifecycleListener(Application application) {
        this.application = application;
    }

    /**
     * Must follow getInstance, because sInstance is dereferenced directly.
     */
    public static void cleanup(Application application) {
        sInstance.mActivityCount = 0;
        application.unregisterActivityLifecycleCallbacks(sInstance);
        sInstance = null;
    }

    /**
     * The argument is used only when the instance is first built; later calls return the existing
     * instance whatever is passed.
     */
    public static AppLifecycleListener getInstance(Application application) {
        if (sInstance == null) {
            init(application);
        }
        return sInstance;
    }

    /**
     * The second null check inside the lock keeps two racing callers from building and registering
     * two instances.
     */
    private static void init(Application application) {
        if (sInstance == null) {
            synchronized (AppLifecycleListener.class) {
                if (sInstance == null) {
                    sInstance = new AppLifecycleListener(application);
                    application.registerActivityLifecycleCallbacks(sInstance);
                }
            }
        }
    }

    /**
     * Matches by reference identity and removes only the first match.
     */
    private void removeActivityFromList(Activity activity) {
        Iterator activityListIterator = this.mActivityList.iterator();
        while (activityListIterator.hasNext()) {
            if (((Activity) ((WeakReference) activityListIterator.next()).get()) == activity) {
                activityListIterator.remove();
                return;
            }
        }
    }

    /**
     * Drops entries whose activity has already been collected, so the list does not fill with
     * empty references.
     */
    private void removeGarbageCollectedReferences() {
        Iterator activityListIterator = this.mActivityList.iterator();
        while (activityListIterator.hasNext()) {
            if (((WeakReference) activityListIterator.next()).get() == null) {
                activityListIterator.remove();
            }
        }
    }

    /**
     * Does nothing when the application is of any other type.
     */
    private void setCurrentActivity(Activity activity) {
        if (this.application instanceof BuellerApplication) {
            ((BuellerApplication) this.application).setCurrentActivity(activity);
        }
    }

    public void addListener(AppVisibilityListener listener) {
        this.mListeners.add(listener);
    }

    /**
     * Returns the live list, not a copy; each element is a WeakReference whose get() may return
     * null.
     */
    public List getActivityList() {
        return this.mActivityList;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        removeActivityFromList(activity);
    }

    public void onActivityPaused(Activity activity) {
        setCurrentActivity(null);
    }

    /**
     * Stale entries are cleared and any earlier entry for this activity is removed before
     * appending, so each activity appears once and the last resumed sits at the end.
     */
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        removeGarbageCollectedReferences();
        removeActivityFromList(activity);
        this.mActivityList.add(new WeakReference(activity));
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Only the 0→1 transition fires onBecameForeground; later starts just log the count.
     */
    public void onActivityStarted(Activity activity) {
        boolean creatingFirstActivity = this.mActivityCount == 0;
        this.mActivityCount++;
        if (creatingFirstActivity) {
            if (Utils.isSafeLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "went foreground Activities: " + this.mActivityCount);
            }
            // Listeners run off the lifecycle thread; each call is guarded so one throwing
            // listener does not stop the rest.
            AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new Runnable() {
                public void run() {
                    for (AppVisibilityListener listener : AppLifecycleListener.this.mListeners) {
                        try {
                            listener.onBecameForeground();
                        } catch (Exception e) {
                            UnhandledException.onException(AppLifecycleListener.TAG, e, "Listener threw exception!");
                        }
                    }
                }
            });
        } else if (Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "still foreground Activities: " + this.mActivityCount);
        }
    }

    public void onActivityStopped(Activity activity) {
        // Reaching zero here is the only place onBecameBackground is fired.
        this.mActivityCount--;
        if (this.mActivityCount == 0) {
            if (Utils.isSafeLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "went background Activities: " + this.mActivityCount);
            }
            AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new Runnable() {
                public void run() {
                    for (AppVisibilityListener listener : AppLifecycleListener.this.mListeners) {
                        try {
                            listener.onBecameBackground();
                        } catch (Exception e) {
                            Log.e(AppLifecycleListener.TAG, "Listener threw exception!", e);
                        }
                    }
                }
            });
            return;
        }
        if (Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "still foreground Activities: " + this.mActivityCount);
        }
    }

    public void removeListener(AppVisibilityListener listener) {
        // The empty check only skips the remove call; removing an absent listener changes nothing.
        if (!this.mListeners.isEmpty()) {
            this.mListeners.remove(listener);
        }
    }
}
