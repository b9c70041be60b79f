/*
 * Chooses the base URL string for the Hint service. resolveEndpoint returns a non-empty URL from
 * the system settings when overrides are allowed. Otherwise it matches the host setting against
 * groups of string resources to pick a beta or gamma endpoint, and falls back to a production
 * endpoint chosen from the marketplace region. Settings and resources are read again on every
 * call, so the result follows the current settings.
 */
package com.amazon.alexa.hint.client;

import amazon.knight.utils.MarketplaceUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alexa.hint.client.utils.SettingsUtil;

/**
 * Resolves Hint service endpoint in the following order of precedence:
 * System overrides
 * Host service
 * Marketplace
 * Production
 */
class EndpointResolver {
    static final String TAG = EndpointResolver.class.getSimpleName();

    private final MarketplaceUtils marketplaceUtils;

    /**
     * Resource id used only when the marketplace region matches no switch case; it is always the
     * North America production string.
     */
    private final int hintsEndpointFallbackKey;

    private static EndpointResolver sEndpointResolver;


    EndpointResolver(final MarketplaceUtils marketplaceUtils) {
        this.marketplaceUtils = marketplaceUtils;
        this.hintsEndpointFallbackKey = R.string.endpoint_prod_na;
    }

    /**
     * Matching is exact and case-sensitive, and the first match returns. The endpoint must be
     * non-null; resolveEndpoint ensures this by checking for empty before calling.
     */
    private boolean containsEndpoint(Context context, String endpoint, int... endpointsResIds) {
        for (int i = 0; i < endpointsResIds.length; i++) {
            if (endpoint.equals(context.getString(endpointsResIds[i]))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The instance is created lazily with no synchronization, and later calls ignore their
     * argument and reuse the MarketplaceUtils from the first call.
     */
    public static EndpointResolver getInstance(MarketplaceUtils marketplaceUtils) {
        if (sEndpointResolver == null) {
            sEndpointResolver = new EndpointResolver(marketplaceUtils);
        }
        return sEndpointResolver;
    }

    private String getProdEndpoint(Context context) {
        MarketplaceUtils.Marketplace marketplace = marketplaceUtils.getMarketplace();
        switch (marketplace.region) {
            case NA:
                return context.getString(R.string.endpoint_prod_na);
            case EU:
            // IN shares the EU production endpoint.
            case IN:
                return context.getString(R.string.endpoint_prod_eu);
            case AP:
                return context.getString(R.string.endpoint_prod_fe);
            default:
                String fallbackEndpoint = context.getString(hintsEndpointFallbackKey);
                Log.w(TAG, "resolveEndpoint: failed to derive regional endpoint from marketplace: "
                        + marketplace.name() + ", region: " + marketplace.region.name()
                        + ". Falling back to endpoint:" + fallbackEndpoint);
                return fallbackEndpoint;
        }
    }

    public String resolveEndpoint(Context context, boolean allowSystemOverride) {
        if (allowSystemOverride) {
            String url = SettingsUtil.getHintServiceUrl();
            if (!TextUtils.isEmpty(url)) {
                Log.d(TAG, "Using a system property override for Hint service url");
                return url;
            }
        }

        String sclHost = SettingsUtil.getSclHost();

        if (TextUtils.isEmpty(sclHost)) {
            // An unset or empty host skips all the group lookups and goes straight to the
            // marketplace-based production endpoint.
            return getProdEndpoint(context);
        }

        if (containsEndpoint(context, sclHost,
                R.string.endpoint_sim_alpha,
                R.string.endpoint_sim_alpha_eu,
                R.string.endpoint_sim_beta,
                R.string.endpoint_sim_beta_eu)) {
            // Both the alpha and beta host groups, including their EU entries, resolve to the
            // North America beta endpoint.
            return context.getString(R.string.endpoint_beta_na);
        } else if (containsEndpoint(context, sclHost,
                R.string.endpoint_sim_gamma_na,
                R.string.endpoint_sim_preprod_na,
                R.string.endpoint_sim_prerelease_na)) {
            return context.getString(R.string.endpoint_gamma_na);
        } else if (containsEndpoint(context, sclHost,
                R.string.endpoint_sim_gamma_eu,
                R.string.endpoint_sim_preprod_eu,
                R.string.endpoint_sim_prerelease_eu)) {
            return context.getString(R.string.endpoint_gamma_eu);
        } else if (containsEndpoint(context, sclHost,
                R.string.endpoint_sim_gamma_fe,
                R.string.endpoint_sim_preprod_fe,
                R.string.endpoint_sim_prerelease_fe)) {
            return context.getString(R.string.endpoint_gamma_fe);
        } else {
            // A host that matches no group, such as a custom host, gets production instead of an
            // error.
            return getProdEndpoint(context);
        }
    }
}
