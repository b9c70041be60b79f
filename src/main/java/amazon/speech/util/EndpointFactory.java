/*
 * Maps a pfm string to one of three lower-case region codes ("na", "eu", "fe") through a static
 * table filled once at class load, and builds gateway host names from that region. getEndpoint and
 * getLegacyEndpoint look the pfm up, fall back to "na" when it is absent, and format the region
 * into a host template. getRegion returns the same region upper-cased. Instances hold no state of
 * their own, so every instance reads the same shared table, while getDCFEndpoint ignores pfm
 * entirely.
 */
package amazon.speech.util;

import java.util.HashMap;

public class EndpointFactory {

    private static final String TAG = DebugUtil.getTag(DebugUtil.Module.SIM, EndpointFactory.class);

    /**
     * The region fills the single %s, so "eu" gives "alexa.eu.gateway.devices.a2z.com".
     */
    static final String ENDPOINT_TEMPLATE = "alexa.%s.gateway.devices.a2z.com";
    /**
     * %d takes avsVersion and %s the region, so version 1 with "na" gives
     * "avs-alexa-1-na.amazon.com".
     */
    static final String LEGACY_ENDPOINT_TEMPLATE = "avs-alexa-%d-%s.amazon.com";

    private static final String DEFAULT_PFM = "ATVPDKIKX0DER";
    private static final String UK_PFM = "A1F83G8C2ARO7P";
    private static final String DE_PFM = "A1PA6795UKMFR9";
    private static final String FR_PFM = "A13V1IB3VIYZZH";
    private static final String ES_PFM = "A1RKKUPIHCS9HS";
    private static final String IN_PROD_PFM = "A21TJRUUN4KGV";
    private static final String IN_DEVO_PFM = "A2XZLSVIQ0F4JT";
    private static final String IT_PFM = "APJ6JRA9NG5V4";
    private static final String JP_PFM = "A1VC38T7YXB528";
    private static final String CA_PFM = "A2EUQ1WTGCTBG2";
    private static final String CN_PFM = "AAHKV2X7AFYLW";
    private static final String BR_PROD_PFM = "A2Q3Y263D00KWC";
    private static final String BR_DEVO_PFM = "AZXD3QD5B39HD";
    private static final String MX_PROD_PFM = "A1AM78C64UM0Y8";
    private static final String MX_DEVO_PFM = "A3P3J5A7D2ZVXI";
    private static final String AU_PROD_PFM = "A39IBJ37TRP1C6";
    private static final String AU_DEVO_PFM = "A1RNPCQ4K8U27I";
    private static final String RU_PROD_PFM = "AD2EMQ3L3PG8S";
    private static final String RU_DEVO_PFM = "A38NPJYVS5YHNH";
    private static final String NL_PROD_PFM = "A1805IZSGTT6HS";
    private static final String NL_DEVO_PFM = "A1M3WC0SJ3A38T";
    private static final String ID_PROD_PFM = "A3BUE4CVFSERTV";
    private static final String ID_DEVO_PFM = "A3AXUV5MEX8R86";

    /**
     * Codes are stored lower-case for the host templates; getRegion upper-cases them on the way
     * out.
     */
    private static final String US_REGION = "na";
    private static final String EU_REGION = "eu";
    private static final String FE_REGION = "fe";

    /**
     * Written only in the static initializer below and only read afterwards; map keys are unique,
     * so each pfm resolves to exactly one region while many pfms share a region.
     */
    private static HashMap<String, String> sPfmToRegion = new HashMap<String, String>();

    static {
        // NA
        sPfmToRegion.put(DEFAULT_PFM, US_REGION);

        // EU
        sPfmToRegion.put(UK_PFM, EU_REGION);
        sPfmToRegion.put(DE_PFM, EU_REGION);
        sPfmToRegion.put(FR_PFM, EU_REGION);
        sPfmToRegion.put(ES_PFM, EU_REGION);
        // Each prod/devo pair in this table maps both constants to the same region, so either
        // variant yields the same host.
        sPfmToRegion.put(IN_PROD_PFM, EU_REGION);
        sPfmToRegion.put(IN_DEVO_PFM, EU_REGION);
        sPfmToRegion.put(IT_PFM, EU_REGION);

        // FE
        sPfmToRegion.put(JP_PFM, FE_REGION);

        // CA
        sPfmToRegion.put(CA_PFM, US_REGION);

        // CN
        sPfmToRegion.put(CN_PFM, US_REGION);

        // BR
        sPfmToRegion.put(BR_PROD_PFM, US_REGION);
        sPfmToRegion.put(BR_DEVO_PFM, US_REGION);

        // MX
        sPfmToRegion.put(MX_PROD_PFM, US_REGION);
        sPfmToRegion.put(MX_DEVO_PFM, US_REGION);

        // AU
        sPfmToRegion.put(AU_PROD_PFM, FE_REGION);
        sPfmToRegion.put(AU_DEVO_PFM, FE_REGION);

        // RU
        sPfmToRegion.put(RU_PROD_PFM, EU_REGION);
        sPfmToRegion.put(RU_DEVO_PFM, EU_REGION);

        // NL
        sPfmToRegion.put(NL_PROD_PFM, EU_REGION);
        sPfmToRegion.put(NL_DEVO_PFM, EU_REGION);

        // ID
        sPfmToRegion.put(ID_PROD_PFM, US_REGION);
        sPfmToRegion.put(ID_DEVO_PFM, US_REGION);
    }

    /**
     * Returned for every caller with no pfm lookup.
     */
    public static final String DCF_NA_ENDPOINT = "api.amazonalexa.com";

    public String getDCFEndpoint() {
        return DCF_NA_ENDPOINT;
    }

    public String getEndpoint(String pfm) {
        // HashMap.get returns null for both an unknown pfm and a null pfm, so both reach the "na"
        // fallback.
        String region = sPfmToRegion.get(pfm);
        if (null == region) {
            Log.w(TAG, "Region is null. Using US default.");
            region = US_REGION;
        }
        // Example: JP_PFM maps to "fe", giving "alexa.fe.gateway.devices.a2z.com".
        return StringUtil.format(ENDPOINT_TEMPLATE, region);
    }

    public String getLegacyEndpoint(int avsVersion, String pfm) {
        // Same lookup and "na" fallback as getEndpoint, but without the warning log.
        String region = sPfmToRegion.get(pfm);
        if (null == region) {
            region = US_REGION;
        }
        return StringUtil.format(LEGACY_ENDPOINT_TEMPLATE, avsVersion, region);
    }

    public String getRegion(String pfm) {
        // A null pfm is split out only to log a different message; the result is "NA" either way.
        if (null == pfm) {
            Log.w(TAG, "PFM is null, defaulting region to NA");
        } else {
            String region = sPfmToRegion.get(pfm);
            if (null != region) {
                // Example: UK_PFM maps to "eu", returned as "EU".
                return region.toUpperCase();
            }
            Log.w(TAG, "Region not found for the given pfm, defaulting region to NA. pfm:" + pfm);
        }
        return US_REGION.toUpperCase();
    }
}
