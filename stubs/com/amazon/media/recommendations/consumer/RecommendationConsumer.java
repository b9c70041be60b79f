// Stand-in for the device's recommendations service client (outside code): the side that reads a
// row's recommendations. The service is not on this host; the consumer keeps each row's config
// and answers from the recommendations held in this process (RecommendationStore), taking those
// posted by the row's packages. A row with no config is unknown to it (null).
package com.amazon.media.recommendations.consumer;

import android.content.Context;

import com.amazon.media.recommendations.RecommendationStore;
import com.amazon.media.recommendations.ServiceStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendationConsumer {
    private final Map<String, RecommendationConfig> mConfigs = new HashMap<>();

    public RecommendationConsumer(Context context, ServiceStateListener listener) {
        listener.onConnected();
    }

    public synchronized void addRecommendationsConfig(List<RecommendationConfig> configs) {
        for (RecommendationConfig config : configs) {
            mConfigs.put(config.getUniqueRowId(), config);
        }
    }

    public synchronized void removeRecommendationsConfig(List<String> uniqueRowIds) {
        for (String id : uniqueRowIds) {
            mConfigs.remove(id);
        }
    }

    public List<RecommendationsResult> getRecommendations(String uniqueRowId) {
        final RecommendationConfig config;
        synchronized (this) {
            config = mConfigs.get(uniqueRowId);
        }
        if (config == null) {
            return null;
        }
        List<RecommendationsResult> results = new ArrayList<>();
        for (RecommendationStore.Entry entry : RecommendationStore.entries()) {
            for (PackageInfo pkg : config.getIncludedPackageList()) {
                if (entry.packageName.equals(pkg.getName())) {
                    results.add(new RecommendationsResult(entry.id, pkg, entry.recommendation, null, null));
                    break;
                }
            }
        }
        return results;
    }
}
