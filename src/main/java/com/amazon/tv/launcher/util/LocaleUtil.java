/*
 * Shared Locale constants pairing language and country codes, plus a lazily created shared
 * instance that builds one Locale from the language string in polishLanguageString.
 */
package com.amazon.tv.launcher.util;

import java.util.Locale;

/**
 * This is the utility class for handling Locales.
 */
public class LocaleUtil {

    /**
     * Null until the first getInstance() call creates it; every later call returns that same
     * instance.
     */
    private static LocaleUtil mLocaleUtilInstance = null;

    private Locale mPolandLocale;

    /**
     * Passed to Locale.Builder.setLanguage, which lowercases it and requires 2 to 8 letters; a
     * value outside that form makes the constructor throw IllformedLocaleException.
     */
    private static String polishLanguageString = "polski";

    /**
     * Locale.equals compares the language and the country, so es_ES and es_MX below count as
     * different locales. Compare by value, not by reference.
     */
    public static final Locale Portuguese_Portugal = new Locale("pt", "PT");
    public static final Locale Portuguese_Brazil = new Locale("pt", "BR");
    public static final Locale Turkish = new Locale("tr", "TR");
    public static final Locale Latvian = new Locale("lv", "LV");
    public static final Locale Lithuanian = new Locale("lt", "LT");
    public static final Locale Estonia = new Locale("et", "EE");
    public static final Locale Czech = new Locale("cs", "CZ");
    public static final Locale Slovak = new Locale("sk", "SK");
    public static final Locale Slovenian = new Locale("sl", "SK");
    public static final Locale Bulgaria = new Locale("bg", "BG");
    public static final Locale Hungarian = new Locale("hu", "HU");
    public static final Locale Greek = new Locale("el", "GR");
    public static final Locale Cyprus = new Locale("el", "CY");

    public static final Locale SPANISH = new Locale("es", "ES");
    public static final Locale SPANISH_MEXICO = new Locale("es", "MX");
    public static final Locale US_Spanish = new Locale("es", "US");

    public static final Locale Australia = new Locale("en", "AU");
    public static final Locale Hong_Kong = new Locale("zh", "HK");
    public static final Locale North_Macedonia = new Locale("mk", "MK");
    public static final Locale Albania = new Locale("sq", "AL");
    public static final Locale Bosnia_Herzegovina = new Locale("bs", "BA");
    public static final Locale Georgia = new Locale("ka", "GE");
    public static final Locale Armenia = new Locale("hy", "AM");
    public static final Locale Faroe_Islands = new Locale("da", "DK");
    public static final Locale Maldova = new Locale("ro", "RO");
    public static final Locale San_Marino = new Locale("it", "IT");
    public static final Locale Gibraltar = new Locale("en", "GB");



    /**
     * Public, so separate instances can exist beside the shared one, and each builds its own
     * Locale.
     */
    public LocaleUtil() {
        //For Polish
        mPolandLocale = new Locale.Builder()
                .setLanguage(polishLanguageString)
                .build();
    }

    public static LocaleUtil getInstance() {
        if (mLocaleUtilInstance == null) {
            mLocaleUtilInstance = new LocaleUtil();
        }
        return mLocaleUtilInstance;
    }

    /**
     * Returns the Locale built in the constructor; its language is the normalized form of
     * polishLanguageString.
     */
    public Locale getPolandLocale() {
        return mPolandLocale;
    }
}
