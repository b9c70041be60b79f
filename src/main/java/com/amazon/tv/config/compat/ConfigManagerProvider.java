/*
 * Keeps one IConfigManager per app config id in a process-wide map and calls registered listeners
 * when one is stored. init builds defaults from the given config values and asks
 * ConfigManagerFactory for a manager. Depending on isWaitTillSyncComplete, the manager is stored
 * either on load completion or on a sync outcome, whether success or failure. Storing goes through
 * setConfigManager, which updates the map under LOCK_OBJECT and then notifies a snapshot of the
 * listeners outside the lock. addAndNotifyListener registers a listener, and if a manager already
 * exists it notifies every listener for that id at once.
 */
package com.amazon.tv.config.compat;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.config.ConfigManagerFactory;
import com.amazon.tv.config.DefaultConfigBuilder;
import com.amazon.tv.config.IConfigManager;
import com.amazon.tv.config.IConfigValue;
import com.amazon.tv.config.ILoadListener;
import com.amazon.tv.config.ISyncListener;
import com.amazon.tv.config.factory.RemoteConfigurationAndroidClientContextDecorator_Factory;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class ConfigManagerProvider {
	private static final String TAG = Utils.safeTag(ConfigManagerProvider.class.getSimpleName());
	
	public interface IConfigManagerChangedListener {
		void onConfigChanged(final String appConfigId, final IConfigManager configManager);
	}
	
	private ConfigManagerProvider() { } // intentionally empty
	
	/**
	 * Single monitor guarding both maps; every read and write of them happens in a block
	 * synchronized on it.
	 */
	private static final Object LOCK_OBJECT = new Object();
	/**
	 * Maps each app config id to its IConfigManager. An entry appears only through
	 * setConfigManager, and a later call for the same id replaces the earlier manager.
	 */
	private static final Map CONFIG_MAP = new HashMap(1);
	/**
	 * Maps each app config id to its listener list. The list is created on first registration and
	 * is never removed.
	 */
	private static final Map LISTENERS_MAP = new HashMap(1);
	
	public static void addAndNotifyListener(final String appConfigId, final IConfigManagerChangedListener listener) {
		synchronized(LOCK_OBJECT) {
			if(!LISTENERS_MAP.containsKey(appConfigId)) {
				LISTENERS_MAP.put(appConfigId, new ArrayList(1));
			}
			final List listeners = (List)LISTENERS_MAP.get(appConfigId);
			
			// A listener already in the list, judged by equals, is not added again, so it is
			// called once per notification.
			if(!listeners.contains(listener)) {
				listeners.add(listener);
			}
			
			// notifyListeners re-enters LOCK_OBJECT, which Java monitors allow. On this path the
			// callbacks run while the lock is held, unlike the path through setConfigManager.
			if(CONFIG_MAP.containsKey(appConfigId)) {
				notifyListeners(appConfigId, (IConfigManager)CONFIG_MAP.get(appConfigId));
			}
			
			LOCK_OBJECT.notifyAll();
		}
	}
	
	/**
	 * Returns null until a manager has been stored for the id, for example before init's callbacks
	 * fire. The Setting classes pass this result straight to their getters.
	 */
	public static IConfigManager getConfigManager(final String appConfigId) {
		synchronized(LOCK_OBJECT) {
			return (IConfigManager)CONFIG_MAP.get(appConfigId);
		}
	}
	
	/**
	 * Returns at once if a manager is already stored for the id. Otherwise it returns after
	 * requesting one, and the manager arrives later through the callbacks.
	 */
	public static void init(final Context context, final String appConfigId, final Collection configValues, final boolean isWaitTillSyncComplete, final ILoadListener loadListener, final IMetricsReporter metricsReporter) throws JSONException {
		synchronized(LOCK_OBJECT) {
			if(CONFIG_MAP.containsKey(appConfigId)) {
				return;
			}
			
			LOCK_OBJECT.notifyAll();
		}
		
		// Every value from configValues goes into the builder, and a null configValues throws
		// NullPointerException at iterator().
		final DefaultConfigBuilder configBuilder = new DefaultConfigBuilder();
		final Iterator iter = configValues.iterator();
		while(iter.hasNext()) {
			final IConfigValue configValue = (IConfigValue)iter.next();
			configBuilder.add(configValue);
		}
		
		// loadListener and metricsReporter go to the factory unchanged; the two inline listeners
		// only decide when to store the manager.
		ConfigManagerFactory.obtainConfigManager(context.getApplicationContext(), configBuilder.build(), appConfigId, null, new ILoadListener() {
			@Override
			public void onLoadCompleted(IConfigManager configManager) {
				// When isWaitTillSyncComplete is false, the locally loaded manager is stored
				// straight away and the sync callbacks do nothing. When it is true, storing waits
				// for sync.
				if(!isWaitTillSyncComplete) {
					setConfigManager(appConfigId, configManager);
				}
			}
		}, new ISyncListener() {
			
			@Override
			public void onSyncFailed(IConfigManager configManager) {
				// A failed sync still stores the manager, so waiting for sync ends with a stored
				// manager whether or not the sync succeeded.
				if(isWaitTillSyncComplete) {
					setConfigManager(appConfigId, configManager);
				}
			}
			
			@Override
			public void onSyncSuccessful(IConfigManager configManager) {
				if(isWaitTillSyncComplete) {
					setConfigManager(appConfigId, configManager);
				}
			}
		}, new RemoteConfigurationAndroidClientContextDecorator_Factory(), loadListener, metricsReporter);
	}
	
	/**
	 * Copies the listener list under the lock and iterates over the copy, so a callback may
	 * register more listeners without a ConcurrentModificationException. A missing or empty list
	 * only produces a log line.
	 */
	private static void notifyListeners(final String appConfigId, final IConfigManager configManager) {
		Log.i(TAG, "Notifying listeners of config change.");
		final List listeners;
		synchronized(LOCK_OBJECT) {
			final List registered = (List)LISTENERS_MAP.get(appConfigId);
			listeners = registered == null ? null : new ArrayList(registered);
		}
		if(listeners == null || listeners.isEmpty()) {
			Log.i(TAG, "No listeners to notify.");
			return;
		}
		
		final Iterator iter = listeners.iterator();
		while(iter.hasNext()) {
			final IConfigManagerChangedListener listener = (IConfigManagerChangedListener)iter.next();
			listener.onConfigChanged(appConfigId, configManager);
		}
	}
	
	/**
	 * The map is updated before listeners are notified, so a listener calling getConfigManager
	 * sees the new manager. Notification runs outside the lock.
	 */
	private static void setConfigManager(final String appConfigId, final IConfigManager configManager) {
		synchronized(LOCK_OBJECT) {
			CONFIG_MAP.put(appConfigId, configManager);
			LOCK_OBJECT.notifyAll();
		}
		
		notifyListeners(appConfigId, configManager);
	}
}
