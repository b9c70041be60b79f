/*
 * Routes caching requests to a caching system chosen by the item's class and remembers which
 * system and item are currently being cached. Lookup walks up the item's superclasses to the
 * nearest registered class. Dwell events start caching when the presentation config allows it, and
 * subscription signups are rebroadcast as a permission-guarded intent. mCurrentCacher and
 * mCurrentContent are set together by startCachingItem and cleared together by releaseCaching and
 * transitionToApplication.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.eventbus.MbModelDwellEvent;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class ContentCachingManager {
    private static final String SUBSCRIPTION_CHANGE_INTENT_ACTION = "com.amazon.tv.action.SUBSCRIPTION_CHANGE";
    private static final String SUBSCRIPTION_CHANGE_PERMISSION = "com.amazon.tv.permission.SUBSCRIPTION_CHANGE";
    private static final String TAG = ContentCachingManager.class.getSimpleName();
    private final HashMap<Class<?>, IContentCaching> mClassMap = new HashMap<>();
    private IContentCaching mCurrentCacher;
    private Item mCurrentContent;
    /**
     * Resolved from Dependencies whenever either constructor runs, so Dependencies must be ready
     * before this manager is built.
     */
    private final PresentationConfig mPresentationConfig = Dependencies.get().getPresentationConfig();

    ContentCachingManager() {
    }

    /**
     * Registers the AIV and shopping caching systems before asking the AIV manager to schedule its
     * initial release.
     */
    public ContentCachingManager(AivContentCachingManager aivContentCachingManager) {
        addClassContentCaching(aivContentCachingManager);
        addClassContentCaching(new ShoppingContentCachingManager());
        aivContentCachingManager.scheduleInitialRelease();
    }

    /**
     * A later registration for the same item class replaces the earlier one.
     */
    synchronized void addClassContentCaching(IContentCaching contentCaching) {
        this.mClassMap.put(contentCaching.getItemClass(), contentCaching);
    }

    <T> IContentCaching<T> getCachingSystem(Item item) {
        Class<?> itemClazz = item.getClass();
        IContentCaching cachingSystem = null;
        // Walk up the class hierarchy until a registered caching system is found
        do {
            cachingSystem = this.mClassMap.get(itemClazz);
            itemClazz = itemClazz.getSuperclass();
            if (cachingSystem != null) {
                break;
            }
        } while (itemClazz != null);
        return cachingSystem;
    }

    Context getContext() {
        return BuellerApplication.getApplication();
    }

    @Subscribe
    public void onDwellEvent(MbModelDwellEvent event) {
        if (this.mPresentationConfig.shouldContentCacheOnDwell(event.getSource()) && Item.class.isAssignableFrom(event.getModel().getClass())) {
            startCachingItem((Item) event.getModel(), null);
        }
    }

    @Subscribe
    public void onSubscriptionSignup(SubscriptionSignupEvent e) {
        getContext().sendBroadcast(new Intent(SUBSCRIPTION_CHANGE_INTENT_ACTION), SUBSCRIPTION_CHANGE_PERMISSION);
    }

    public synchronized void releaseCaching(ObjectCallback<Boolean> callback) {
        // With nothing being cached, the callback gets true at once. Otherwise the callback is
        // handed to the cacher's releaseControl and the current state is cleared.
        if (this.mCurrentCacher == null || this.mCurrentContent == null) {
            if (callback != null) {
                callback.onCallback(true);
            }
        } else {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Start cache release " + Util.getItemLogString(this.mCurrentContent));
            }
            this.mCurrentCacher.releaseControl(callback);
            this.mCurrentCacher = null;
            this.mCurrentContent = null;
        }
    }

    /**
     * When no caching system matches, the callback receives false and the current state is left
     * unchanged.
     */
    public synchronized void startCachingItem(Item item, ObjectCallback<Boolean> callback) {
        IContentCaching<Item> cachingSystem = getCachingSystem(item);
        if (cachingSystem != null) {
            Log.i(TAG, "Start caching item");
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Start caching " + Util.getItemLogString(item));
            }
            cachingSystem.startCachingItem(item, callback);
            this.mCurrentCacher = cachingSystem;
            this.mCurrentContent = item;
        } else if (callback != null) {
            callback.onCallback(false);
        }
    }

    public synchronized void transitionToApplication() {
        // Clears the current state without calling releaseControl, leaving the handoff to the
        // cacher.
        if (this.mCurrentCacher != null) {
            Log.d(TAG, "Transition to application");
            this.mCurrentCacher.transitionToApplication();
            this.mCurrentCacher = null;
            this.mCurrentContent = null;
        }
    }

    public void transitionWithinLauncher() {
        // Reads the field once into a local so the null check and the call use the same reference.
        // This method is not synchronized and keeps the current state.
        IContentCaching currentCacher = this.mCurrentCacher;
        if (currentCacher != null) {
            currentCacher.transitionWithinLauncher();
        }
    }
}
