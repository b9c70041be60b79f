package com.amazon.firecard.consumer;

import com.amazon.firecard.Card;

import java.util.List;

/**
 * Every callback has an empty default, so subclasses override only the events they need.
 */
public abstract class ConsumerEventListener {
    /**
     * A list of cards that are added to CDA.
     */
    public void onAdded(final List<Card> cards) {
    }

    /**
     * A list of cards that are deleted from CDA.
     *
     * @param pid     producer ID of the deleted card
     * @param cardIds a list of deleted card IDs
     */
    public void onDeleted(final String pid, final List<String> cardIds) {
    }

    /**
     * Notification that CDA has been refreshed.
     */
    public void onRefreshed() {
    }
}
