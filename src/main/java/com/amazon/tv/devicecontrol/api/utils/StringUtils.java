/*
 * Tells whether a string is non-null and has at least one character.
 */
package com.amazon.tv.devicecontrol.api.utils;

/**
 * String utility class
 */
public class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String s){
        return s != null && s.length() > 0;
    }
}
