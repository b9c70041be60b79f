/*
 * Enumerates the four roles an ad can fill, each pairing a JSON string with a fixed priority
 * number; Jackson writes a role as that string through toString.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

@Keep
public enum AdRole {
    MAIN("mainAd", 0),
    BACKUP("backupAd", 25),
    DYNAMIC_DEFAULT("dynamicDefaultAd", 40),
    DEFAULT("defaultAd", 50);

    private final String adRoleStr;
    private final int priority;

    AdRole(String adRoleStr, int priority) {
        this.adRoleStr = adRoleStr;
        this.priority = priority;
    }

    /**
     * Matches case-insensitively against every role's string, not only this role's, so "BACKUPAD"
     * yields BACKUP; unmatched or null input yields null.
     */
    public AdRole fromString(String adRoleStr) {
        return Arrays.stream(values())
                .filter(role -> role.adRoleStr.equalsIgnoreCase(adRoleStr))
                .findFirst()
                .orElse(null);
    }

    public int getPriority() {
        return priority;
    }

    public String getStr() {
        return adRoleStr;
    }

    @Override
    @JsonValue
    public String toString() {
        return getStr();
    }
}
