package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.model.Item;

/**
 * Base listener whose hooks all do nothing; subclasses override only the events they need.
 */
public class AivPlaybackListener {
	
	/**
	 * Notification that playback has started for a particular Item
	 */
	public void onPlaybackStarted(Item item) {
	}

	/**
	 * Notification that user purchased something 
	 */
	public void onUserPurchased(Item item) {
	}
	
	/**
	 * Called instead of onPlaybackStarted when the start-playback intent's fling extra is true.
	 */
	public void onFlingEvent(Item item) {
	}

}
