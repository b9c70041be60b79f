/*
 * Orders IRanked items by ascending getRank() with nulls first: two nulls compare equal and a null
 * sorts before any non-null. INSTANCE is a stateless shared instance.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.model.IRanked;

import java.util.Comparator;

public class RankComparator implements Comparator<IRanked> {
    public static final RankComparator INSTANCE = new RankComparator();

    public int compare(IRanked r1, IRanked r2) {
        if (r1 == null && r2 == null) {
            return 0;
        }
        if (r1 == null) {
            return -1;
        }
        if (r2 == null) {
            return 1;
        }
        return Integer.compare(r1.getRank(), r2.getRank());
    }
}
