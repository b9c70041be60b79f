// Stand-in for the device's recommendations service (outside code, not on this host): the
// recommendations posted in this process, by id and package. Nothing is posted until an app
// (or a test) posts one.
package com.amazon.media.recommendations;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RecommendationStore {
    /** A posted recommendation with the package that posted it. */
    public static final class Entry {
        public final int id;
        public final String packageName;
        public final Recommendation recommendation;

        Entry(int id, String packageName, Recommendation recommendation) {
            this.id = id;
            this.packageName = packageName;
            this.recommendation = recommendation;
        }
    }

    private static final Map<Integer, Entry> sEntries = new LinkedHashMap<>();

    private RecommendationStore() {
    }

    public static synchronized void post(int id, String packageName, Recommendation recommendation) {
        sEntries.put(id, new Entry(id, packageName, recommendation));
    }

    static synchronized void remove(int[] ids) {
        for (int id : ids) {
            sEntries.remove(id);
        }
    }

    public static synchronized List<Entry> entries() {
        return new ArrayList<>(sEntries.values());
    }
}
