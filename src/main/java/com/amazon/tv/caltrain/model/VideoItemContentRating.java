/*
 * Lists content ratings from many rating systems, and each constant holds one MB value string.
 * toString returns that string, and getContentDescription turns it into display text through
 * Android string resources. Many constants share one value; for example, G, CHVRS_G, CBSC_G and
 * RCQ_G all hold "G", so the string alone does not identify a constant. The description is chosen
 * by switching on the string. A few values get a rewritten label, "NR" and "NC17" get their own
 * strings, and every other value is passed unchanged into the generic rated string.
 */
package com.amazon.tv.caltrain.model;

import android.content.Context;

import com.amazon.tv.caltrain.R;

import org.apache.commons.lang3.Validate;

/**
 * Content ratings used in video items, each mapped to its MB value.
 */
public enum VideoItemContentRating {
    /** US "General Audience" */
    G("G"),
    /** US "Parental Guidance Suggested" */
    PG("PG"),
    M("M"),
    GP("GP"),
    /**
     * PG13 holds "PG13" with no dash, and the default branch passes it to the rated string
     * unchanged.
     */
    PG13("PG13"),
    /** US "Restricted" */
    R("R"),
    /** US "adult content" */
    NC17("NC17"),
    /** US "inappropriate for children" adult only */
    X("X"),
    /** US "not rated" */
    NR("NR"),
    /**
     * These constants use their own names as values, so descriptions show forms such as "TVY7FV"
     * as they are.
     */
    TVY("TVY"),
    TVY7("TVY7"),
    TVG("TVG"),
    TV14("TV14"),
    TVMA("TVMA"),
    TVPG("TVPG"),
    TVY7FV("TVY7FV"),
    FSK0("FSK0"),
    FSK6("FSK6"),
    FSK12("FSK12"),
    FSK16("FSK16"),
    FSK18("FSK18"),
    BBFCPG("BBFCPG"),
    BBFC12("BBFC12"),
    BBFC15("BBFC15"),
    BBFC18("BBFC18"),
    BBFCU("BBFCU"),
    EIRIN_G("EIRIN_G"),
    EIRIN_PG12("EIRIN_PG12"),
    EIRIN_R15("EIRIN_R15"),
    EIRIN_R18("EIRIN_R18"),
    /**
     * These values differ from the constant names, and both descriptions and toString use the held
     * string, not the name.
     */
    SAMR_ALL("gamr_all"),
    SAMR_7("gamr_7_plus"),
    SAMR_13("gamr_13_plus"),
    SAMR_16("gamr_16_plus"),
    SAMR_18("gamr_18_plus"),
    SAMR_NR("gamr_nr"),
    /**
     * CHVRS, CBSC and RCQ constants reuse short values such as "G", "PG" and "E" that other
     * constants also hold, so they print and describe the same as those constants.
     */
    CHVRS_G("G"),
    CHVRS_PG("PG"),
    CHVRS_14A("14A"),
    CHVRS_18A("18A"),
    CHVRS_R("R"),
    CHVRS_E("E"),
    CBSC_E("E"),
    CBSC_C("C"),
    CBSC_C8("C8"),
    CBSC_14("14_plus"),
    CBSC_18("18_plus"),
    CBSC_G("G"),
    CBSC_PG("PG"),
    RCQ_G("G"),
    RCQ_13("13_plus"),
    RCQ_16("16_plus"),
    RCQ_18("18_plus"),
    /**
     * DVB constants hold bare numbers, so a description carries only the digits; for example,
     * DVB_12 passes "12" to the rated string.
     */
    DVB_4("4"),
    DVB_5("5"),
    DVB_6("6"),
    DVB_7("7"),
    DVB_8("8"),
    DVB_9("9"),
    DVB_10("10"),
    DVB_11("11"),
    DVB_12("12"),
    DVB_13("13"),
    DVB_14("14"),
    DVB_15("15"),
    DVB_16("16"),
    DVB_17("17"),
    DVB_18("18"),
    /**
     * UNRATED shares "de_unrated" with RTG_AUT_01_08 and RTG_DEU_01_07. No case matches that
     * value, so it is shown raw.
     */
    UNRATED("de_unrated"),


