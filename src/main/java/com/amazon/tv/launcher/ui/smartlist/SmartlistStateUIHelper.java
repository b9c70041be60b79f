/*
 * Translates a smartlist item's state into the watchlist action state for that item. Three shared
 * ResourceSet constants each wrap one WatchlistHelper.WatchlistState. When the enum is
 * initialised, the WATCHLIST constant builds a lookup table from item states to those constants,
 * and getWatchlistState reads that table. Items that are being added or removed resolve to the
 * state they are moving toward, so IS_ADDING_TO_LIST already yields REMOVE_FROM_LIST.
 */
package com.amazon.tv.launcher.ui.smartlist;

import com.amazon.tv.launcher.util.WatchlistHelper;

import java.util.HashMap;
import java.util.Map;

public final class SmartlistStateUIHelper {

    /**
     * Shared by several table entries; for example, IS_IN_LIST and IS_ADDING_TO_LIST both point to
     * this one instance.
     */
    private static final ResourceSet removeFrom = new ResourceSet(WatchlistHelper.WatchlistState.REMOVE_FROM_LIST);
    private static final ResourceSet addTo = new ResourceSet(WatchlistHelper.WatchlistState.ADD_TO_LIST);
    private static final ResourceSet loading = new ResourceSet(WatchlistHelper.WatchlistState.LOADING);

    public enum Smartlist {
        WATCHLIST(
                createEntry(GlobalSmartlist.SmartlistItemState.IS_IN_LIST, removeFrom),
                createEntry(GlobalSmartlist.SmartlistItemState.IS_ADDING_TO_LIST, removeFrom),
                createEntry(GlobalSmartlist.SmartlistItemState.IS_NOT_IN_LIST, addTo),
                createEntry(GlobalSmartlist.SmartlistItemState.IS_REMOVING_FROM_LIST, addTo),
                createEntry(GlobalSmartlist.SmartlistItemState.NOT_LOADED, loading));

        private final Map<GlobalSmartlist.SmartlistItemState, ResourceSet> mStatesToResourceMap = new HashMap<>();

        /**
         * Entries are put in argument order, so if a state were passed twice, the later
         * ResourceSet would replace the earlier one.
         */
        Smartlist(StateResourceSet... entries) {
            for (StateResourceSet entry : entries) {
                mStatesToResourceMap.put(entry.getKey(), entry.getValue());
            }
        }

        private static StateResourceSet createEntry(GlobalSmartlist.SmartlistItemState state, ResourceSet resource) {
            return new StateResourceSet(state, resource);
        }

        /**
         * Returns null when the state has no entry, including a null state, because HashMap.get
         * gives null for a missing key.
         */
        public WatchlistHelper.WatchlistState getWatchlistState(GlobalSmartlist.SmartlistItemState state) {
            final ResourceSet set = mStatesToResourceMap.get(state);
            return set == null ? null : set.getWatchlistState();
        }

        /**
         * Immutable pair that carries one state-to-ResourceSet table entry into the enum
         * constructor.
         */
        static class StateResourceSet {

            private final GlobalSmartlist.SmartlistItemState mState;
            private final ResourceSet mResourceSet;

            public StateResourceSet(GlobalSmartlist.SmartlistItemState state, ResourceSet set) {
                mState = state;
                mResourceSet = set;
            }

            public GlobalSmartlist.SmartlistItemState getKey() {
                return mState;
            }

            public ResourceSet getValue() {
                return mResourceSet;
            }
        }
    }

    public static class ResourceSet {
        private final WatchlistHelper.WatchlistState mWatchlistState;

        /**
         * Private, so instances can only be created inside SmartlistStateUIHelper; here that means
         * the three constants above.
         */
        private ResourceSet(WatchlistHelper.WatchlistState state) {
            mWatchlistState = state;
        }

        public WatchlistHelper.WatchlistState getWatchlistState() {
            return mWatchlistState;
        }
    }
}
