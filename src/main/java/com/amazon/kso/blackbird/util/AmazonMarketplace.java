/*
 * Holds three fixed identifier strings as public constants, keyed by their field names.
 */
package com.amazon.kso.blackbird.util;

public class AmazonMarketplace {

    public static final String US = "ATVPDKIKX0DER";
    public static final String UK = "A1F83G8C2ARO7P";
    public static final String DE = "A1PA6795UKMFR9";
}
