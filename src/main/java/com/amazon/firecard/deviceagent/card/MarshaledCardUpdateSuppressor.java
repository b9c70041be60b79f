/*
 * Treats two MarshaledCards as the same update. compare returns 0 only when card id, producer,
 * group, expiry, create time, target, presentation bytes, extra bytes and rank all match, and -1
 * otherwise, whatever the argument order.
 */
package com.amazon.firecard.deviceagent.card;

import com.amazon.firecard.MarshaledCard;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

/**
 * Preferred Comparator implementation for suppressing unecessary Card updates.
 */
public final class MarshaledCardUpdateSuppressor implements Comparator<MarshaledCard> {

    @Override
    public int compare(final MarshaledCard card1, final MarshaledCard card2) {
        // Byte payloads are compared by content, and a null payload matches only another null, not
        // an empty array.
        boolean isSame =
                Objects.equals(card1.getCardId(), card2.getCardId())
                && Objects.equals(card1.getProducerId(), card2.getProducerId())
                && Objects.equals(card1.getGroupId(), card2.getGroupId())
                && Objects.equals(card1.getExpiry(), card2.getExpiry())
                && Objects.equals(card1.getCreateTime(), card2.getCreateTime())
                && Objects.equals(card1.getTarget(), card2.getTarget())
                && Arrays.equals(card1.getPresentationData(), card2.getPresentationData())
                && Arrays.equals(card1.getExtraData(), card2.getExtraData())
                && card1.getCardRank() == card2.getCardRank();

        return isSame ? 0 : -1;
    }

}
