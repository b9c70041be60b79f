package com.amazon.firecard.deviceagent.card;

import com.amazon.firecard.CardOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The JSON <b>Card</b> object.
 */
public class Card {

    /** Unique identifier of the Card. */
    public String cardId = null;

    /** The group identifier. */
    public String groupId = null;

    /** The external marker used to group cards in presentation. */
    public Long instanceId = null;

    /** The internal markers used to uniquely identify cards. */
    public Long instanceIdInternal = null;

    /** The Time at which the card expires in milliseconds from the epoch. */
    public Long expiry = null;

    /** The creation time associated with the card in milliseconds from the epoch. */
    public Long createTime = null;

    /** The internal creation time associated with the card in milliseconds from the epoch. */
    public Long createTimeInternal = null;

    /** The priority associated with the card. */
    public Integer cardRank = null;

    /** The order associated with the card. */
    public CardOrder cardOrder = null;

    /** The relative or absolute file path of the target. */
    public String target = null;

    /** The set of key-value pairs. */
    public Map extras = null;

    /** The array of presentation segments in JSON format. */
    public final List presentations = new ArrayList();

    /** The identifier string for the producer that produces this card. */
    public String producerId = null;

}
