// Stand-in for the GameCircle service types: keys of a recommendation action's context.
package com.amazon.gamecircle.ux.types.recommendations;

public final class RecommendationInteraction {
    private RecommendationInteraction() {
    }

    public enum RecommendationInteractionContextKeys {
        PACKAGENAME
    }
}
