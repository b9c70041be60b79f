package com.amazon.tv.launcher.ui.sceneflow.observable;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads the unread and undismissed notification counts off the main thread and pushes them to the
 * registered observers. It listens for provider changes while resumed, stops on pause, and shuts
 * down for good on destroy.
 */
public class NotificationCountObservable extends SceneNodeLifecycleObserver {
    /**
     * Changes are watched at this URI, but the counts are read from the NotificationCenterContract
     * URIs.
     */
    private static final Uri LISTEN_CONTENT_URI = Uri.parse("content://com.amazon.device.sale.provider/notification");
    private static final String TAG = NotificationCountObservable.class.getSimpleName();
    private final Context mContext;
    private final ContentObserver mContentObserver;
    private final ContentResolver mContentResolver;
    /**
     * Both counts start at 0. Each keeps its previous value when a query fails or is skipped.
     */
    private int mLastUnDmismissedCount;
    private int mLastUnReadCount;
    private Set<NotificationUnDismissedCountObserver> mNotificationCountUnDismissedObservers;
    private Set<NotificationUnReadCountObserver> mNotificationCountUnReadObservers;
    private AsyncTask<Void, ?, ?> mRefreshNotificationCountTask;
    private boolean mShutdown;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    public interface NotificationCountObserver {
    }

    public interface NotificationUnDismissedCountObserver extends NotificationCountObserver {
        void onNotificationUnDismissedCountUpdated(int unDismissedCount);
    }

    public interface NotificationUnReadCountObserver extends NotificationCountObserver {
        void onNotificationUnReadCountUpdated(int unReadCount);
    }

    private class NotificationsObserver extends ContentObserver {
        public NotificationsObserver(Handler handler) {
            super(handler);
        }

        /**
         * Both overloads run a full refresh. The uri and selfChange arguments are ignored.
         */
        public void onChange(boolean selfChange) {
            NotificationCountObservable.this.refreshNotificationCount();
        }

        public void onChange(boolean selfChange, Uri uri) {
            NotificationCountObservable.this.refreshNotificationCount();
        }
    }

    public static final class NotificationCenterContract {
        public static final Uri BASE_CONTENT_URI = Uri.parse("content://com.amazon.tv.notificationcenter.provider.NotificationCountProvider");
        public static final Uri CONTENT_URI_UNDISMISSED = Uri.parse(BASE_CONTENT_URI + "/undismissed/count");
        public static final Uri CONTENT_URI_UNREAD = Uri.parse(BASE_CONTENT_URI + "/unread/count");

        private NotificationCenterContract() {
        }
    }

