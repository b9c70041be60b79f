package com.amazon.tv.carousel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel's region of interest tells its listeners of a new range only when the outermost
 * transaction ends with a changed range.
 */
public class RegionOfInterestTest {

    @Test
    public void listenersHearOnlyTheOutermostChangedRange() {
        final RegionOfInterest roi = new RegionOfInterest();
        final List<String> heard = new ArrayList<>();
        roi.addListener(new RegionOfInterestListener() {
            @Override
            public void onRegionOfInterestChanged(int start, int end) {
                heard.add(start + "-" + end);
            }
        });

        roi.startTransaction();
        roi.startTransaction();
        roi.endTransaction(2, 6);   // inner end: not applied
        roi.endTransaction(3, 7);   // outermost end: applied and told
        roi.startTransaction();
        roi.endTransaction(3, 7);   // unchanged: nobody told
        roi.endTransaction(0, 1);   // no open transaction: ignored

        assertEquals(1, heard.size());
        assertEquals("3-7", heard.get(0));
        assertEquals(3, roi.first);
        assertEquals(7, roi.second);
    }
}
