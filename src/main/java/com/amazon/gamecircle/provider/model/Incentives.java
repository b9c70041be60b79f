/*
 * Wraps an XP reward as an immutable object whose equality and hash depend only on xp. It is built
 * from badge incentive lists, recommendation incentive lists, or a raw number. The two list
 * factories differ when no XP entry exists: the badge one throws, while the recommendation one
 * falls back to 0.
 */
package com.amazon.gamecircle.provider.model;

import com.amazon.gamecircle.ux.types.badges.IncentiveForBadge;
import com.amazon.gamecircle.ux.types.recommendations.RecommendationIncentive;

import java.util.List;

public class Incentives {
    /**
     * The shared instance returned by empty(); by value it equals any other Incentives holding 0
     * XP.
     */
    private static final Incentives EMPTY_INCENTIVES = new Incentives(0);
    private int xp;

    private Incentives() {}

    private Incentives(int xp) {
        this.xp = xp;
    }

    public int getXP() {
        return xp;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + xp;
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
				boolean equal = true;
				return equal;
			}
        if (obj == null) {
				boolean equal = false;
				return equal;
			} 
        if (getClass() != obj.getClass()) {
				boolean equal = false;
				return equal;
			}
        Incentives other = (Incentives) obj;
        if (xp != other.xp) {
				boolean equal = false;
				return equal;
			}

		boolean equal = true;
		return equal;
	}

    /**
     * Throws IllegalArgumentException for a null or empty list. It then takes the first XP-typed
     * entry and parses its string value with parseInt, which throws NumberFormatException for a
     * non-numeric value. It throws again if no entry is XP. For example, entries [other, XP "50",
     * XP "75"] give 50.
     */
    static public Incentives createFromIncentiveForBadge(List<IncentiveForBadge> incentivesSource) {
        if (incentivesSource == null || incentivesSource.size() < 1) {
            throw new IllegalArgumentException("incentiveSource is null");
        }

        // Boxed so that null can mean no XP entry was found, kept apart from a real value of 0.
        Integer xp = null;

        for (IncentiveForBadge incentiveSource : incentivesSource) {
            if (incentiveSource.getIncentiveType() == IncentiveForBadge.IncentiveType.XP) {
                xp = Integer.parseInt(incentiveSource.getIncentiveValue());
                break;
            }
        }

        if (xp == null) {
            throw new IllegalArgumentException("Could not find an IncentiveType.XP");
        }
        return new Incentives(xp);
    }

    /**
     * Uses the same null and empty check as the badge factory. It skips null entries, takes the
     * first XP entry's int value, and returns 0 XP instead of throwing when none is found.
     */
    static public Incentives createFromRecommendationIncentive( List<RecommendationIncentive> incentivesSource) {
        if (incentivesSource == null || incentivesSource.size() < 1) {
            throw new IllegalArgumentException("incentiveSource is null");
        }

        int xp = 0;

        for (RecommendationIncentive incentiveSource : incentivesSource) {
            if (incentiveSource != null && incentiveSource.getType() == RecommendationIncentive.RecommendationIncentiveType.XP) {
                xp = incentiveSource.getValue();
                break;
            }
        }

        return new Incentives(xp);
    }

    static public Incentives createFromXpValue(int xp) {
        return new Incentives(xp);
    }
    
    static public Incentives empty(){
    	return EMPTY_INCENTIVES;
    }
}
