/*
 * Maps two-letter region codes to marketplace identifier strings through a fixed immutable table,
 * and returns "UNKNOWN" for any code the table does not hold. A separate public array lists three
 * identifiers, and each of them also appears as a value in that table.
 */
package com.amazon.tv.utils;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class AmazonMarketplace {

    public static final String[] EUROPE = new String[]{
            "A1F83G8C2ARO7P",
            "A1PA6795UKMFR9",
            "A13V1IB3VIYZZH",
    };

    /**
     * Keys are unique, as ImmutableMap.builder requires, but several keys share a value, so "DE"
     * and "AT" both give the same identifier. The raw type makes get return Object, which is why
     * vtrToPfm casts the result.
     */
    private static final Map VTR_TO_PFM = ImmutableMap.builder()
            .put("US", "ATVPDKIKX0DER")
            .put("DE", "A1PA6795UKMFR9")
            .put("AT", "A1PA6795UKMFR9")
            .put("IN", "A21TJRUUN4KGV")
            .put("JP", "A1VC38T7YXB528")
            .put("MC", "A13V1IB3VIYZZH")
            .put("IT", "APJ6JRA9NG5V4")
            .put("VA", "APJ6JRA9NG5V4")
            .put("ES", "A1RKKUPIHCS9HS")
            .put("AD", "A1RKKUPIHCS9HS")
            .put("FR", "A13V1IB3VIYZZH")
            .put("NZ", "A39IBJ37TRP1C6")
            .put("CN", "AAHKV2X7AFYLW")
            .put("NL", "A1805IZSGTT6HS")
            .put("MX", "A1AM78C64UM0Y8")
            .put("AU", "A39IBJ37TRP1C6")
            .put("BR", "A2Q3Y263D00KWC")
            .put("PR", "ATVPDKIKX0DER")
            .put("GU", "ATVPDKIKX0DER")
            .put("MP", "ATVPDKIKX0DER")
            .put("VI", "ATVPDKIKX0DER")
            .put("AS", "ATVPDKIKX0DER")
            .put("CA", "A2EUQ1WTGCTBG2")
            .put("UK", "A1F83G8C2ARO7P")
            .put("GB", "A1F83G8C2ARO7P")
            .put("JE", "A1F83G8C2ARO7P")
            .put("IM", "A1F83G8C2ARO7P")
            .put("GG", "A1F83G8C2ARO7P")
            .put("IE", "A1F83G8C2ARO7P")
            .build();

    public String vtrToPfm(final String vtrCode) {

        // Lookup is exact and case-sensitive, so null, "us" or any unlisted code falls through to
        // "UNKNOWN".
        if (vtrCode != null && VTR_TO_PFM.containsKey(vtrCode)) {
            return (String) VTR_TO_PFM.get(vtrCode);
        }

        return "UNKNOWN";
    }
}
