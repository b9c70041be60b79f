/*
 * Broadcasts user navigation events from one eagerly created instance: components register
 * listeners, and reportUserNavigated passes the MAJOR or MINOR size to each registered listener in
 * the order they were added.
 */
package com.amazon.tv.util;

import java.util.ArrayList;

public class UserNavigationTracker {

    public enum NavigationSize {
        MAJOR,

        MINOR
    }

    public interface OnUserNavigatedListener {
        void onUserNavigated(NavigationSize navigationSize);
    }

    private static final UserNavigationTracker sInstance =
            new UserNavigationTracker();

    /**
     * Duplicates are kept, so a listener added twice is called twice; remove drops only its first
     * occurrence.
     */
    private final ArrayList mListeners = new ArrayList();

    private UserNavigationTracker() {}

    public static UserNavigationTracker getInstance() {
        return sInstance;
    }

    public void addOnUserNavigatedListener(OnUserNavigatedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnUserNavigatedListener(OnUserNavigatedListener listener) {
        mListeners.remove(listener);
    }

    public void reportUserNavigated(NavigationSize navigationSize) {
        for (int i = 0; i < mListeners.size(); i++) {
            ((OnUserNavigatedListener) mListeners.get(i)).onUserNavigated(navigationSize);
        }
    }
}
