// Stand-in for the device's recommendations service client (outside code): the side that removes
// posted recommendations by id. The service is not on this host; the manager works on the
// recommendations held in this process (RecommendationStore) and reports itself connected.
package com.amazon.media.recommendations;

import android.content.Context;

public class RecommendationManager {
    public RecommendationManager(Context context, ServiceStateListener listener) {
        listener.onConnected();
    }

    public void removeRecommendations(int[] ids) {
        RecommendationStore.remove(ids);
    }
}
