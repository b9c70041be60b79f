/*
 * Builds Media Browse endpoint URIs by parsing a caller-supplied base URL, replacing its path with
 * a fixed endpoint path and, for some endpoints, appending query parameters. Every public method
 * except getBenefitIdToReferenceRequestUri goes through constructUriBuilder and then
 * finishBuildingUri; that one method repeats the same parse, path and build steps inline. Scheme,
 * host and port come from the base URL, but any path on it is discarded. The search builders turn
 * the caller's search source enum into a lowercase wire string through getSearchSource.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.search.models.SearchQuery;

/**
 * Library of URL's used to hit the various Media Browse endpoints
 */
public class MBUrlLibrary {
    private static final String TAG = MBUrlLibrary.class.getSimpleName();

    // Base URI parts
    private static final String MB_DATA_PATH = "mb/data";
    /**
     * Three versioned reference endpoints: only the v2 builder adds query parameters, while the v3
     * and v4 URIs are returned with no query added.
     */
    private static final String MB_REFERENCE_V2_PATH = "mb/reference/v2";
    private static final String MB_REFERENCE_V3_PATH = "mb/reference/v3";
    private static final String MB_REFERENCE_V4_PATH = "mb/reference/v4";
    private static final String MB_REFRESH_PATH = "mb/refreshdata";

    private static final String MB_SEARCH_PATH = "mb/search";
    private static final String MB_SEARCH_STRUCTURED_PATH = "mb/search/structured";
    private static final String MB_SEARCH_SUGGESTION_PATH = "mb/search/suggestion";

    // Additional endpoints
    private static final String MB_SMARTLIST_PATH = "mb/smartlist";

    /**
     * Unlike the other paths this one starts with a slash; when the base URL has a host,
     * Uri.Builder makes the built path absolute either way.
     */
    private static final String MB_TRANSLATE_PATH = "/browse/translate/v1";

    // Parameter Names
    private static final String PROVIDER_PARAM = "provider";
    private static final String PROVIDER_ID_PARAM = "providerId";
    private static final String REFERENCE_TYPE_PARAM = "referenceType";
    private static final String TYPE_PARAM = "type";
    private static final String ID_PARAM = "id";
    private static final String TERM_PARAM = "term";
    private static final String SCHEMA_PARAM = "schema";
    private static final String SOURCE_PARAM ="source";
    private static final String ITEM_ID_PARAM = "itemId";
    /**
     * Sent as the literal "true" or "false" produced by Boolean.toString in the preview video
     * request.
     */
    private static final String HAS_PRIME_PARAM = "hasPrime";

    // Other paths
    private static final String PREVIEW_VIDEO_ROLLS_PATH = "previewvideos/v1";
    private static final String ACTION_BUTTON_PATH = "mb/actionbutton";

    // Starts a builder from the base URL with its path replaced by the given path.
    private static Uri.Builder constructUriBuilder(String baseUrl, String mbDataPath) {
        // The base URL is parsed fresh on every call, so callers may pass a different server each
        // time with no shared state.
        Uri baseUri = Uri.parse(baseUrl);
        Uri.Builder uriBuilder = baseUri.buildUpon();
        // path() replaces the whole path rather than appending to it, so a base URL whose path is
        // /api still yields a path of /mb/data for the data endpoint.
        uriBuilder.path(mbDataPath);

        return uriBuilder;
    }

    /**
     * Single finishing step shared by the builders; the Uri it returns is immutable, so the
     * builder can be dropped afterwards.
     */
    private static Uri finishBuildingUri(Uri.Builder uriBuilder) {
        return uriBuilder.build();
    }

    public static Uri getActionButtonUri(String baseUrl) {
        return finishBuildingUri(constructUriBuilder(baseUrl, ACTION_BUTTON_PATH));
    }

    /**
     * MBHttpRequest calls this with the request context's server URL to get the endpoint it POSTs
     * refs to.
     */
    public static Uri getMediaBrowseUri(String mediabrowseServerUrl) {
        return finishBuildingUri(constructUriBuilder(mediabrowseServerUrl, MB_DATA_PATH));
    }

    public static Uri getMbRefreshRequestsUrl(final String baseUrl) {
        return finishBuildingUri(constructUriBuilder(
                baseUrl,
                MB_REFRESH_PATH
        ));
    }

    public static Uri getReferenceUri(
            String baseUrl,
            String provider,
            String providerId
    ) {
        Uri.Builder uriBuilder = constructUriBuilder(
                baseUrl,
                MB_REFERENCE_V2_PATH
        );

        // appendQueryParameter percent-encodes each value, so a provider ID holding spaces or
        // ampersands stays one parameter.
        uriBuilder.appendQueryParameter(PROVIDER_PARAM, provider);
        uriBuilder.appendQueryParameter(PROVIDER_ID_PARAM, providerId);

        return finishBuildingUri(uriBuilder);
    }