    /**
     * Replays the current lifecycle state so an instance created mid-lifecycle catches up. RESUME
     * registers the provider observer and starts a refresh. DESTROY marks it shut down, so later
     * add and lifecycle calls throw IllegalArgumentException.
     */
    public NotificationCountObservable(Context context, SceneNodeLifecycleObservable observable) {
        mSceneNodeLifecycleObservable = observable;
        mContext = context;
        mContentResolver = context.getContentResolver();
        // Handler() binds to the calling thread's Looper, so onChange runs on that thread.
        // Constructing this on a thread without a Looper throws.
        mContentObserver = new NotificationsObserver(new Handler());
        mSceneNodeLifecycleObservable.registerObserver(this);
        this.mNotificationCountUnDismissedObservers = new HashSet();
        this.mNotificationCountUnReadObservers = new HashSet();
        this.mLastUnDmismissedCount = 0;
        this.mLastUnReadCount = 0;
        this.mShutdown = false;
        SceneNodeLifecycleObservable.LifecycleEvent event = this.mSceneNodeLifecycleObservable.getCurrentState();
        if (event != null) {
            switch (event) {
                case CREATE:
                case PAUSE:
                    onCreate();
                    return;
                case RESUME:
                    onCreate();
                    onResume();
                    return;
                case DESTROY:
                    this.mShutdown = true;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a superseded refresh
     * never updates the counts or notifies anyone.
     */
    private void cancelRefreshNotificationCount() {
        if (this.mRefreshNotificationCountTask != null) {
            this.mRefreshNotificationCountTask.cancel(true);
        }
    }

    private void notifyNotificationCountUpdate(int unReadCount, int unDismissedCount) {
        if (this.mNotificationCountUnReadObservers.size() > 0) {
            for (NotificationUnReadCountObserver observer : this.mNotificationCountUnReadObservers) {
                observer.onNotificationUnReadCountUpdated(unReadCount);
            }
        }
        if (this.mNotificationCountUnDismissedObservers.size() > 0) {
            for (NotificationUnDismissedCountObserver observer : this.mNotificationCountUnDismissedObservers) {
                observer.onNotificationUnDismissedCountUpdated(unDismissedCount);
            }
        }
    }

    /**
     * Each refresh cancels the one in flight, so only the latest result is delivered. Which counts
     * to query is fixed here. A count with no observers at this moment is skipped and reported as
     * -1.
     */
    private void refreshNotificationCount() {
        cancelRefreshNotificationCount();
        final boolean refreshReadCount = this.mNotificationCountUnReadObservers.size() > 0;
        final boolean refreshDismissCount = this.mNotificationCountUnDismissedObservers.size() > 0;
        this.mRefreshNotificationCountTask = new AsyncTask<Void, Void, Pair<Integer, Integer>>() {
            // Returns -1 when the count cannot be read.
            private int getCount(Uri countUri) {
                // Stays -1 when the cursor is null or empty, or when the query throws. Otherwise
                // it is the first column of the first row.
                int notificationCount = -1;
                Cursor cursor = null;
                try {
                    cursor = mContext.getContentResolver().query(countUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        notificationCount = cursor.getInt(0);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to get notification count!", e);
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                return notificationCount;
            }

            private int getUnDismissedCount() {
                return getCount(NotificationCenterContract.CONTENT_URI_UNDISMISSED);
            }

            private int getUnReadCount() {
                return getCount(NotificationCenterContract.CONTENT_URI_UNREAD);
            }

            protected Pair<Integer, Integer> doInBackground(Void... params) {
                // first = unread, second = undismissed.
                return new Pair(Integer.valueOf(refreshReadCount ? getUnReadCount() : -1), Integer.valueOf(refreshDismissCount ? getUnDismissedCount() : -1));
            }

            protected void onPostExecute(Pair<Integer, Integer> retVal) {
                // Negative values keep the cached count, but observers are still notified. For
                // example, results (-1, 3) notify (previous unread, 3).
                if (((Integer) retVal.first).intValue() >= 0) {
                    NotificationCountObservable.this.mLastUnReadCount = ((Integer) retVal.first).intValue();
                }
                if (((Integer) retVal.second).intValue() >= 0) {
                    NotificationCountObservable.this.mLastUnDmismissedCount = ((Integer) retVal.second).intValue();
                }
                NotificationCountObservable.this.notifyLastCount();
            }
        };
        this.mRefreshNotificationCountTask.execute(new Void[0]);
    }

    public void addUnDismissedNotificationCountObserver(NotificationUnDismissedCountObserver observer) {
        // Throws IllegalArgumentException after onDestroy.
        Preconditions.checkArgument(!this.mShutdown);
        this.mNotificationCountUnDismissedObservers.add(observer);
    }

    public void addUnReadNotificationCountObserver(NotificationUnReadCountObserver observer) {
        Preconditions.checkArgument(!this.mShutdown);
        this.mNotificationCountUnReadObservers.add(observer);
    }

    public void notifyLastCount() {
        notifyNotificationCountUpdate(this.mLastUnReadCount, this.mLastUnDmismissedCount);
    }

    public void onCreate() {
        Preconditions.checkArgument(!this.mShutdown);
    }

    public void onDestroy() {
        this.mSceneNodeLifecycleObservable.unregisterObserver(this);
        this.mNotificationCountUnReadObservers.clear();
        this.mNotificationCountUnDismissedObservers.clear();
        this.mShutdown = true;
    }

    public void onPause() {
        Preconditions.checkArgument(!this.mShutdown);
        // Stops listening, then cancels the pending refresh, so no counts are delivered while
        // paused.
        this.mContext.getContentResolver().unregisterContentObserver(this.mContentObserver);
        cancelRefreshNotificationCount();
    }

    public void onResume() {
        Preconditions.checkArgument(!this.mShutdown);
        try {
            // true also reports changes to URIs below LISTEN_CONTENT_URI.
            this.mContentResolver.registerContentObserver(LISTEN_CONTENT_URI, true, this.mContentObserver);
        } catch (SecurityException se) {
            Log.e(TAG, "Error registering content observer at " + LISTEN_CONTENT_URI, se);
            // When registration is refused, no refresh runs, and observers keep the last counts
            // until the next resume.
            return;
        }
        refreshNotificationCount();
    }

    /**
     * Takes the base type so one call removes the observer from both sets. Removing an observer
     * that is not registered does nothing.
     */
    public void unRegisterNotificationCountObserver(NotificationCountObserver observer) {
        this.mNotificationCountUnDismissedObservers.remove(observer);
        this.mNotificationCountUnReadObservers.remove(observer);
    }
}
