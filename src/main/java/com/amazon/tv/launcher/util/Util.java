package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AdvertisementV2;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    private static final String APPSTORE_DETAIL_SCREEN_ACTIVITY = "com.amazon.venezia.Apps.Detail";
    private static final String APPSTORE_INTENT_EXTRA_ASIN = "asin";
    private static final String APPSTORE_INTENT_EXTRA_IS_GAMECIRCLE_ENABLED = "isGameCircleEnabled";
    public static final String APPSTORE_INTENT_EXTRA_REFMARKER = "clickStreamReftag";

    private static final String FILMOGRAPHY_CATEGORY_SELF = "self";
    private static final String FILMOGRAPHY_CATEGORY_KNOWN_FOR = "known-for";
    private static final String LOCAL_URL_PREFIX = "/storage";
    private static final String TAG = Util.class.getSimpleName();
    private static final int LATCH_TIMEOUT_S = 10;
    private static final int MAX_ELEMENT_ID_LENGTH = 256;

    /**
     * Voice UI element ids are cut to MAX_ELEMENT_ID_LENGTH characters; null stays null.
     */
    public static String truncateLongElementId(final String elementId) {
        if (elementId == null || elementId.length() <= MAX_ELEMENT_ID_LENGTH) {
            return elementId;
        }
        return elementId.substring(0, MAX_ELEMENT_ID_LENGTH);
    }

    /**
     * Blocks for up to LATCH_TIMEOUT_S (10) seconds. A timeout and an interruption both become
     * IllegalStateException, with description ending the message, as in "Timed out loading".
     */
    public static void waitForOrError(final CountDownLatch latch, final String description) {
        try {
            if (!latch.await(LATCH_TIMEOUT_S, TimeUnit.SECONDS)) {
                throw new IllegalStateException("Timed out " + description);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException("Interrupted while " + description, e);
        }
    }

    public static boolean isVideoItem(final CacheableObject item) {
        return item != null
                && (item.getType().equals("com.amazon.mediabrowse.movie@1")
                        || item.getType().equals("com.amazon.mediabrowse.tvseries@1")
                        || item.getType().equals("com.amazon.mediabrowse.tvseason@1") || item.getType().equals(
                                "com.amazon.mediabrowse.tvepisode@1"));
    }

    public static boolean isMovieItem(final CacheableObject item) {
        return item != null && item.getType().equals("com.amazon.mediabrowse.movie@1");
    }

    public static boolean isTvItem(final CacheableObject item) {
        return item != null
                && (item.getType().equals("com.amazon.mediabrowse.tvseries@1")
                        || item.getType().equals("com.amazon.mediabrowse.tvseason@1") || item.getType().equals(
                                "com.amazon.mediabrowse.tvepisode@1"));
    }

    public static boolean isReferenceItem(final CacheableObject item) {
        return item != null && item.getType().equals("com.amazon.mediabrowse.referenceitem@1");
    }

    public static boolean isChannelableObject(final CacheableObject item) {
        return item != null
                && (item.getType().equals("com.amazon.mediabrowse.channel@1")
                        || item.getType().equals("com.amazon.mediabrowse.clientchannel@1"));
    }

    /**
     * Pseudo-compares two Advertisements to see if they are the same.<br />
     * Two advertisements will be considered to be the same if all their fields
     * are identical.<br />
     * <br />
     * This method can be reused by different classes that will need to compare ads.
     * @param ad1 1st advertisement.
     * @param ad2 2nd advertisement.
     * @return true if both advertisements are considered the same
     */
    public static boolean isAdvertisementPseudoEquals(final Advertisement ad1, final Advertisement ad2) {
        // Identical references, including two nulls, count as equal. Fields are compared
        // null-safely, and the first difference decides.
        boolean result = true;
        //compares the objects themselves
        if (ad1 != ad2) {
            //they both have to be != null
            if (ad1 == null || ad2 == null) {
                result = false;
            } else {
                //compares all fields, in no particular order
                if (ad1.getImageUrl() != null ? !ad1.getImageUrl().equals(ad2.getImageUrl()) : ad2.getImageUrl() != null) {
                    result = false;
                } else if (ad1.getTitle() != null ? !ad1.getTitle().equals(ad2.getTitle()) : ad2.getTitle() != null) {
                    result = false;
                } else if (ad1.getTrackingUrl() != null ? !ad1.getTrackingUrl().equals(ad2.getTrackingUrl()) : ad2
                        .getTrackingUrl() != null) {
                    result = false;
                } else if (ad1.getUrl() != null ? !ad1.getUrl().equals(ad2.getUrl()) : ad2.getUrl() != null) {
                    result = false;
                } else if (ad1.getUrlType() != ad2.getUrlType()) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Pseudo-compares two BannerAdvertisementChannels to see if they are the same.<br />
     * Two banners will be considered to be the same if their placement names are identical.
     * <br />
     * This method can be reused by different classes that will need to compare ads.
     * @param bannerAdChannel1 1st advertisement.
     * @param bannerAdChannel2 2nd advertisement.
     * @return true if both banners are considered the same
     */
    public static boolean isBannerAdvertisementChannelPseudoEquals(final BannerAdvertisementChannel bannerAdChannel1,
            final BannerAdvertisementChannel bannerAdChannel2) {
        // Both channels must be non-null. Two null placement names count as equal.
        final String id1 = bannerAdChannel1.getPlacementName();
        final String id2 = bannerAdChannel2.getPlacementName();

        return id1 != null ? id1.equals(id2) : id2 == null;
    }

    /**
     * Pseudo-compares two SpecialOffersChannels to see if they are the same.<br />
     * Two such channels will be considered to be the same if they both
     * contain the same number of advertisements where all
     * corresponding pairs can be considered to be the same.
     * <br />
     * This method can be reused by different classes that will need to compare channels.
     * @param channel1 1st channel with special offers.
     * @param channel2 2nd channel with special offers.
     * @return true if both channels are considered the same
     */
    public static boolean isSpecialOffersChannelPseudoEquals(final SpecialOffersChannel channel1,
            final SpecialOffersChannel channel2) {
        boolean result = true;

        //compares the objects themselves
        if (channel1 != channel2) {
            //they both have to be != null
            if (channel1 == null || channel2 == null) {
                result = false;
            } else {
                // Channels differ when their CS ids or their ad counts differ. Ads are then
                // compared pairwise by index, so the same ads in another order are not equal.
                final boolean checkCsids = (channel1.getCsId() != null) ? channel1.getCsId().equals(
                        channel2.getCsId()) : channel2.getCsId() == null;
                if (!checkCsids
                        || channel1.getAdvertisements().size() != channel2.getAdvertisements().size()) {
                    result = false;
                } else {
                    //then verifies all advertisements, in order
                    for (int idx = 0; idx < channel1.getAdvertisements().size(); ++idx) {
                        final Advertisement ad1 = channel1.getAdvertisements().get(idx);
                        final Advertisement ad2 = channel2.getAdvertisements().get(idx);

                        if (!isAdvertisementPseudoEquals(ad1, ad2)) {
                            result = false;
                            return result;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Compares image URL, title, tracking URL and URL, each null-safely. The URL type is not
     * compared. Both arguments must be non-null.
     */
    public static boolean isAdvertisementV2PseudoEquals(final AdvertisementV2 advertisement1,
            final AdvertisementV2 advertisement2) {
        return (advertisement1.getImageUrl() != null ? advertisement1.getImageUrl().equals(advertisement2.getImageUrl())
                : advertisement2.getImageUrl() == null)
                && (advertisement1.getTitle() != null ? advertisement1.getTitle().equals(advertisement2.getTitle())
                        : advertisement2.getTitle() == null)
                && (advertisement1.getTrackingUrl() != null ? advertisement1.getTrackingUrl().equals(
                        advertisement2.getTrackingUrl())
                        : advertisement2.getTrackingUrl() == null)
                && (advertisement1.getUrl() != null ? advertisement1.getUrl().equals(advertisement2.getUrl())
                        : advertisement2.getUrl() == null);
    }

    /**
     * Builds an intent for the app store detail activity. A null refMarker is left out. Any
     * non-null gameId only sets the GameCircle flag; its value is not passed on.
     */
    public static Intent createAppStoreDetailPageIntent(final String asin, final String refMarker, final String gameId) {
        final Intent intent = new Intent(APPSTORE_DETAIL_SCREEN_ACTIVITY);
        intent.putExtra(APPSTORE_INTENT_EXTRA_ASIN, asin);

        if (refMarker != null) {
            intent.putExtra(APPSTORE_INTENT_EXTRA_REFMARKER, refMarker);
        }

        if (gameId != null) {
            intent.putExtra(APPSTORE_INTENT_EXTRA_IS_GAMECIRCLE_ENABLED, true);
        }

        return intent;
    }

    public static boolean isAppInstalled(final Context context, final String appAsin) {
        final PackageManager packageManager = context.getPackageManager();
        boolean result = false;
        try {
            // appAsin is looked up as a package name. NameNotFoundException means nothing is
            // installed under that name.
            packageManager.getPackageInfo(appAsin, PackageManager.GET_META_DATA);
            result = true;
        } catch (final PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        return result;
    }

    public static boolean isIntentAvailable(final Context context, final Intent intent) {
        final PackageManager pm = context.getPackageManager();

        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, which an
        // implicit startActivity requires. A true result therefore means the intent can be
        // launched.
        final List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return (activities.size() > 0);
    }

    public static void applyItemCarouselStyle(final CarouselView<?> carousel) {
        final Resources res = carousel.getContext().getResources();
        final TypedValue defaultUnselectedScale = new TypedValue();
        // The scale is stored as a resource value and read with reference resolving on. getFloat
        // expects the value to be a float.
        res.getValue(R.string.carousel_unselected_item_scale, defaultUnselectedScale, true);
        carousel.setUnselectedItemScale(defaultUnselectedScale.getFloat());
    }

    /**
     * This function will return whether a specific filmography category is supported or not.
     * "self" and "known-for" filmography categories are not supported.
     *
     * @param filmography
     *            - the filmography to check
     * @return true if the filmography category is not "self" or "known-for"
     */
    public static boolean isValidFilmographyCategory(final Filmography filmography) {
        // The category must not be null.
        final String category = filmography.getCategory();
        return !category.equals(FILMOGRAPHY_CATEGORY_KNOWN_FOR) && !category.equals(FILMOGRAPHY_CATEGORY_SELF);
    }

    public static void dumpJson(final JSONObject json, final String tag) {
        // Nothing is built or logged unless verbose logging is allowed for this class's tag.
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            try {
                final String realTag = (tag == null) ? "JsonDump" : tag;
                // The JSON is pretty-printed with an indent of 2 and logged one line per call,
                // which keeps a large document from being cut off in a single log entry. A null
                // tag falls back to "JsonDump".
                final String[] output = json.toString(2).split("\n");
                for (final String line : output) {
                    Log.v(realTag, line);
                }
            } catch (final JSONException e) {
                // Ignore
            }
        }
    }
}
