/*
 * Holds the upper-case video territory codes as string constants. The class cannot be
 * instantiated. Because the codes are upper case, they match the upper-cased value from
 * Utils.getCustomerVTR when compared with equals.
 */
package com.amazon.tv.parentalcontrols.sdk;

/**
 * Video territory codes.
 * <p>
 * NOTE: PLEASE DO NOT INSTANTIATE THIS CLASS IN YOUR CODE!!
 * </p>
 */
@SuppressWarnings("all")
public final class AmazonVideoTerritoryRecord {
    public static final String US = "US";
    public static final String GB = "GB";
    public static final String DE = "DE";
    public static final String JP = "JP";
    public static final String IN = "IN";
    public static final String CA = "CA";
    public static final String BR = "BR";
    public static final String AU = "AU";
    public static final String PR = "PR";
    public static final String GU = "GU";
    public static final String MP = "MP";
    public static final String VI = "VI";
    public static final String AS = "AS";
    public static final String IM = "IM";
    public static final String JE = "JE";
    public static final String GG = "GG";
    public static final String ZA = "ZA";

    private AmazonVideoTerritoryRecord() {
        // The constructor is private, so outside code can't call it, and throwing here also stops
        // an instance being made from inside the class or through reflection.
        throw new AssertionError("Should not instantiate this class");
    }
}
