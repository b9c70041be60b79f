package com.amazon.tv.launcher.featuredrotator.ui;

public abstract class CarouselStateKt {
    /**
     * Moving left from index 0 wraps to the last index, so index 0 of 5 gives 4. With fewer than
     * three items, both sides use the single neighbour.
     */
    public static final int getItemIndexToLeft(int index, int numberOfCarouselItems) {
        return numberOfCarouselItems < 3 ? getSideItemIndexLessThanThree(index, numberOfCarouselItems) : index + (-1) < 0 ? numberOfCarouselItems + (-1) : index + (-1);
    }

    public static final int getItemIndexToRight(int index, int numberOfCarouselItems) {
        // Moving right from the last index wraps to 0, so index 4 of 5 gives 0. The modulo only
        // runs when there are three or more items, so it never divides by zero.
        return numberOfCarouselItems < 3 ? getSideItemIndexLessThanThree(index, numberOfCarouselItems) : (index + 1) % numberOfCarouselItems;
    }

    // With fewer than three items the only neighbour of item 0 in a pair is item 1; otherwise it is item 0.
    public static final int getSideItemIndexLessThanThree(int index, int numberOfCarouselItems) {
        if (numberOfCarouselItems == 2 && index == 0) {
            return 1;
        }
        return 0;
    }
}
