/*
 * Picks the card in a given slot relative to a moment in time, using only cards that have not yet
 * ended at that moment.
 */
package com.amazon.tv.caching.widgets;

import androidx.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;

public class CardWidgetFinder {

    private final CardWidgetDao mDao;

    @Inject
    public CardWidgetFinder(CardWidgetDao dao) {
        mDao = dao;
    }

    @Nullable
    public CardWidget getCardOnPosition(String ref, long time, int position) {
        List<CardWidget> data = mDao.loadAllUpcomingFrom(ref, time, position + 1);
        CardWidget card = null;
        if (data.size() > 0) {
            CardWidget first = data.get(0);
            // Slot 0 is the card in progress. If the earliest unfinished card has not started yet,
            // nothing is in progress and every slot shifts down by one. For example, with time 100
            // and a first card starting at 120, position 1 maps to index 0 and position 0 gives
            // null.
            if (time < first.getStartTime()) {
                position--;
            }
            if (position >= 0 && data.size() > position) {
                card = data.get(position);
            }
        }
        return card;
    }
}