    // EU ratings
    ES_DVB_ALL("es_0"),
    /**
     * Several ES and FR constants collapse to one value; for example, ES_DVB_ALL, ES_DVB_C,
     * ES_DVB_4 and ES_DVB_5 all hold "es_0", so the value no longer shows which constant it came
     * from.
     */
    ES_DVB_C("es_0"),
    ES_DVB_X("es_18"),
    ES_DVB_4("es_0"),
    ES_DVB_5("es_0"),
    ES_DVB_6("es_6"),
    ES_DVB_7("es_6"),
    ES_DVB_8("es_6"),
    ES_DVB_9("es_6"),
    ES_DVB_10("es_6"),
    ES_DVB_11("es_6"),
    ES_DVB_12("es_12"),
    ES_DVB_13("es_12"),
    ES_DVB_14("es_12"),
    ES_DVB_15("es_12"),
    ES_DVB_16("es_16"),
    ES_DVB_17("es_16"),
    ES_DVB_18("es_18"),
    FR_DVB_ALL("fr_0"),
    FR_DVB_C("fr_0"),
    FR_DVB_X("fr_18"),
    FR_DVB_4("fr_0"),
    FR_DVB_5("fr_0"),
    FR_DVB_6("fr_6"),
    FR_DVB_7("fr_6"),
    FR_DVB_8("fr_6"),
    FR_DVB_9("fr_6"),
    FR_DVB_10("fr_6"),
    FR_DVB_11("fr_6"),
    FR_DVB_12("fr_12"),
    FR_DVB_13("fr_12"),
    FR_DVB_14("fr_12"),
    FR_DVB_15("fr_12"),
    FR_DVB_16("fr_16"),
    FR_DVB_17("fr_16"),
    FR_DVB_18("fr_18"),


