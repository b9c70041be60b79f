package com.amazon.tv.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.FragmentActivity;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.content.ProviderAppItemController;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.routing.Experience;
import com.amazon.tv.launcher.ui.SearchResultsActivity;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.mediabrowse.model.Action;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AdvertisementV2;
import com.amazon.tv.mediabrowse.http.MediaBrowseScreens;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.BrowseMenu;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.LiveProgram;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sysappsinternal.SystemPropertyUtil;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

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
    private static final String PRIME_VIDEO_PACKAGE = "com.amazon.firebat";
    private static final int LATCH_TIMEOUT_S = 10;
    private static final int MAX_ELEMENT_ID_LENGTH = 256;
    /** Separator between the elements of a card id, as CardTarget.createTargetPath writes it. */
    private static final String CARD_ID_SEPARATOR = " @@ ";
    /** Scale applied to animation durations while debugging them; 1 is normal speed. */
    public static final float DEBUG_SLOWMO_ANIMATION = 1f;
    /** Uptime under which the device counts as recently booted. */
    private static final long RECENT_BOOT_UPTIME_MS = TimeUnit.MINUTES.toMillis(10);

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
     * A card built for an actor has the actor id as the first element of its id, as in
     * "actor @@ library @@ recents @@ com.example.app"; the id without it is the target path that
     * follows. Ids that start with a top level nav id carry no actor and come back unchanged.
     */
    public static String removeActorIdFromCardId(final String cardId) {
        final int end = cardId.indexOf(CARD_ID_SEPARATOR);
        if (end < 0) {
            return cardId;
        }
        final String first = cardId.substring(0, end);
        for (final CardTarget.TopLevelNavId navId : CardTarget.TopLevelNavId.values()) {
            if (navId.equals(first)) {
                return cardId;
            }
        }
        return cardId.substring(end + CARD_ID_SEPARATOR.length());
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

    /** A reference item that points at something outside media browse, such as an app. */
    public static boolean isExternalReferencedType(final CacheableObject item) {
        return item instanceof ReferenceItem
                && ((ReferenceItem) item).getReferencedType() == ReferenceItem.ReferencedType.EXTERNAL;
    }

    /**
     * A search-results category on the find page is an external reference whose play trigger opens
     * the search results with the category's ref as identifier: that ref, else null.
     */
    public static String getRefForSearchResultsCategoryUnderFindPage(final ReferenceItem item) {
        final Action play = item.getTriggers() == null ? null : item.getTriggers().get("play");
        if (play == null || play.getActivity() == null || play.getActivity().getUri() == null) {
            return null;
        }
        try {
            final Intent intent = Intent.parseUri(play.getActivity().getUri(), 0);
            return "com.amazon.tv.action.SHOW_SEARCH_RESULTS".equals(intent.getAction())
                    ? intent.getStringExtra(SearchResultsActivity.SEARCH_RESULT_IDENTIFIER) : null;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static boolean isPersonItem(final CacheableObject item) {
        return item instanceof PersonItem;
    }

    /** A live channel, tv input or live programme card, bare or wrapped. */
    public static boolean isLiveItem(final Object item) {
        if (item instanceof LiveItemCardWrapper.LiveItemCardObservable || item instanceof ITvInputWrapper) {
            return true;
        }
        if (item instanceof ItemCard) {
            final TvItemTemplate template = ((ItemCard) item).getTemplateData();
            return template instanceof TvLiveItemTemplate || template instanceof TvInputItemTemplate
                    || template instanceof TvLiveProgramItemTemplate;
        }
        return false;
    }

    /** A client channel of the search row type. */
    public static boolean isSearchRow(final Object item) {
        return item instanceof ClientChannel && ((ClientChannel) item).getChannelType() == ChannelType.SEARCH_ROW;
    }

    /** A video item carrying a preview video to play in its mini details. */
    public static boolean miniDetailVideoAvailable(final Object item) {
        return item instanceof VideoItem && (!TextUtils.isEmpty(((VideoItem) item).getPreviewVideoUrl())
                || !TextUtils.isEmpty(((VideoItem) item).getAdaptivePreviewVideoUrl()));
    }

    /** The nav key of the find tab. */
    public static boolean isFindScreen(final String navKey) {
        return "KT_NAV_MENU_FIND".equals(navKey);
    }

    /** The find screen, in its first or second version. */
    public static boolean isFindScreenRef(final String ref) {
        return "[reftype=mb/screen,refid=FIND]".equals(ref) || "[reftype=mb/screen,refid=FIND_PAGE_V2]".equals(ref);
    }

    /** The library screen; its ref id comes lower case from older menus and upper case from newer ones. */
    public static boolean isLibraryRef(final String ref) {
        return MediaBrowseScreens.LIBRARY_SCREEN.equalsIgnoreCase(ref);
    }

    /** A media browse screen that the navigation menu names (its static screens). */
    public static boolean isStaticLibraryRef(final String ref) {
        return ref != null && ref.startsWith("[reftype=mb/screen,")
                && MediaBrowseScreens.getMbStaticScreenRefIds().contains(getRefIdFromScreenRef(ref));
    }

    /** A media browse screen that the navigation menu does not name, reached from content. */
    public static boolean isDynamicLibraryRef(final String ref) {
        return ref != null && ref.startsWith("[reftype=mb/screen,") && getRefIdFromScreenRef(ref) != null
                && !MediaBrowseScreens.getMbStaticScreenRefIds().contains(getRefIdFromScreenRef(ref));
    }

    /**
     * Whether the activity was started by Vizzini's legacy search intent, which Vizzini expects to be
     * acknowledged by broadcast (see LatencyCheckpointUtil.searchIsLegacyPathway) once the list's content is
     * reported.
     */
    public static boolean getShouldAckVizziniFromStartingActivity(final FragmentActivity activity) {
        return activity != null && activity.getIntent() != null
                && "com.amazon.tv.action.SHOW_SEARCH_RESULTS".equals(activity.getIntent().getAction());
    }

    /**
     * The refid of a screen ref, e.g. "home" for "[reftype=mb/screen,refid=home]"; null when the ref has none.
     */
    public static String getRefIdFromScreenRef(final String screenRef) {
        final String key = "refid=";
        final int start = screenRef == null ? -1 : screenRef.indexOf(key);
        if (start < 0) {
            return null;
        }
        int end = screenRef.length();
        for (final char c : new char[] {',', ']'}) {
            final int i = screenRef.indexOf(c, start);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        final String refId = screenRef.substring(start + key.length(), end);
        return refId.isEmpty() ? null : refId;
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

    /**
     * Opens the app store detail page of the partner's app, once its AppItem is known.
     */
    public static void launchAppStoreToComradeApp(final Activity activity, final String partnerId, final String refMarker,
            final Map additionalAppLaunchData, final Map appIntentExtrasData) {
        ProviderAppItemController.getInstance().getAppItemForProvider(appItem -> {
            if (appItem != null) {
                activity.startActivity(new AppstoreIntentBuilder()
                        .withAsin(appItem.getAsin())
                        .withRefMarker(refMarker)
                        .withAdditionalAppLaunchData(additionalAppLaunchData)
                        .withAppIntentExtrasData(appIntentExtrasData)
                        .build());
            } else {
                Log.e(TAG, "install asin for " + partnerId + " not found, can't launch install page");
            }
        }, partnerId);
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

    /** Reads the installed version code of this app. */
    public static class VersionCodeFetcher {
        public int getVersionCode(final Context context) {
            return Util.getVersionCode(context);
        }
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static boolean isTiramisuOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static int getVersionCode(final Context context) {
        return (int) getPackageVersionCode(context, context.getPackageName());
    }

    /**
     * The installed version code of packageName, or -1 when the package is not installed.
     */
    public static long getPackageVersionCode(final Context context, final String packageName) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.getLongVersionCode();
        } catch (final PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Package not installed: " + packageName);
            return -1;
        }
    }

    /**
     * The launcher reports its own version code as its OTA version (see LauncherOtaVersionPivot).
     */
    public static int getOtaVersionFromVersionCode(final int versionCode) {
        return versionCode;
    }

    /**
     * True when the meta-data entry key of packageName is the boolean true.
     */
    public static boolean checkMetaDataCapabilityFlag(final Context context, final String packageName,
                                                      final String key) {
        try {
            final Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean(key, false);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean deviceRecentlyBooted() {
        return SystemClock.elapsedRealtime() < RECENT_BOOT_UPTIME_MS;
    }

    public static boolean isAccessibilityEnabled(final Context context) {
        final AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /**
     * True while one of this process's activities is in the foreground.
     */
    public static boolean isApplicationOnTop() {
        final ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Low-RAM devices draw the blur plate opaque.
     */
    public static boolean supportsTransparentBlurPlate() {
        return !SystemPropertyUtil.getBooleanProperty("ro.config.low_ram", false);
    }

    /** Latency test runs switch animations and hints off through this debug property. */
    public static boolean disableFeatureForLatTest() {
        return SystemPropertyUtil.getBooleanProperty("amazon.launcher.debug.latTest", false);
    }

    public static boolean isMiniDetailsVideoPlaybackDisabledForTest() {
        return SystemPropertyUtil.getBooleanProperty("amazon.launcher.debug.disableMiniDetailsVideo", false);
    }

    /** Debug switch that keeps the featured rotator from taking focus by itself. */
    public static boolean disableFRAutoFocusForTest() {
        return SystemPropertyUtil.getBooleanProperty("amazon.launcher.debug.disableFRAutoFocus", false);
    }

    /** Debug switch for the time-to-kill refresh logs. */
    public static boolean getIsTTKDebug() {
        return SystemPropertyUtil.getBooleanProperty("amazon.launcher.debug.ttk", false);
    }

    /** Turns the LTS plugin on locally whatever the remote setting says. */
    public static boolean getCevicheLtsOverride() {
        return SystemPropertyUtil.getBooleanProperty("amazon.launcher.debug.cevicheLts", false);
    }

    /**
     * True when this device's type id is in the list.
     */
    public static boolean isDTIDEligible(final Collection<?> deviceTypeIds) {
        return deviceTypeIds != null
                && deviceTypeIds.contains(com.amazon.tv.config.DeviceInfo.getInstance().getEncryptedDeviceTypeId());
    }

    /**
     * True with a chance of one in n; n of 1 or less always chooses.
     */
    public static boolean isRandomlyChosen(final int n) {
        return n <= 1 || ThreadLocalRandom.current().nextInt(n) == 0;
    }

    public static int countBooleans(final boolean... values) {
        int count = 0;
        for (final boolean value : values) {
            if (value) {
                count++;
            }
        }
        return count;
    }

    public static int convertByteToKilobyte(final long bytes) {
        return (int) (bytes / 1024);
    }

    /**
     * Bytes held by the files under path, counted recursively.
     */
    public static int getFolderSize(final String path) {
        return (int) sizeOf(new File(path));
    }

    public static long sizeOf(final File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        final File[] children = file.listFiles();
        if (children != null) {
            for (final File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** The items in their first-seen order, each once. */
    public static Collection<String> dedupeList(final Collection<String> items) {
        return new LinkedHashSet<>(items);
    }

    public static <T> List<T> removeDuplicates(final List<T> items) {
        return new ArrayList<>(new LinkedHashSet<>(items));
    }

    public static Uri appendQueryParamsToUri(final Uri uri, final Map<?, ?> params) {
        final Uri.Builder builder = uri.buildUpon();
        if (params != null) {
            for (final Map.Entry<?, ?> entry : params.entrySet()) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    /** The query parameter key of the intent's data, else its string extra key. */
    public static String getParamFromIntent(final Intent intent, final String key) {
        if (intent == null) {
            return null;
        }
        final String fromData = getParamFromIntentData(intent.getData(), key);
        return fromData != null ? fromData : intent.getStringExtra(key);
    }

    public static String getParamFromIntentData(final Uri data, final String key) {
        return data == null || data.isOpaque() ? null : data.getQueryParameter(key);
    }

    /**
     * Runs getter and returns its value, or defaultValue when the value is null or a link of the
     * chain is missing.
     */
    public static Object getDeepValueWithDefault(final Supplier<Object> getter, final Object defaultValue) {
        try {
            final Object value = getter.get();
            return value != null ? value : defaultValue;
        } catch (final NullPointerException | IndexOutOfBoundsException e) {
            return defaultValue;
        }
    }

    public static String[] getStringArrayFromEnumValues(final Enum<?>[] values) {
        final String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].name();
        }
        return names;
    }

    public static ContentRating getContentRatingByString(final String rating) {
        if (rating == null) {
            return null;
        }
        for (final ContentRating contentRating : ContentRating.values()) {
            if (contentRating.toString().equals(rating)) {
                return contentRating;
            }
        }
        return null;
    }

    /**
     * The program on air now and the one after it from the station's schedule; either may be null.
     */
    public static Pair<LiveProgram, LiveProgram> getCurrentAndNextLivePrograms(final LiveProgramStation station) {
        LiveProgram current = null;
        LiveProgram next = null;
        if (station != null && station.getSchedule() != null) {
            final Date now = new Date();
            for (final LiveProgram program : station.getSchedule()) {
                if (program.getStartTime() == null || program.getEndTime() == null) {
                    continue;
                }
                if (!now.before(program.getStartTime()) && now.before(program.getEndTime())) {
                    current = program;
                } else if (now.before(program.getStartTime())
                        && (next == null || program.getStartTime().before(next.getStartTime()))) {
                    next = program;
                }
            }
        }
        return new Pair<>(current, next);
    }

    public static boolean isLiveProgramPseudoEquals(final LiveProgram program1, final LiveProgram program2) {
        if (program1 == null || program2 == null) {
            return program1 == program2;
        }
        return Objects.equals(program1.getLiveItem(), program2.getLiveItem())
                && Objects.equals(program1.getStartTime(), program2.getStartTime())
                && Objects.equals(program1.getEndTime(), program2.getEndTime());
    }

    public static SceneNode getNodeByTag(final SceneNode root, final String tag) {
        if (root == null) {
            return null;
        }
        if (tag.equals(root.getTag())) {
            return root;
        }
        for (final SceneNode child : root.getChildren()) {
            final SceneNode found = getNodeByTag(child, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The nav node of an app card: its id is the card id, and its child is the app's peek screen under the
     * tag the selector picks for appPeekScreenTag. Null when the card is not an app item.
     */
    public static SceneNode getAppSceneNodeByLauncherCard(final LauncherCard card, final String appPeekScreenTag,
            final SceneflowTagSelector sceneflowTagSelector) {
        if (!(card instanceof ItemCard) || card.getCard() == null
                || !(card.getTemplateData() instanceof TvAppItemTemplate)) {
            return null;
        }
        final String title = ((ItemCard) card).getTitle();
        final String ref = ((TvAppItemTemplate) card.getTemplateData()).getRefId();
        final SceneNode appNode = new SceneNode(card.getCard().getCardId(), title, "page", null);
        appNode.setAdditionalProperty("sceneNodeType", "appItem");
        appNode.setAdditionalProperty("tvAppItemCard", card);
        appNode.setContentDescription(title);
        if (ref != null) {
            appNode.addChild(new NavMenuScreenSceneNode(title + "_rows", title,
                    sceneflowTagSelector.selectAppPeekScreenTag(appPeekScreenTag), ref, false));
        }
        return appNode;
    }

    /** The first node of the subtree whose sceneNodeType property is type. */
    public static SceneNode getNodeByType(final SceneNode root, final String type) {
        if (root == null) {
            return null;
        }
        if (type.equals(root.getAdditionalProperty("sceneNodeType"))) {
            return root;
        }
        for (final SceneNode child : root.getChildren()) {
            final SceneNode found = getNodeByType(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A boolean additional property of the node; absent counts as false. */
    public static boolean getAdditionalProperty(final SceneNode node, final String key) {
        return node != null && Boolean.TRUE.equals(node.getAdditionalProperty(key));
    }

    /** Whether the node is shown as an icon with its label. */
    public static boolean isNodeIcon(final SceneNode node) {
        return isNodeIconWithText(node, false);
    }

    /** The node's isIconWithText property, or defaultValue when it is not set. */
    public static boolean isNodeIconWithText(final SceneNode node, final boolean defaultValue) {
        final Object value = node == null ? null : node.getAdditionalProperty("isIconWithText");
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * The node's label; a label naming a string resource gives that string.
     */
    public static String getLabelFromSceneNode(final SceneNode node, final Context context) {
        final String label = node == null ? null : node.getLabel();
        if (label == null) {
            return null;
        }
        final int id = context.getResources().getIdentifier(label, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : label;
    }

    /**
     * Applies MSA processing instructions to an image url; a null url stays null.
     */
    public static String getScaledImageMsaUrl(final String url, final String instructions) {
        return url == null ? null : ImageURLHelper.insertProcessingInstruction(url, instructions);
    }

    /** An intent opening the launcher's details page for ref. */
    public static Intent createLauncherDetailsIntent(final String ref, final ClickStreamContext clickStreamContext) {
        return new Intent(Intent.ACTION_VIEW,
                DetailsPageDeepLinkActivityDI.getUri().buildUpon().appendQueryParameter("ref", ref).build())
                .setPackage("com.amazon.tv.launcher")
                .putExtra("ClickStreamContextKey", clickStreamContext);
    }

    /**
     * The details page of item: its own deep link when one is given, else the launcher's page.
     */
    public static Intent createLauncherDetailsIntent(final VideoItem item, final ClickStreamContext clickStreamContext,
                                                     final String deeplinkUri, final Context context) {
        if (deeplinkUri != null) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUri))
                    .putExtra("ClickStreamContextKey", clickStreamContext);
        }
        return createLauncherDetailsIntent(item.getRef(), clickStreamContext);
    }

    /**
     * Finishes the oldest search results screens so that at most limit of them stay on the stack.
     */
    public static void trimSearchStack(final List<?> activities, final int limit) {
        final List<Activity> searchScreens = new ArrayList<>();
        for (final Object activity : activities) {
            if (activity instanceof Activity
                    && activity.getClass().getSimpleName().contains("SearchResults")) {
                searchScreens.add((Activity) activity);
            }
        }
        for (int i = 0; i < searchScreens.size() - limit; i++) {
            searchScreens.get(i).finish();
        }
    }

    public static void recordHomeScreenShownMetric() {
        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.HomeScreenCounter);
    }

    public static String getItemLogString(final Object item) {
        if (item == null) {
            return "null";
        }
        final String name = item.getClass().getSimpleName();
        return item instanceof CacheableObject ? name + "[" + ((CacheableObject) item).getRef() + "]" : name;
    }

    /** The browse menu with the weblab treatments it triggered, for the log. */
    public static String getLogForBrowseMenu(final BrowseMenu browseMenu) {
        return getItemLogString(browseMenu)
                + (browseMenu == null ? "" : " weblabs=" + browseMenu.getWeblabTreatmentsTriggered());
    }

    /** Hides a value that may identify the customer; only its length is logged. */
    public static String redact(final String value) {
        return value == null ? "null" : "<redacted:" + value.length() + ">";
    }

    public static void logDebugIfSafe(final String tag, final String message) {
        if (Utils.isSafeLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    /** Marks a latency checkpoint with its uptime. */
    public static void logLatency(final String tag, final String event) {
        Log.i(tag, event + " at " + SystemClock.elapsedRealtime() + " ms");
    }

    /**
     * Recents shared across devices come from Prime Video, so they are on while its app is installed.
     */
    public static boolean isCrossDeviceRecentsEnabled(final Context context) {
        try {
            context.getPackageManager().getPackageInfo(PRIME_VIDEO_PACKAGE, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets the package states of experience: the full experience (CALTRAIN) disables the apps
     * turned off in the device's marketplace; other experiences leave package states as they are.
     */
    public static void handlePackageStates(final Context context, final Experience experience) {
        if (experience != Experience.CALTRAIN) {
            return;
        }
        final PackageManager packageManager = context.getPackageManager();
        for (final String packageName : Utils.getAppsDisabledForCurrentPfm(context)) {
            try {
                packageManager.setApplicationEnabledSetting(packageName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
            } catch (final IllegalArgumentException e) {
                Log.w(TAG, "Package not installed: " + packageName);
            }
        }
    }
}
