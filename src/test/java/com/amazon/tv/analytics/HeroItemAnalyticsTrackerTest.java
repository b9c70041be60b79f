package com.amazon.tv.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The featured rotator's analytics: each event for an item goes out with the item's props, its
 * item type and the ad fields read from the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeroItemAnalyticsTrackerTest {
    /** The string props of each event, as they were when it was sent. */
    private final List<Map<String, String>> mSent = new ArrayList<>();

    @Test
    public void partialAppearSendsItemTypeAndAdFields() throws Exception {
        final FeaturedItem item = new ObjectMapper()
                .registerModule(new SimpleModule().addDeserializer(FeaturedItem.class, FeaturedItem.Deserializer.getInstance()))
                .readValue("{\"backgroundImage\":{\"baseUrl\":\"https://localhost/hero.jpg\",\"isMsa\":false},"
                        + "\"url\":\"https://localhost/first?pageId=123&x=1\",\"csId\":\"first\"}", FeaturedItem.class);
        final HeroItemAnalyticsTracker tracker = new HeroItemAnalyticsTracker(
                new Analytics((eventType, props) -> mSent.add(new HashMap<>(props.getStringMap()))), null);
        tracker.setKsoItemType(KsoItemType.RANKER_MERCH);

        tracker.trackPartialAppear(item, 0, new AnalyticElement("Hero"));

        assertEquals(1, mSent.size());
        assertEquals("rankerMerch", mSent.get(0).get("itemType"));
        assertEquals("123", mSent.get(0).get("benefitId"));
    }
}