    // Austria, Canada, UK and Germany ratings from MB data
    RTG_AUT_01_01("de_0"),
    RTG_AUT_01_03("de_12"),
    RTG_AUT_01_04("de_16"),
    RTG_AUT_01_05("de_18"),
    RTG_AUT_01_06("de_6"),
    RTG_AUT_01_07("de_not_rated"),
    RTG_AUT_01_08("de_unrated"),
    /**
     * The Canadian groups repeat the same value sets; for example, RTG_CAN_01_06 and RTG_CAN_04_06
     * both hold "NR", and both get the not-rated description.
     */
    RTG_CAN_01_01("14A"),
    RTG_CAN_01_02("18A"),
    RTG_CAN_01_03("A"),
    RTG_CAN_01_04("E"),
    RTG_CAN_01_05("G"),
    RTG_CAN_01_06("NR"),
    RTG_CAN_01_07("PG"),
    RTG_CAN_01_08("R"),
    RTG_CAN_01_09("UR"),
    RTG_CAN_02_01("1"),
    RTG_CAN_02_02("2"),
    RTG_CAN_02_03("3"),
    RTG_CAN_02_04("4"),
    RTG_CAN_02_05("5"),
    RTG_CAN_02_06("6"),
    RTG_CAN_02_07("7"),
    RTG_CAN_03_01("1"),
    RTG_CAN_03_02("2"),
    RTG_CAN_03_03("3"),
    RTG_CAN_03_04("4"),
    RTG_CAN_03_05("5"),
    RTG_CAN_03_06("6"),
    RTG_CAN_03_07("7"),
    RTG_CAN_04_01("14A"),
    RTG_CAN_04_02("18A"),
    RTG_CAN_04_03("A"),
    RTG_CAN_04_04("E"),
    RTG_CAN_04_05("G"),
    RTG_CAN_04_06("NR"),
    RTG_CAN_04_07("PG"),
    RTG_CAN_04_08("R"),
    RTG_CAN_04_09("UR"),
    RTG_CAN_05_01("1"),
    RTG_CAN_05_02("2"),
    RTG_CAN_05_03("3"),
    RTG_CAN_05_04("4"),
    RTG_CAN_05_05("5"),
    RTG_CAN_05_06("6"),
    RTG_CAN_05_07("7"),
    RTG_CAN_06_01("1"),
    RTG_CAN_06_02("2"),
    RTG_CAN_06_03("3"),
    RTG_CAN_06_04("4"),
    RTG_CAN_06_05("5"),
    RTG_CAN_06_06("6"),
    RTG_CAN_06_07("7"),
    RTG_CAN_06_08("8"),
    RTG_CAN_07_01("14A"),
    RTG_CAN_07_02("18A"),
    RTG_CAN_07_03("A"),
    RTG_CAN_07_04("E"),
    RTG_CAN_07_05("G"),
    RTG_CAN_07_06("NR"),
    RTG_CAN_07_07("PG"),
    RTG_CAN_07_08("R"),
    RTG_CAN_07_09("UR"),
    RTG_CAN_08_01("14A"),
    RTG_CAN_08_02("18A"),
    RTG_CAN_08_03("A"),
    RTG_CAN_08_04("E"),
    RTG_CAN_08_05("G"),
    RTG_CAN_08_06("NR"),
    RTG_CAN_08_07("PG"),
    RTG_CAN_08_08("R"),
    RTG_CAN_08_09("UR"),
    RTG_CAN_09_01("1"),
    RTG_CAN_09_02("2"),
    RTG_CAN_09_03("3"),
    RTG_CAN_09_04("4"),
    RTG_CAN_09_05("5"),
    RTG_CAN_09_06("6"),
    RTG_CAN_10_01("14_plus"),
    RTG_CAN_10_02("18_plus"),
    RTG_CAN_10_03("C"),
    RTG_CAN_10_04("C8"),
    RTG_CAN_10_05("G"),
    RTG_CAN_10_06("NR"),
    RTG_CAN_10_07("PG"),
    RTG_CAN_10_08("UR"),
    RTG_CAN_11_01("1"),
    RTG_CAN_11_02("2"),
    RTG_CAN_11_03("3"),
    RTG_CAN_11_04("4"),
    RTG_CAN_11_05("5"),
    RTG_CAN_11_06("6"),
    RTG_CAN_11_07("7"),
    RTG_CAN_12_01("14A"),
    RTG_CAN_12_02("18A"),
    RTG_CAN_12_03("A"),
    RTG_CAN_12_04("E"),
    RTG_CAN_12_05("G"),
    RTG_CAN_12_06("NR"),
    RTG_CAN_12_07("PG"),
    RTG_CAN_12_08("R"),
    RTG_CAN_12_09("UR"),
    RTG_CAN_13_01("14A"),
    RTG_CAN_13_02("18A"),
    RTG_CAN_13_03("A"),
    RTG_CAN_13_04("E"),
    RTG_CAN_13_05("G"),
    RTG_CAN_13_06("NR"),
    RTG_CAN_13_07("PG"),
    RTG_CAN_13_08("R"),
    RTG_CAN_13_09("UR"),
    RTG_CAN_14_01("1"),
    RTG_CAN_14_02("2"),
    RTG_CAN_14_03("3"),
    RTG_CAN_14_04("4"),
    RTG_CAN_14_05("5"),
    RTG_CAN_14_06("6"),
    RTG_CAN_15_01("14_plus"),
    RTG_CAN_15_02("18_plus"),
    RTG_CAN_15_03("C"),
    RTG_CAN_15_04("C8"),
    RTG_CAN_15_05("G"),
    RTG_CAN_15_06("PG"),
    RTG_CAN_16_01("13_plus"),
    RTG_CAN_16_02("16_plus"),
    RTG_CAN_16_03("18_plus"),
    RTG_CAN_16_04("G"),
    RTG_CAN_16_05("NR"),
    RTG_CAN_16_06("UR"),
    RTG_CAN_16_07("8_plus"),
    /**
     * UK values keep their prefix and underscores in descriptions. "uk_not_rated" is not treated
     * as not rated; it is passed raw to the rated string.
     */
    RTG_GBR_01_01("uk_12"),
    RTG_GBR_01_02("uk_15"),
    RTG_GBR_01_03("uk_18"),
    RTG_GBR_01_04("uk_pg"),
    RTG_GBR_01_05("uk_u"),
    RTG_GBR_02_01("uk_12"),
    RTG_GBR_02_02("uk_12a"),
    RTG_GBR_02_03("uk_15"),
    RTG_GBR_02_04("uk_18"),
    RTG_GBR_02_05("uk_not_rated"),
    RTG_GBR_02_06("uk_pg"),
    RTG_GBR_02_07("uk_r18"),
    RTG_GBR_02_08("uk_u"),
    RTG_GBR_02_09("uk_uc"),
    RTG_GBR_02_10("uk_x"),
    RTG_GBR_02_11("uk_aa"),
    RTG_GBR_02_12("uk_a"),
    RTG_GBR_02_13("uk_h"),
    RTG_DEU_01_01("de_0"),
    RTG_DEU_01_02("de_12"),
    RTG_DEU_01_03("de_16"),
    RTG_DEU_01_04("de_18"),
    RTG_DEU_01_05("de_6"),
    RTG_DEU_01_06("de_not_rated"),
    RTG_DEU_01_07("de_unrated"),
    RTG_DEU_01_08("de_oaf"),
    RTG_DEU_02_01("de_0"),
    RTG_DEU_02_02("de_12"),
    RTG_DEU_02_03("de_16"),
    RTG_DEU_02_04("de_18"),
    RTG_DEU_02_05("de_6"),
    RTG_DEU_02_06("de_oaf"),


    // AU Ratings
    NCS_G("au_ncs_g"),
    NCS_PG("au_ncs_pg"),
    NCS_M("au_ncs_m"),
    NCS_MA15("au_ncs_ma_15_plus"),
    NCS_R18("au_ncs_r_18_plus"),
    NCS_X18("au_ncs_x_18_plus"),


