package com.amazon.firecard.card;

/**
 * The kinds of card a producer publishes. A card carries its type as the string of
 * {@link #getTypeString()}, in its "card_type" extra or else as its group id.
 */
public enum CardType {
    ITEM("ITEM"),
    ITEM_GROUP("ITEM_GROUP"),
    NAV_ITEM("NAV_ITEM");

    private final String typeString;

    CardType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }

    public boolean equals(String typeString) {
        return this.typeString.equals(typeString);
    }
}
