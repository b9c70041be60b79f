/*
 * Shared string constants for attribution events: action names, field keys and field values. They
 * are package-private, so only classes in this package read them. Every key starts with the same
 * prefix, and Event.createKey appends a suffix to it.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

public class EventData {

    // EBA Actions
    static final String EVENT_INTENTION = "INTENTION";
    static final String EVENT_DISCOVERY = "DISCOVERY";
    static final String EVENT_TRANSACTION = "TRANSACTION";

    // EBA Fields
    static final String KEY_PREFIX_GROUP = "event-aiv-";
    /**
     * Keys are joined from the prefix when the class loads; for example, KEY_ACTION is
     * "event-aiv-action".
     */
    static final String KEY_ACTION = KEY_PREFIX_GROUP + "action";
    static final String KEY_TYPE = KEY_PREFIX_GROUP + "type";
    static final String KEY_VALUE = KEY_PREFIX_GROUP + "value";
    static final String KEY_VALUE_TYPE = KEY_PREFIX_GROUP + "valueType";
    static final String KEY_SUB_TYPE = KEY_PREFIX_GROUP + "subType";
    static final String KEY_RELATED_ITEM_ID = KEY_PREFIX_GROUP + "relatedItemId";
    static final String KEY_TRANSACTION_EXPECTED = KEY_PREFIX_GROUP + "transactionExpected";
    static final String KEY_CONSUMPTION_EXPECTED = KEY_PREFIX_GROUP + "consumptionExpected";

    // Field Values
    static final String VALUE_RENT = "Rent";
    /**
     * Values are written as they stand. PrimeSignUpEvent compares page actions against literals
     * equal to three of them.
     */
    static final String VALUE_PURCHASE = "Purchase";
    static final String VALUE_UNEXPECTED = "Unexpected";
    static final String VALUE_PRIME_PAID = "PrimePaid";
    static final String VALUE_PRIME_FREE_TRIAL = "PrimeFreeTrial";
    static final String VALUE_Y = "Y";
    static final String VALUE_OPS = "OPS";
    static final String VALUE_MOVIE = "Movie";
    static final String VALUE_TV = "TV";
    static final String VALUE_ADD_TO_WATCHLIST = "AddToWatchlist";
    static final String VALUE_STUDENT_PRIME_PAID = "StudentPrimeBasicPaid";

}