    // BR Ratings
    DJCTQ_L("br_djctq_l"),
    DJCTQ_10("br_djctq_10"),
    DJCTQ_12("br_djctq_12"),
    DJCTQ_14("br_djctq_14"),
    DJCTQ_16("br_djctq_16"),
    DJCTQ_18("br_djctq_18"),


    // BR Ratings v2
    ADJCTQ_AL("adjctq_al"),
    ADJCTQ_A10("adjctq_a10"),
    ADJCTQ_A12("adjctq_a12"),
    ADJCTQ_A14("adjctq_a14"),
    ADJCTQ_A16("adjctq_a16"),
    ADJCTQ_A18("adjctq_a18"),


    // India
    DMEC_U("u"),
    DMEC_UA7("ua7plus"),
    DMEC_UA13("ua13plus"),
    DMEC_UA16("ua16plus"),
    DMEC_A("a"),


    // India
    CBFC_U("u"),
    /**
     * CBFC_UA shares "ua13plus" with DMEC_UA13, and CBFC_S shares "a" with CBFC_A, so each pair
     * cannot be told apart once reduced to its value.
     */
    CBFC_UA("ua13plus"),
    CBFC_A("a"),
    CBFC_S("a"),


    // New Zealand
    OFLC_G("oflc_g"),
    OFLC_PG("pg"),
    OFLC_RP13("rp13"),
    OFLC_R13("r13"),
    OFLC_R15("r15"),
    OFLC_M("oflc_m"),
    OFLC_RP16("rp16"),
    OFLC_R16("r16"),
    OFLC_RP18("rp18"),
    OFLC_R18("r18"),
    OFLC_R("oflc_r"),


    CVOD_G("cvod_g"),
    CVOD_PG("cvod_pg"),
    CVOD_M("cvod_m"),
    CVOD_13("cvod_13"),
    CVOD_16("cvod_16"),
    CVOD_18("cvod_18"),

    // Singapore
    MDA_G("g"),
    MDA_PG("pg"),
    MDA_PG13("pg13"),
    MDA_NC16("nc16"),
    MDA_M18("m18"),
    MDA_R21("r21"),


    // South Africa
    FBP_A("a"),
    FBP_PG("pg"),
    FBP_7_9_PG("7_9_pg"),
    FBP_10_12_PG("10_12_pg"),
    FBP_13("13"),
    FBP_16("16"),
    FBP_18("18"),
    FBP_X18("x18"),
    FBP_XX("xx"),


    // South Africa
    FPB_A("fpb_a"),
    FPB_PG("fpb_pg"),
    FPB_7_9_PG("fpb_7_9_pg"),
    FPB_10_12_PG("fpb_10_12_pg"),
    FPB_13("fpb_13"),
    FPB_16("fpb_16"),
    FPB_18("fpb_18"),
    FPB_x18("fpb_x18"),
    FPB_XX("fpb_xx"),
    /**
     * The semicolon ends the constant list so that the field, constructor and methods can follow.
     */
    ;

    /**
     * Set once per constant by the constructor; it is both the toString result and the switch key.
     */
    private final String mMbValue;

    VideoItemContentRating(String mbValue) {
        mMbValue = mbValue;
    }

    /**
     * Builds display text from the MB value. It uses content_rating_rated with a label argument,
     * except in the not-rated and adults-only cases, and uses the context only to resolve string
     * resources.
     */
    public String getContentDescription(final Context context) {
        // Validate.notNull throws NullPointerException with this message when context is null,
        // before any resource lookup.
        Validate.notNull(context, "Cannot get content description with a null context");
        // A switch on a String compares with equals, so matching is exact and case-sensitive
        // against the held values.
        switch (mMbValue) {
            case "oflc_g":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "g");
            case "oflc_m":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "m");
            case "oflc_r":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "r");
            case "ua7plus":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "u/a 7+");
            case "ua13plus":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "u/a 13+");
            case "ua16plus":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "u/a 16+");
            case "NR":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_not_rated);
            case "NC17":
                // Only the NC17 constant holds "NC17". The adults-only string receives the raw
                // value as its argument, while the not-rated string takes none.
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_adults_only, mMbValue);
            // Shown with dashes instead of the underscores of the MB value
            case "7_9_pg":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "7-9 pg");
            case "10_12_pg":
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, "10-12 pg");
            default:
                // Every value without a case arrives here unchanged; for example, CBSC_14 yields
                // the rated string with "14_plus", and DVB_12 yields it with "12".
                return context.getString(com.amazon.tv.caltrain.R.string.content_rating_rated, mMbValue);
        }
    }

    @Override
    public String toString() {
        // Returns the MB value, not the constant name. So valueOf(toString()) throws for constants
        // such as SAMR_ALL, and for shared values it returns the first constant declared; for
        // example, "G" gives G, not CHVRS_G.
        return mMbValue;
    }
}
