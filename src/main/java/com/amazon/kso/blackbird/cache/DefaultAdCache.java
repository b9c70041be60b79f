/*
 * Serves a fallback ad built from Android string-array resources, choosing an array named for the
 * account's PFM value and falling back to a shared one. Each getAd call builds a new StaticImageAd
 * with role DEFAULT and fixed click and impression URIs from HttpManager. The other operations do
 * nothing and no ads are ever reported as used or expired, so this cache never runs out when
 * placed after the other caches.
 */
package com.amazon.kso.blackbird.cache;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.http.HttpManager;
import com.amazon.kso.blackbird.service.AdRole;
import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.service.StaticImageAd;

import java.util.Collections;
import java.util.List;

public class DefaultAdCache implements IAdCache {
    private static final String RES_TYPE_STRING_ARRAY = "array";
    private static final int ARRAY_INDEX_BANNER = 0;
    static final int ARRAY_INDEX_ACCESSIBILITY_TEXT = 0;
    static final int ARRAY_INDEX_AD_ID = 1;
    static final int ARRAY_INDEX_IMAGE_URL = 2;
    /**
     * Positions inside the inner string array that the banner entry points to: accessibility text
     * at 0, ad id at 1, image URL at 2, intent URL at 3.
     */
    static final int ARRAY_INDEX_INTENT_URL = 3;

    private final Context mContext;
    private final Resources mResources;

    public DefaultAdCache(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    @Override
    public BlackbirdAd getAd(String placementName, AmazonAccountInfo accountInfo) {
        // For a PFM of "XYZ" this looks up an array resource named default_ad_xyz; getIdentifier
        // returns 0 when no such resource exists, which triggers the fallback below.
        int id = mResources.getIdentifier(
                "default_ad_" + accountInfo.getPfm().toLowerCase(), RES_TYPE_STRING_ARRAY, mContext
                        .getPackageName());

        // Use the default ad for PFMs that don't have a specific default ad
        if (id == 0) {
            id = mResources.getIdentifier("default_ad", RES_TYPE_STRING_ARRAY, mContext.getPackageName());
        }

        // The outer array holds resource references: entry 0 is read as the id of the inner string
        // array, and the TypedArray is recycled once that id has been taken.
        TypedArray defaultAdBanners = mResources.obtainTypedArray(id);
        id = defaultAdBanners.getResourceId(ARRAY_INDEX_BANNER, 0);
        defaultAdBanners.recycle();

        String[] vals = mResources.getStringArray(id);

        return new StaticImageAd(placementName, AdRole.DEFAULT, 0, 0, vals[ARRAY_INDEX_ACCESSIBILITY_TEXT],
                vals[ARRAY_INDEX_IMAGE_URL], vals[ARRAY_INDEX_INTENT_URL], vals[ARRAY_INDEX_AD_ID], "adVersion",
                "creativeId", HttpManager.getDefaultAdClickUri(accountInfo).toString(), HttpManager
                        .getDefaultAdImpressionUri(accountInfo).toString());
    }

    @Override
    public List<BlackbirdAd> getUsedAndExpiredAds(long offset) {
        return Collections.<BlackbirdAd> emptyList();
    }

    // Ignore all of the operations that don't matter since default ads cannot
    // be backfilled or really tracked

    @Override
    public void put(List<? extends BlackbirdAd> ads) {

    }

    @Override
    public void markUsed(BlackbirdAd ad) {

    }
    
    @Override
    public void clear() {
    	
    }

    @Override
    public void cleanup() {

    }
}
