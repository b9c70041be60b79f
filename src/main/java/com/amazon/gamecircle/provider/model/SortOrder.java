package com.amazon.gamecircle.provider.model;

/**
 * Specifies the way to order scores.
 * 
 */
public enum SortOrder {
    
    /**
     * Ascending sorting.
     */
    ASCENDING {

        @Override
        public int compare(long lhs, long rhs) {
            // Compares directly rather than subtracting, which could overflow for far-apart longs
            // such as Long.MAX_VALUE and -1. Results are only -1, 0 or 1.
            if (lhs > rhs) {
                return -1;
            }
            else if (rhs > lhs) {
                return 1;
            }
            else {
                return 0;
            }
        }
        
    },
    
    /**
     * Descending sorting.
     */
    DESCENDING {

        @Override
        public int compare(long lhs, long rhs) {
            // Mirror image of ASCENDING: each nonzero result has the opposite sign.
            if (lhs > rhs) {
                return 1;
            }
            else if (rhs > lhs) {
                return -1;
            }
            else {
                return 0;
            }
        }
        
    };

    
    /**
     * Compares two scores with respect to the specified sort order.
     * 
     * @param lhs Val to be compared
     * @param rhs Val to be compared
     * 
     * @return a negative number, 0 or a positive number; 0 if both scores are equal.
     */
    public abstract int compare(long lhs, long rhs);
}
