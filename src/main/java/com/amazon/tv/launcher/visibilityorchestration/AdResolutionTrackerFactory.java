/*
 * Gives out one shared tracker that turns ad image load results into visibility orchestration
 * events, posted to the VisibilityOrchestrator singleton as resolved or failed for the ad's unique
 * id.
 */
package com.amazon.tv.launcher.visibilityorchestration;

import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;

public class AdResolutionTrackerFactory {

    /**
     * It holds no state, so one instance serves every caller.
     */
    private static final AdResolutionTracker INSTANCE = new AdResolutionTracker() {

        @Override
        public void onImageLoadFailed(String adUniqueId) {
            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.failed(adUniqueId)
            );
        }

        @Override
        public void onImageResolved(String adUniqueId) {
            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.resolved(adUniqueId)
            );
        }
    };

    public static AdResolutionTracker getInstance() {
        return INSTANCE;
    }
}
