package com.amazon.tv.util;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.tv.config.DeviceInfo;

import java.util.Locale;

/**
 * ResourceMgr is the singleton Resource Manager.
 * It looks up qualified string resources through a cache, qualified by preferred marketplace,
 * country of residence, locale and device type.
 */
public class ResourceMgr {
    private static ResourceMgr sInstance;
    private static String sDeviceType;

    private final Context mContext;
    private final QualifiedStringResourceCache mCache;
    private UserLocationManager mUserLocationManager;

    public static String deviceTypeQualifier(DeviceInfo.DeviceType deviceType) {
        // A null device type gives a null qualifier; otherwise the qualifier is the id prefixed
        // with "dev".
        return deviceType == null ? null : ("dev" + deviceType.getId());
    }

    public static synchronized ResourceMgr getInstance(Context context) {
        // Only the first caller's context is kept; later calls ignore their context argument.
        if (sInstance == null) {
            sInstance = new ResourceMgr(context, UserLocationManager.getInstance());
            // The device qualifier is static and is set only on the first getInstance call. An
            // instance built only through the protected constructor looks strings up with a null
            // device qualifier.
            sDeviceType = deviceTypeQualifier(DeviceInfo.getInstance().getDeviceType());
        }
        return sInstance;
    }

    protected ResourceMgr(Context context, UserLocationManager locationManager) {
        mContext = context;
        mCache = new QualifiedStringResourceCache(context, 50);
        mUserLocationManager = locationManager;
    }

    /**
     * @return Returns the Language Code and Country Code.
     */
    private String localeString() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) { // EX: ja
            return locale.getLanguage();
        } else { // EX: ja_rJP
            // The "_r" before the country follows Android's region qualifier form.
            return locale.getLanguage() + "_r" + country;
        }
    }

    public String getCor() {
        // This is read from the location manager on every call, so each lookup uses the current
        // location.
        return mUserLocationManager.getUserLocation().getCountryOfResidence();
    }

    public String getPfm() {
        return mUserLocationManager.getUserLocation().getPreferredMarketplace();
    }

    /**
     * Abstracts logic from string representation of resources
     */
    public String getString(Resource resource, Object... args) {
        String baseResource = getString(resource.getBaseResourceName());
        // The looked-up string is used as a format pattern, so a literal % in it must be written
        // as %%.
        return String.format(baseResource, args);
    }

    /**
     * A string array, qualified like strings (marketplace, country, locale, device type); empty
     * when none is found.
     */
    public String[] getStringArray(Resource resource) {
        String cor = getCor();
        return mCache.lookupStringArray(QualifiedResourceCache.DEFAULT_POLICY_FACTORY,
                resource.getBaseResourceName(),
                getPfm(),
                cor == null ? null : ("c" + cor),
                localeString(),
                sDeviceType);
    }

    /**
     * Get a string by base name, an unqualified name
     *
     * @param resourceBaseName     A non null base name
     */
    public String getString(String resourceBaseName) {
        return getStringWithOverrides(null, resourceBaseName, getPfm(), localeString(), getCor());
    }

    /**
     * Get a string by base name, an unqualified name and an explicit pfm qualifier
     *
     * @param resourceBaseName     A non null base name
     */
    public String getStringForPfm(String resourceBaseName, String explicitPfm) {
        return getStringWithOverrides(null, resourceBaseName, explicitPfm, localeString(), getCor());
    }

    /**
     * Get a string. Overrides can be specified.
     *
     * @param rmxOverrides         Override values, may be null
     * @param resourceEnum         A non null resource
     */
    public String getStringWithOverrides(String rmxOverrides, Resource resourceEnum) {
        return getStringWithOverrides(rmxOverrides,
                resourceEnum.getBaseResourceName(),
                getPfm(),
                localeString(),
                getCor());
    }

    public String getStringWithOverrides(String rmxOverrides,
                                         String resourceBaseName,
                                         String pfm,
                                         String localeString,
                                         String cor) {
        // Country of residence gets a "c" prefix, e.g. "US" becomes "cUS", and a null country
        // stays null. The marketplace is passed through without a prefix.
        String fullyQualifiedCor = cor == null? null : ("c" + cor);
        // Qualifiers reach the cache as marketplace, country, locale, then device type. This
        // differs from this method's parameter order, where locale comes before cor, so keep the
        // cache's order when adding qualifiers. The result is cast to String, so these names must
        // resolve to strings.
        return (String) mCache.lookup(rmxOverrides,
                QualifiedResourceCache.DEFAULT_POLICY_FACTORY,
                resourceBaseName,
                pfm,
                fullyQualifiedCor,
                localeString,
                sDeviceType);
    }

    /**
     * An enum of strings
     */
    public enum Resource {
        URI_MEDIABROWSE("uri_mediabrowse"),
        URI_AIV_PRIME("uri_aiv_prime"),
        URI_PRIME_CHECK("uri_prime"),
        URI_LEGAL_WEB_BASED_DETAILS("uri_legal_web_based_details"),
        URI_AMAZON_WEBSITE("uri_amazon_website"),
        URI_ACCOUNT_WEBSITE("uri_account_website"),
        URI_TOU_WEBSITE("uri_tou_website"),
        URI_SUPPORT_WEBSITE("uri_support_website"),
        URI_PRIME_WEBSITE("uri_prime_website"),
        URI_AIV("uri_aiv"),
        URI_AIV_SETTINGS("uri_aiv_settings"),
        URI_FIRE_TV_PRIME("uri_fire_tv_prime"),
        EBA_PRIME_PLAN("eba_prime_plan"),
        URI_FIRE_TV_SUPPORT("uri_fire_tv_support"),
        URI_FIRE_TV_UHD_HELP("uri_fire_tv_uhd_help"),
        URI_FIRE_TV_MIRRORING("uri_fire_tv_mirroring"),
        APP_NAMES_HINT("search_hint_app_names"),
        ARTIST_NAMES_HINT("search_hint_artist_names"),
        BAND_NAMES_HINT("search_hint_band_names"),
        GAME_NAMES_HINT("search_hint_game_names"),
        MOVIE_TITLES_HINT("search_hint_movie_titles"),
        TV_TITLES_HINT("search_hint_tv_titles"),
        PRIME_SASH_IMAGE_NAME("prime_sash_image_name"),
        PRIME_SASH_RESOURCE_NAME("prime_sash_resource_name"),
        APPS_DISABLED_FOR_PFM("apps_disabled_for_pfm"),
        ;

        private final String mBaseResourceName;

        Resource(String baseResourceName) {
            mBaseResourceName = baseResourceName;
        }

        public String getBaseResourceName() {
            return mBaseResourceName;
        }
    }
}
