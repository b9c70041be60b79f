/*
 * Builds a playback descriptive image item from an image item and a playback item, and checks that
 * an id given to its builder through withId comes back from getId.
 */
package com.amazon.firecard.template;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Item fields set on the builder reach the built item. */
public class PlayBackDescriptiveImageItemTest {

    @Test
    public void buildKeepsTheIdSetOnTheBuilder() {
        final DescriptiveImageItem imageItem = new DescriptiveImageItem.Builder("poster.png", "Title", "open").build();
        final PlayBackItem playBackItem = new PlayBackItem.Builder()
                .withPlayBackInfo("10 min left")
                .withPlayBackControl(new PlayBackControl() { })
                .build();

        final PlayBackDescriptiveImageItem item =
                new PlayBackDescriptiveImageItem.Builder(imageItem, playBackItem).withId("item-7").build();

        assertEquals("item-7", item.getId());
    }
}
