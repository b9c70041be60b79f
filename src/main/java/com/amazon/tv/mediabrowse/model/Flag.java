package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Special flags, each serialized as its string value.
 */
public enum Flag
{

    AMAZONVERIFIED("AmazonVerified"),
    VINE("Vine"),
    TOP100("Top100"),
    REALNAME("RealName");

    private final String mStringValue;

    /**
     * Create a new item based on the given input string.
     * @param stringValue the string literal you wish to use to reference this enum.
     */
    private Flag(final String stringValue)
    {
        mStringValue = stringValue;
    }

    /**
     * {@inheritDoc}
     * Override the default toString behavior with the value defined for each Flag.
     */
    @Override
    @JsonValue
    public String toString()
    {
        // @JsonValue makes this string the JSON form, so VINE is written as "Vine". Renaming a
        // constant leaves the JSON unchanged; editing the string changes it.
        return mStringValue;
    }
}