    public static Uri getReferenceV3Url(String baseUrl) {
        Uri.Builder uriBuilder = constructUriBuilder(
                baseUrl,
                MB_REFERENCE_V3_PATH
        );

        return finishBuildingUri(uriBuilder);
    }

    public static Uri getReferenceV4Url(String baseUrl) {
        return finishBuildingUri(constructUriBuilder(
                baseUrl,
                MB_REFERENCE_V4_PATH
        ));
    }

    public static Uri getUpdateSmartlistUri(
            String baseUrl
    ) {
        Uri.Builder uriBuilder = constructUriBuilder(
                baseUrl,
                MB_SMARTLIST_PATH
        );
        return finishBuildingUri(uriBuilder);
    }

    public static Uri getTextSuggestionsUri(String baseUrl,
                                            String searchTerm) {
        Uri.Builder uriBuilder = constructUriBuilder(
                baseUrl,
                MB_SEARCH_SUGGESTION_PATH
        );
        // The raw search term is encoded here, so callers pass it unescaped.
        uriBuilder.appendQueryParameter(TERM_PARAM, searchTerm);

        return finishBuildingUri(uriBuilder);
    }

    public static Uri getKeywordSearchUri(
            String baseUrl,
            String searchQuery,
            SearchQuery.SearchSource searchSource
    ) {
        Uri.Builder uriBuilder = constructUriBuilder(baseUrl, MB_SEARCH_PATH);
        uriBuilder.appendQueryParameter(TERM_PARAM, searchQuery);
        // getSearchSource returns null for any source value outside its switch cases.
        uriBuilder.appendQueryParameter(SOURCE_PARAM, getSearchSource(searchSource));

        return finishBuildingUri(uriBuilder);
    }

    public static Uri getStructuredSearchUri(
            String baseUrl,
            String terse_structured_query,
            String schema,
            SearchQuery.SearchSource searchSource
    ) {
        Uri.Builder uriBuilder = constructUriBuilder(baseUrl, MB_SEARCH_STRUCTURED_PATH);
        uriBuilder.appendQueryParameter(TERM_PARAM, terse_structured_query);
        uriBuilder.appendQueryParameter(SCHEMA_PARAM, schema);
        uriBuilder.appendQueryParameter(SOURCE_PARAM, getSearchSource(searchSource));

        return finishBuildingUri(uriBuilder);
    }

    /**
     * Maps each known source to its wire name, for example FAST_PATH_FAR_FIELD_VOICE becomes
     * "fast_path_far_field_voice". Any other value is logged and yields null, and a null argument
     * throws NullPointerException from the switch on the enum.
     */
    private static String getSearchSource(SearchQuery.SearchSource searchResourceSource) {
        switch (searchResourceSource) {
            case TEXT:
                return "text";
            case VOICE:
                return "voice";
            case FAR_FIELD_VOICE:
                return "far_field_voice";
            case FAST_PATH_VOICE:
                return "fast_path_voice";
            case FAST_PATH_FAR_FIELD_VOICE:
                return "fast_path_far_field_voice";
            default:
                Log.e(TAG, "Unknown Search Source");
                return null;
        }
    }

    /**
     * Builds the benefit translation URI with the same parse, path-replace and build steps as the
     * shared helpers, but inline.
     */
    public static Uri getBenefitIdToReferenceRequestUri(
            String mediaBrowseBaseUrl,
            String referenceType,
            String type,
            String id
    ) {
        // Use the Android helper library to URL construct
        Uri baseUri = Uri.parse(mediaBrowseBaseUrl);

        Uri.Builder uriBuilder = baseUri.buildUpon();

        // /browse/translate/v1?referenceType=facet_taxonomy_mediatype&type=benefitId&id=Prime

        uriBuilder.path(MB_TRANSLATE_PATH);

        // Parameters are appended in the order referenceType, type, id, which matches the sample
        // query in the comment above.
        uriBuilder.appendQueryParameter(REFERENCE_TYPE_PARAM, referenceType);
        uriBuilder.appendQueryParameter(TYPE_PARAM, type);
        uriBuilder.appendQueryParameter(ID_PARAM, id);

        Uri newURI = uriBuilder.build();
        return newURI;
    }


    public static Uri getPreviewVideoRollsRequestUri(String baseUrl,
                                                     String asin,
                                                     boolean hasPrime) {
        // The preview video path has no "mb/" prefix, unlike most other endpoints here.
        Uri.Builder uriBuilder = constructUriBuilder(baseUrl, PREVIEW_VIDEO_ROLLS_PATH);

        // The caller's asin is sent under the parameter name itemId.
        uriBuilder.appendQueryParameter(ITEM_ID_PARAM, asin);
        uriBuilder.appendQueryParameter(HAS_PRIME_PARAM, Boolean.toString(hasPrime));

        return finishBuildingUri(uriBuilder);
    }

}
