/*
 * Declares metric definitions as static constants, sorted into nested holder classes. Each
 * constant pairs a source name with either a fixed metric name or a name pattern. Grouped
 * definitions carry positional slots such as %1$s, which the caller's values fill, so each
 * distinct value yields its own metric name under the same source. Two families of definition
 * types are mixed. The fully qualified ones take only the source and the name. The imported ones
 * take two further strings, given either as literals or as null. The MetricLocation enum turns
 * each location constant into a cleaned string, computed on first request and reused after that.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.metrics.MetricsUtil;

/**
 * A class for defining metrics
 */
public class LauncherMetrics {

    /**
     * Both definitions here are grouped with one %1$s slot after a colon. Filling the failure
     * pattern with 404 gives aivPlaybackEventFailure:404, so each distinct argument becomes a
     * separate metric name under this source.
     */
    public static class AivPlaybackEvent {
        /**
         * This is a compile-time constant. Any other class that reads it gets the value inlined,
         * and sees a change only once that class is recompiled. The same holds for every public
         * String constant in this file that is set from a literal.
         */
        public final static String SOURCE_NAME = "AivPlaybackEvent";

        /**
         * Built with the fully qualified two-argument constructor, source first and name pattern
         * second. Both arguments are plain strings, so swapping them still compiles but reports
         * under the wrong source.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef AivPlaybackEventSuccess = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "aivPlaybackEventSuccess:%1$s");

        /**
         * Same layout as the success pattern above. Filling the slot with timeout gives
         * aivPlaybackEventFailure:timeout.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef AivPlaybackEventFailure = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "aivPlaybackEventFailure:%1$s");
    }

    /**
     * Here the source string repeats the class name. Several holders, such as SuggestSearch,
     * VoiceSearch, Ads and HomeRowLoadTimeReporter, use source strings that differ from their
     * class names, so do not derive a source from a class name.
     */
    public static class UserLocationRetrievalEvent {
        public final static String SOURCE_NAME = "UserLocationRetrievalEvent";

        /**
         * This is the only two-slot pattern in this holder: %1$s fills the country label and %2$s
         * the marketplace label, in that order. With US and M it gives
         * userLocationRetrievalSuccess_country:US_marketplace:M. Swapping the arguments swaps the
         * labels without any error.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef UserLocationRetrievalSuccess = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "userLocationRetrievalSuccess_country:%1$s_marketplace:%2$s");

        /**
         * Failure keeps a single slot, so failure names carry one value while success names carry
         * two.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef UserLocationRetrievalFailure = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "userLocationRetrievalFailure:%1$s");
    }

    /**
     * In this holder, each success outcome and the preload duration are plain definitions with
     * fixed names. Each failure outcome is grouped with one %1$s slot, so failures split by their
     * argument and successes do not.
     */
    public static class ContinuousPlayback {
        public final static String SOURCE_NAME = "ContinuousPlayback";

        /**
         * This name has no slot, so it cannot carry per-cause detail. Detail for this dialog goes
         * only through the grouped failure definitions below.
         */
        public final static com.amazon.tv.metrics.MetricDef PurchaseDialogSuccess = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "purchaseDialogSuccess");

        /**
         * Filling the slot with 500 gives purchaseDialogFailure:500.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef PurchaseDialogFailure = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "purchaseDialogFailure:%1$s");

        /**
         * This is a separate stem from purchaseDialogFailure, so fetch failures are counted apart
         * from other dialog failures. Filling the slot with 503 gives
         * purchaseDialogFetchFailure:503.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef PurchaseDialogFetchFailure = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "purchaseDialogFetchFailure:%1$s");

        /**
         * This is the plain success counterpart of the grouped season failure pattern that
         * follows.
         */
        public final static com.amazon.tv.metrics.MetricDef PurchaseDialogSeasonPlaybackSuccess = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "purchaseDialogSeasonPlaybackSuccess");

        /**
         * One slot: the argument E gives purchaseDialogSeasonPlaybackFailure:E.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef PurchaseDialogSeasonPlaybackFailure = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "purchaseDialogSeasonPlaybackFailure:%1$s");

        /**
         * The definition holds only a name. Whether a duration is stored comes from the call used
         * to record it. For example, IMetricsReporter.recordDurationMetric takes its value in
         * nanoseconds, as the logging wrapper shows.
         */
        public final static com.amazon.tv.metrics.MetricDef PurchaseDialogPreloadDuration = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "purchaseDialogPreloadDuration");

    }

    /**
     * This holder has a single definition under the source Cms.
     */
    public static class Cms {
        public final static String SOURCE_NAME = "Cms";

        /**
         * A fixed name with no slot, so every recorded search time lands on one metric.
         */
        public final static com.amazon.tv.metrics.MetricDef LocalMusicSearchTime = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "localMusicSearchTime");
    }

    /**
     * This holder has a single definition under the source ImageManagement.
     */
    public static class ImageManagement {
        public final static String SOURCE_NAME = "ImageManagement";

        /**
         * A fixed name. Through IMetricsReporter, a timer or duration recorded against it is
         * measured in nanoseconds.
         */
        public final static com.amazon.tv.metrics.MetricDef ImageDownloadTime = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "imageDownloadTime");
    }

    /**
     * This is the largest mixed holder. The first definitions use the fully qualified two-argument
     * types and the later ones use the imported types. All of them read the same SOURCE_NAME, so
     * both families report under Content.
     */
    public static class Content {
        public final static String SOURCE_NAME = "Content";

        /**
         * The plain counterpart of VideoPlaybackCountByProvider below. It shares the name stem but
         * stays unsplit.
         */
        public final static com.amazon.tv.metrics.MetricDef VideoPlaybackCount = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "VideoPlaybackCount");

        /**
         * Appends _provider:%1$s to the shared stem. Provider P gives
         * VideoPlaybackCount_provider:P, while the plain counter above counts every playback under
         * one name.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef VideoPlaybackCountByProvider = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "VideoPlaybackCount_provider:%1$s");

        /**
         * Pattern WhisperCacheHit_provider:%1$s. This holder declares no matching miss pattern, so
         * only hits are split by provider.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef WhisperCacheHitByProvider = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "WhisperCacheHit_provider:%1$s");

        /**
         * The field name ends in Timer but the reported name is WhisperCacheTime. Anything that
         * searches reported metrics must use the string, not the field name.
         */
        public final static com.amazon.tv.metrics.MetricDef WhisperCacheTimer = new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "WhisperCacheTime");

        /** Time taken to tear down cache **/
        public final static com.amazon.tv.metrics.MetricDef WhisperCacheTearDownTime = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "WhisperCacheTearDownTime");

        /**
         * One slot for the location. MetricLocation.getCleanedString in this file produces
         * location strings, and returns a cleaned unknown value when given null.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef VideoPlaybackLocation = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "VideoPlaybackLocation:%1$s");

        //example metric: PurchaseError_provider:AV_msg:Nomoney
        public final static com.amazon.tv.metrics.GroupedMetricDef PurchaseError = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "PurchaseError_provider:%1$s_msg:%2$s");

        /**
         * DetailPageAfter1DDwell, PlayAfter1DDwell and TrailerAfter1DDwell share the
         * _location:%1$s tail. One location argument therefore splits detail-page, play and
         * trailer events the same way.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef DetailPageAfter1DDwell = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "DetailPageAfter1DDwell_location:%1$s");

        /**
         * With location L this gives PlayAfter1DDwell_location:L.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef PlayAfter1DDwell = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "PlayAfter1DDwell_location:%1$s");

        /**
         * With location L this gives TrailerAfter1DDwell_location:L, next to the detail-page and
         * play names for the same L.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef TrailerAfter1DDwell = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "TrailerAfter1DDwell_location:%1$s");

        /**
         * From here the holder uses the imported four-argument constructor with both trailing
         * arguments null. The source is still SOURCE_NAME, so these names sit beside the
         * two-argument ones above under Content.
         */
        public static final MetricDef ActiveRetryInRetryScreen = new MetricDef(SOURCE_NAME, "ActiveRetryInRetryScreen", null, null);
        /**
         * The grouped twin of the plain counter on the line above. Type T gives
         * ActiveRetryInRetryScreenWithType:T, while the plain counter keeps one unsplit name.
         */
        public static final GroupedMetricDef ActiveRetryInRetryScreenWithType = new GroupedMetricDef(SOURCE_NAME, "ActiveRetryInRetryScreenWithType:%1$s", null, null);
        /**
         * The three BasicMode names share a prefix but are separate fixed names, one per event.
         */
        public static final MetricDef BasicModeCreateAccountButtonClicked = new MetricDef(SOURCE_NAME, "BasicModeCreateAccountButtonClicked", null, null);
        public static final MetricDef BasicModeProfilePickerShown = new MetricDef(SOURCE_NAME, "BasicModeProfilePickerShown", null, null);
        public static final MetricDef BasicModeSignInButtonClicked = new MetricDef(SOURCE_NAME, "BasicModeSignInButtonClicked", null, null);
        /**
         * A separate name from VideoPlaybackCount, so recorded-content playbacks reported here are
         * not folded into that counter.
         */
        public static final MetricDef DVRPlaybackCount = new MetricDef(SOURCE_NAME, "DVRPlaybackCount", null, null);
        /**
         * A long fixed name with no slot, so it cannot say which deep link lacked context.
         */
        public static final MetricDef DetailsDeepLinkIntentWithoutClickstreamContextReceived = new MetricDef(SOURCE_NAME, "DetailsDeepLinkIntentWithoutClickstreamContextReceived", null, null);
        /**
         * OfflineButtonClicked and OfflineShown, like the Unregistered pair below, separate
         * showing a screen from clicking its button.
         */
        public static final MetricDef OfflineButtonClicked = new MetricDef(SOURCE_NAME, "OfflineButtonClicked", null, null);
        public static final MetricDef OfflineShown = new MetricDef(SOURCE_NAME, "OfflineShown", null, null);
        /**
         * RetryButtonClicked is paired with RetryButtonClickedWithType, the same plain-plus-typed
         * pairing used for ActiveRetryInRetryScreen.
         */
        public static final MetricDef RetryButtonClicked = new MetricDef(SOURCE_NAME, "RetryButtonClicked", null, null);
        /**
         * Type T gives RetryButtonClickedWithType:T.
         */
        public static final GroupedMetricDef RetryButtonClickedWithType = new GroupedMetricDef(SOURCE_NAME, "RetryButtonClickedWithType:%1$s", null, null);
        /**
         * RetryScreenShown and RetryScreenShownWithType form the third plain-plus-typed pair in
         * this holder.
         */
        public static final MetricDef RetryScreenShown = new MetricDef(SOURCE_NAME, "RetryScreenShown", null, null);
        /**
         * Type T gives RetryScreenShownWithType:T.
         */
        public static final GroupedMetricDef RetryScreenShownWithType = new GroupedMetricDef(SOURCE_NAME, "RetryScreenShownWithType:%1$s", null, null);
        /**
         * Attempt and fail are separate fixed names. This holder declares no success counterpart
         * for banner clicks.
         */
        public static final MetricDef SubscriptionBannerClickAttempt = new MetricDef(SOURCE_NAME, "SubscriptionBannerClickAttempt", null, null);
        public static final MetricDef SubscriptionBannerClickFail = new MetricDef(SOURCE_NAME, "SubscriptionBannerClickFail", null, null);
        /**
         * Shown and clicked counters for the same screen, as with the Offline pair above.
         */
        public static final MetricDef UnregisteredButtonClicked = new MetricDef(SOURCE_NAME, "UnregisteredButtonClicked", null, null);
        public static final MetricDef UnregisteredShown = new MetricDef(SOURCE_NAME, "UnregisteredShown", null, null);
    }

    /**
     * Search-result metrics under the source SearchResults, from both definition families. Several
     * patterns here append their value with no separator.
     */
    public static class SearchResults {
        public final static String SOURCE_NAME = "SearchResults";

        /**
         * This field reports as SearchRequestFailureCount. RequestSuccessCount further down
         * reports as RequestSuccessCount without the Search prefix, so the two do not share a
         * stem.
         */
        public final static com.amazon.tv.metrics.MetricDef RequestFailureCount = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "SearchRequestFailureCount");

        /**
         * No separator between stem and value: code 200 gives SearchMbResultCode200.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef RequestCountByReturnCode = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "SearchMbResultCode%1$s");

        /**
         * The plain empty-results counter. Its name is also the prefix of every name from the
         * grouped pattern below.
         */
        public final static com.amazon.tv.metrics.MetricDef SearchResultsEmpty = new com.amazon.tv.metrics.MetricDef(
                 SOURCE_NAME, "SearchResultsEmpty");

        /**
         * Appends its argument directly to SearchResultsEmpty, so argument Foo gives
         * SearchResultsEmptyFoo. A prefix match on SearchResultsEmpty therefore catches both
         * definitions.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef SearchResultsEmptyForQuery = new com.amazon.tv.metrics.GroupedMetricDef(
                 SOURCE_NAME, "SearchResultsEmpty%1$s");

        /**
         * SelectedSuggestionPreloadTime and SelectedSuggestionPreloadFailure form one pair, and
         * the SuggestionsPreload pair below forms another. Each pair has a time name and a failure
         * name.
         */
        public final static com.amazon.tv.metrics.MetricDef SelectedSuggestionPreloadTime = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "SelectedSuggestionPreloadTime");

        public final static com.amazon.tv.metrics.MetricDef SelectedSuggestionPreloadFailure = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "SelectedSuggestionPreloadFailure");

        /**
         * The suggestions-preload failure counter, distinct from the selected-suggestion failure
         * above.
         */
        public final static com.amazon.tv.metrics.MetricDef SuggestionsPreloadFailure = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "SuggestionsPreloadFailure");

        public final static com.amazon.tv.metrics.MetricDef SuggestionsPreloadTime = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "SuggestionsPreloadTime");

        /**
         * Uses the integer conversion %1$d where its siblings use %1$s. Under java.util.Formatter
         * rules the argument must be integral, so 7 gives UnsupportedCategory7 while a String
         * argument fails to format.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef UnsupportedCategory = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "UnsupportedCategory%1$d");

        /**
         * The click index is appended with no separator: index 3 gives SearchResultClickIndex3,
         * and index 12 gives SearchResultClickIndex12.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef SearchResultClickIndex = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "SearchResultClickIndex%1$s");

        /**
         * ShowResults and ShowResultsInitial differ only by the Initial infix, so the same source
         * S gives ResultsShown_source:S and ResultsShownInitial_source:S.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ShowResults = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "ResultsShown_source:%1$s");

        public final static com.amazon.tv.metrics.GroupedMetricDef ShowResultsInitial = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "ResultsShownInitial_source:%1$s");

        /**
         * This one-slot name is a prefix of every name from ResultSelectedPosition below, which
         * uses the same source label.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ResultSelected = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "ResultSelected_source:%1$s");

        /**
         * The Initial counterpart of ResultSelected, sharing its slot layout.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ResultSelectedInitial = new com.amazon.tv.metrics.GroupedMetricDef (
                SOURCE_NAME, "ResultSelectedInitial_source:%1$s");

        /**
         * Two slots in a fixed order. Source voice and position 2 give
         * ResultSelected_source:voice_position:2, which begins with the one-slot name
         * ResultSelected_source:voice.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ResultSelectedPosition = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "ResultSelected_source:%1$s_position:%2$s");

        /**
         * The Initial counterpart of the pattern above. Source S and position N give
         * ResultSelectedInitial_source:S_position:N.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ResultSelectedInitialPosition = new com.amazon.tv.metrics.GroupedMetricDef (
                SOURCE_NAME, "ResultSelectedInitial_source:%1$s_position:%2$s");

        /**
         * The four category patterns that follow all take one value after a colon. Each one counts
         * a different point at which a category is chosen or shown.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef LocalCategoryShownFirst = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "LocalCategoryShownFirst:%1$s");

        /**
         * Category C gives ServerCategoryShownAfterTimeOut:C.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ServerCategoryShownAfterTimeOut = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "ServerCategoryShownAfterTimeOut:%1$s");

        /**
         * Category C gives ServerRecommendedCategory:C.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ServerRecommendedCategory = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "ServerRecommendedCategory:%1$s");

        /**
         * Category C gives CategoryUserSeesFirst:C.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef CategoryUserSeesFirst = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "CategoryUserSeesFirst:%1$s");


        /**
         * FarFieldSearchResults also declares fields named ClientLoadTime, TotalTimeToRenderScreen
         * and ServerResponseTime. Each holder reports under its own source and metric strings, so
         * the qualifying class decides which one is recorded.
         */
        public static final MetricDef ClientLoadTime = new MetricDef(SOURCE_NAME, "ClientLoadTime", null, null);
        public static final MetricDef KeywordSearchRefCacheHit = new MetricDef(SOURCE_NAME, "KeywordSearchRefCacheHit", null, null);
        /**
         * The two failure counts here, JSON and response, sit beside SearchDecouplingSuccessCount
         * as separate fixed names.
         */
        public static final MetricDef SearchDecouplingJSONFailureCount = new MetricDef(SOURCE_NAME, "SearchDecouplingJSONFailureCount", null, null);
        public static final MetricDef SearchDecouplingResponseFailureCount = new MetricDef(SOURCE_NAME, "SearchDecouplingResponseFailureCount", null, null);
        public static final MetricDef SearchDecouplingSuccessCount = new MetricDef(SOURCE_NAME, "SearchDecouplingSuccessCount", null, null);
        /**
         * A fixed name under SearchResults; its unit comes from the recording call, not from the
         * definition.
         */
        public static final MetricDef SearchDirectiveAckDuration = new MetricDef(SOURCE_NAME, "SearchDirectiveAckDuration", null, null);
        public static final MetricDef TotalTimeToRenderScreen = new MetricDef(SOURCE_NAME, "TotalTimeToRenderScreen", null, null);
        /**
         * The success counterpart of the fully qualified RequestFailureCount above, though its
         * reported name lacks that definition's Search prefix.
         */
        public static final MetricDef RequestSuccessCount = new MetricDef(SOURCE_NAME, "RequestSuccessCount", null, null);
        public static final MetricDef SearchQueryCount = new MetricDef(SOURCE_NAME, "SearchQueryCount", null, null);
        public static final MetricDef ServerResponseTime = new MetricDef(SOURCE_NAME, "ServerResponseTime", null, null);
    }

    /**
     * The holder is named SuggestSearch but its source string is SearchView. Its field names also
     * differ from the names reported.
     */
    public static class SuggestSearch {
        public final static String SOURCE_NAME = "SearchView";

        /**
         * The field NoSuggestionsCount reports as NoDisambiguationResults.
         */
        public final static com.amazon.tv.metrics.MetricDef NoSuggestionsCount = new com.amazon.tv.metrics.MetricDef(
            SOURCE_NAME, "NoDisambiguationResults");

        /**
         * The field RequestCount reports as DisambiguationShown, so it counts under a name
         * unrelated to RequestCount in other holders.
         */
        public final static com.amazon.tv.metrics.MetricDef RequestCount = new com.amazon.tv.metrics.MetricDef(
            SOURCE_NAME, "DisambiguationShown");

        /**
         * The field SuggestionSelectedCount reports as DisambiguationSelected.
         */
        public final static com.amazon.tv.metrics.MetricDef SuggestionSelectedCount = new com.amazon.tv.metrics.MetricDef(
            SOURCE_NAME, "DisambiguationSelected");
        /**
         * The only imported-type definition in this holder, with null trailing arguments, under
         * the same SearchView source.
         */
        public static final MetricDef SuggestionResultsResponseTime = new MetricDef(SOURCE_NAME, "SuggestionResultsResponseTime", null, null);
    }

    /**
     * The source constant here is named VOICE_SOURCE_NAME rather than SOURCE_NAME. Code that reads
     * VoiceSearch.SOURCE_NAME does not compile.
     */
    public static class VoiceSearch {
        public final static String VOICE_SOURCE_NAME = "VoiceSearchTask";

        /**
         * Request, success and failure are three separate fixed names under VoiceSearchTask.
         */
        public final static com.amazon.tv.metrics.MetricDef REQUEST_COUNT = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestCount");

        public final static com.amazon.tv.metrics.MetricDef REQUEST_SUCCESS_COUNT = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestSuccessCount");

        public final static com.amazon.tv.metrics.MetricDef REQUEST_FAILURE_COUNT = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestFailureCount");

        /**
         * The failure type is appended with no separator: type Network gives
         * VsearchFailTypeNetwork.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef REQUEST_FAILURE_BY_TYPE = new com.amazon.tv.metrics.GroupedMetricDef(
            VOICE_SOURCE_NAME, "VsearchFailType%1$s");

        /**
         * The input-failure type is also appended directly: type Mic gives
         * VsearchInputFailTypeMic. This name does not start with VsearchFailType, so the two
         * patterns stay distinct.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef INPUT_FAILURE_BY_TYPE = new com.amazon.tv.metrics.GroupedMetricDef(
            VOICE_SOURCE_NAME, "VsearchInputFailType%1$s");

        /**
         * Interrupt and execution exceptions have separate fixed counters.
         */
        public final static com.amazon.tv.metrics.MetricDef INTERRUPT_EXCEPTION_COUNT = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VsearchInterruptException");

        public final static com.amazon.tv.metrics.MetricDef EXECUTION_EXCEPTION_COUNT = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VsearchExecutionException");

        /**
         * The same stem style as SearchResults.RequestCountByReturnCode with a V prefix. Code 200
         * gives VsearchMbResultCode200 here and SearchMbResultCode200 there.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef RESULT_COUNT_BY_RETURN_CODE= new com.amazon.tv.metrics.GroupedMetricDef(
            VOICE_SOURCE_NAME, "VsearchMbResultCode%1$s");

        /**
         * A fixed latency name. IMetricsReporter timers take start times in nanoseconds.
         */
        public final static com.amazon.tv.metrics.MetricDef REQUEST_LATENCY = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestLatency");

        /**
         * A fixed name for the recording time, separate from the request latency above.
         */
        public final static com.amazon.tv.metrics.MetricDef RECORDING_TIME = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VRecordingTime");

        /**
         * Bare metric-name strings, not definitions. They carry no source, unlike every definition
         * around them, and split waiting time into voice and text names.
         */
        public final static String VOICE_WAITING_FOR_RESULTS = "VVoiceWaitingResultsTime";
        public final static String TEXT_WAITING_FOR_RESULTS = "VTextWaitingResultsTime";

        /**
         * BUTTON_PRESS_TO_SLIDE_DOWN and BUTTON_PRESS_TO_LISTEN are two fixed time names measured
         * from the same kind of button press.
         */
        public final static com.amazon.tv.metrics.MetricDef BUTTON_PRESS_TO_SLIDE_DOWN = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VButtonPressToSlideTime");

        public final static com.amazon.tv.metrics.MetricDef BUTTON_PRESS_TO_LISTEN = new com.amazon.tv.metrics.MetricDef(
            VOICE_SOURCE_NAME, "VButtonPressToListenTime");

    }

    /**
     * The source constant here is private, so code outside this holder cannot read the AdsMetrics
     * string and can reach it only through the definitions.
     */
    public static class Ads {
        private final static String SOURCE_NAME = "AdsMetrics";

        //preloading
        public final static com.amazon.tv.metrics.MetricDef PreloadAdsAttempt =
         new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "preloadAdsAttemptCounter");

        /**
         * Counters come in attempt and failure pairs for preloading, getting an ad, and reporting
         * clicks and impressions. Only getting an ad also has a success counter.
         */
        public final static com.amazon.tv.metrics.MetricDef PreloadAdsFailure =
         new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "preloadAdsFailureCounter");

        //getting ad
        public final static com.amazon.tv.metrics.MetricDef GetAdAttempt = new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "getAdAttemptCounter");

        /**
         * The success counter for getting an ad. It is the only success name among the attempt and
         * failure pairs here.
         */
        public final static com.amazon.tv.metrics.MetricDef GetAdSuccess = new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "getAdSuccessCounter");

        /**
         * The failure counter that pairs with getAdAttemptCounter.
         */
        public final static com.amazon.tv.metrics.MetricDef GetAdFailure = new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "getAdFailureCounter");

        //reporting ad
        public final static com.amazon.tv.metrics.MetricDef ReportClickAttempt =
         new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "reportClickAttemptCounter");

        /**
         * The failure counter that pairs with reportClickAttemptCounter above.
         */
        public final static com.amazon.tv.metrics.MetricDef ReportClickFailure =
         new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "reportClickFailureCounter");

        /**
         * Impression reporting follows the same attempt and failure pairing as click reporting.
         */
        public final static com.amazon.tv.metrics.MetricDef ReportImpressionAttempt =
         new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "reportImpressionAttemptCounter");

        public final static com.amazon.tv.metrics.MetricDef ReportImpressionFailure =
         new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "reportImpressionFailureCounter");

        /**
         * The static image ad click attempt is a plain name, while its failure is grouped by
         * reason below.
         */
        public final static com.amazon.tv.metrics.MetricDef StaticImageAdClickAttempt =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "staticImageAdClickAttempt");

        /**
         * Reason R gives staticImageAdClickFail:R.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef StaticImageAdClickFail =
                new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME, "staticImageAdClickFail:%1$s");
        /**
         * One slot after a colon: 5 gives InLineBannerAdItems:5. Note that its InLine
         * capitalisation differs from the Inline names below.
         */
        public static final GroupedMetricDef InLineBannerAdItems = new GroupedMetricDef(SOURCE_NAME, "InLineBannerAdItems:%1$s", null, null);
        /**
         * The three InlineAd impression reports are separate fixed names, one per kind of
         * impression.
         */
        public static final MetricDef InlineAdGroupMViewableImpressionReport = new MetricDef(SOURCE_NAME, "InlineAdGroupMViewableImpressionReport", null, null);
        public static final MetricDef InlineAdMRCViewableImpressionReport = new MetricDef(SOURCE_NAME, "InlineAdMRCViewableImpressionReport", null, null);
        public static final MetricDef InlineAdRegularImpressionReport = new MetricDef(SOURCE_NAME, "InlineAdRegularImpressionReport", null, null);
        /**
         * One slot after a colon: 4 gives SponsoredRowItems:4.
         */
        public static final GroupedMetricDef SponsoredRowItems = new GroupedMetricDef(SOURCE_NAME, "SponsoredRowItems:%1$s", null, null);
    }

    /**
     * Mixes fully qualified definitions with one imported definition, all reading the public
     * SOURCE_NAME.
     */
    public static class SpecialOffers {
        public static final String SOURCE_NAME = "SpecialOffers";

        /**
         * Sent and failure are separate fixed counters for the tracking URL.
         */
        public final static com.amazon.tv.metrics.MetricDef ksoTrackingUrlFailure =
              new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "ksoTrackingUrlFailure");

        public final static com.amazon.tv.metrics.MetricDef ksoTrackingUrlSent =
              new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "ksoTrackingUrlSent");

        /**
         * Response code C gives ksoTrackingUrlSent_Response:C. That name shares the
         * ksoTrackingUrlSent stem with the plain counter above but adds the suffix.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ksoTrackingUrlSentResponse =
                    new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME, "ksoTrackingUrlSent_Response:%1$s");

        /**
         * A fixed name for the empty channel case.
         */
        public final static com.amazon.tv.metrics.MetricDef SpecialOffersChannelEmpty =
                    new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "SpecialOffersChannelEmpty");
        /**
         * The only imported definition here, with null trailing arguments. It counts a null
         * tracking URL apart from the failure counter above.
         */
        public static final MetricDef ksoTrackingIntentUrlNull = new MetricDef(SOURCE_NAME, "ksoTrackingIntentUrlNull", null, null);
    }

    /**
     * The plain counters here use watchlist in their reported names, while the grouped response
     * patterns use Smartlist. Both report under the source Smartlist.
     */
    public static class Smartlist {
        public static final String SOURCE_NAME = "Smartlist";

        /**
         * addedToWatchlist and removedFromWatchlist are plain counts with no outcome detail.
         */
        public final static com.amazon.tv.metrics.MetricDef AddedToWatchlist =
            new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "addedToWatchlist");

        public final static com.amazon.tv.metrics.MetricDef RemovedFromWatchlist =
            new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "removedFromWatchlist");

        /**
         * Response R gives addToSmartlist_Response:R.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef addToSmartlistResponse =
            new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME, "addToSmartlist_Response:%1$s");

        /**
         * Response R gives removeFromSmartlist_Response:R, which mirrors the add pattern above.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef removeFromSmartlistResponse =
            new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME, "removeFromSmartlist_Response:%1$s");
    }

    /**
     * Each constant carries the raw string reported for it, and that string need not match the
     * constant name. VIDEO_LIBRARY uses yvl and CAST_MOVIE_LIST uses cast_title_list. Renaming a
     * constant leaves reports unchanged, but editing its argument changes them.
     */
    public enum MetricLocation {
        HOME_1D("home_1d"),
        HOME_RECENCY("home_recency"),
        MOVIE_1D("movie_1d"),
        TV_1D("tv_1d"),
        PRIME_1D("prime_1d"),
        /**
         * The raw string is search, not search_results.
         */
        SEARCH_RESULTS("search"),
        MOVIE_DETAIL("movie_detail"),
        TV_DETAIL_EPISODES("tv_detail_episodes"),
        TV_DETAIL_CAW("tv_detail_caw"),
        WATCHLIST("watchlist"),
        /**
         * The raw string yvl bears no spelling relation to the constant name.
         */
        VIDEO_LIBRARY("yvl"),
        AUTO_PLAYBACK_STARTED("auto_playback_started"),
        CAST_DETAIL("cast_detail"),
        CAST_MOVIE_LIST("cast_title_list"),
        COMRADE_PURCHASE_ACTIVITY("comrade_purchase_activity"),
        /**
         * The semicolon ends the constant list. Java requires it before the fields and methods
         * that follow.
         */
        AFTER_PURCHASE("after_purchase");

        /**
         * Initialized as the enum class initializes, which happens only after every constant above
         * has been built. It is the value returned for a null location, computed once instead of
         * on each null call.
         */
        private static final String UNKNOWN_LOC = MetricsUtil.cleanStringForMetricName("unknown");

        /**
         * The constructor argument, stored unchanged. The cleaned form is derived from it on
         * demand.
         */
        private final String mRawString;
        /**
         * Not final: it starts null, and getCleanedString stores the cleaned form here on the
         * first request for this constant.
         */
        private String mCleanedString;

        /**
         * Enum constructors are private in any case; the explicit modifier changes nothing.
         */
        private MetricLocation(String metricString) {
            mRawString = metricString;
        }

        /**
         * Static, and takes the constant as a parameter, so callers can pass a location that may
         * be null without their own null check.
         */
        public static String getCleanedString(MetricLocation location) {
            if (location == null) {
                // Returns the shared cleaned unknown string, so a null location does not trigger a
                // cleaning call.
                return UNKNOWN_LOC;
            } else {
                // Lazy fill: only the first call for a constant runs cleanStringForMetricName.
                // Calling for HOME_1D twice cleans home_1d once and returns the stored result both
                // times.
                if (location.mCleanedString == null) {
                    location.mCleanedString = MetricsUtil.cleanStringForMetricName(location.mRawString);
                }
                // The cached value; after the first call this is the only work done.
                return location.mCleanedString;
            }
        }
    }


    /**
     * Mostly imported definitions spelled with the literal source Launcher and the same pair of
     * trailing strings. The fully qualified definitions at the end read SOURCE_NAME, which holds
     * the same literal.
     */
    public static final class Launcher {
        /**
         * Uses the imported four-argument constructor: source, metric name, then two trailing
         * strings repeated on most lines of this holder. No constant holds those strings, so
         * changing one means editing each line that carries it.
         */
        public static final MetricDef Startup = new MetricDef("Launcher", "Startup", "tczdf03r", "kndb/2/02330400");
        /**
         * Startup, StartupReboot and StartupKill are separate names under one source, so each
         * startup path counts on its own.
         */
        public static final MetricDef StartupReboot = new MetricDef("Launcher", "StartupReboot", "tczdf03r", "kndb/2/02330400");
        public static final MetricDef StartupKill = new MetricDef("Launcher", "StartupKill", "tczdf03r", "kndb/2/02330400");
        // Note: If logging NavFocusChange, the user must not be focusing onto the same item that was already in focus,
        // else a single metric row will have a value greater than 1 and will distort all aggregates.
        public static final GroupedMetricDef NavFocusChange = new GroupedMetricDef("Launcher", "Focus_Item:%1$s", "focusItem", "tczdf03r", "5phh/2/02330400"); // tag contains focus item ID
        /**
         * The field name and reported name differ: LauncherCacheBustingEvent reports as
         * MBCacheBustingEvent.
         */
        public static final MetricDef LauncherCacheBustingEvent = new MetricDef("Launcher", "MBCacheBustingEvent", "tczdf03r", "kndb/2/02330400");
        /**
         * The cold, warm and hot start names share the buellerApplication stem and differ only in
         * their last word.
         */
        public static final MetricDef BuellerApplicationColdStart = new MetricDef("Launcher", "buellerApplicationColdStart", "tczdf03r", "kndb/2/02330400");
        public static final MetricDef BuellerApplicationWarmStart = new MetricDef("Launcher", "buellerApplicationWarmStart", "tczdf03r", "kndb/2/02330400");
        public static final MetricDef BuellerApplicationHotStart = new MetricDef("Launcher", "buellerApplicationHotStart", "tczdf03r", "kndb/2/02330400");
        /**
         * Reports applicationOnCreateTime. ApplicationCreateByProcess at the end of this holder
         * extends the same stem with _process:%1$s.
         */
        public static final MetricDef ApplicationCreate = new MetricDef("Launcher", "applicationOnCreateTime", "tczdf03r", "kndb/2/02330400");
        /**
         * A fetch time. The zero-cards case below is counted under its own name, so an empty fetch
         * is visible apart from its duration.
         */
        public static final MetricDef SettingsRowCardFetchTime = new MetricDef("Launcher", "settingsRowCardFetchTime", "tczdf03r", "kndb/2/02330400");
        /**
         * The empty-fetch counter that pairs with the fetch time above.
         */
        public static final MetricDef SettingsRowFetchedZeroCards = new MetricDef("Launcher", "settingsRowFetchedZeroCards", "tczdf03r", "kndb/2/02330400");
        /**
         * Named in upper snake case, unlike its neighbours. The reported name is
         * settingsSearchbarClickCount.
         */
        public static final MetricDef SETTINGS_SEARCHBAR_CLICK_COUNT = new MetricDef("Launcher", "settingsSearchbarClickCount", "tczdf03r", "kndb/2/02330400");
        /** Pre-sampled entry is collected by #CDARecentItemDataSource before sampling happens. */
        public static final MetricDef CdaRecentItemDataSourceRequestData = new MetricDef("Launcher", "cdaRecentItemDataSourceRequestData", "tczdf03r", null);
        /** Pre-sampled entry returned by #CDARecentDataController when GTI request is made and succeeded. */
        public static final MetricDef CdaBasedRecentDataControllerRequestGTI = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestGTI", "tczdf03r", "kndb/2/02330400");
        /** Pre-sampled entry returned by #CDARecentDataController when recommendations API call made and returned successfully. */
        public static final MetricDef CdaBasedRecentDataControllerRequestRecommend = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestRecommend", "tczdf03r", "kndb/2/02330400");
        /** Pre-sampled entry returned by #CDARecentDataController when failover request is made. */
        public static final MetricDef CdaBasedRecentDataControllerRequestCDA = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestCDA", "tczdf03r", "kndb/2/02330400");
        /** Pre-sampled entry returned by #CDARecentDataController at last, when failover triggered. */
        public static final MetricDef CdaBasedRecentDataControllerRequestCDARecent = new MetricDef("Launcher", "cdaBasedRecentDataControllerRequestCDARecent", "tczdf03r", "kndb/2/02330400");
        /** Pre-sampled entry returned by  #MobileWeblabClient when weblabs are returned from backend MYS or file cache. */
        public static final MetricDef MobileWeblabClientInitialization = new MetricDef("Launcher", "MobileWeblabClientInitialization", "tczdf03r", "kndb/2/02330400");
        /** Pre-sampled entry returned by Arcus Configuration initialization */
        public static final MetricDef ArcusConfigInitialization = new MetricDef("Launcher", "ArcusConfigInitialization", "tczdf03r", "kndb/2/02330400");
        /** Track the version code of the new version of Launcher.
         * Tag contains version code. */
        public static final GroupedMetricDef NewLauncherVersionCode = new GroupedMetricDef("Launcher", "NewLauncherVersionCode:%1$s", "NewLauncherVersionCode", "tczdf03r", "l06k/2/02330400");
        /** Tallies how many times LauncherActivity is created anew (rotating screen does NOT trigger create twice). */
        public static final MetricDef HomeScreenCounter = new MetricDef("Launcher", "homeScreenShown", "tczdf03r", "kndb/2/02330400");

        /** Tallies the number of time home button is pressed. */
        public static final MetricDef HomeScreenButtonPressed = new MetricDef("Launcher", "HomeScreenButtonPressed", "tczdf03r", "kndb/2/02330400");

        /** Tallies how many times Launcher is unavailable.
         * Value = 1 for launcher unavailable, 0 for launcher available. Tag value is the APK version number when this metric is reported. */
        public static final GroupedMetricDef HomeUnavailableCount = new GroupedMetricDef("Launcher", "HomeUnavailableCount:%1$s", "HomeUnavailableCount", "tczdf03r", "shjh/2/02330400");

        /** Track the times when the call to generate a HTTP request key failed and null key is used for search. */
        public static final MetricDef SearchKeyGenerationFailed = new MetricDef("Launcher", "searchKeyGenerationFailed", "tczdf03r", "kndb/2/02330400");

        /** Track the times when HTTP key can't be generated because of retrieval failure of generating key */
        public static final MetricDef SearchKeyRetrievalFailed = new MetricDef("Launcher", "searchKeyRetrievalFailed", "tczdf03r", "kndb/2/02330400");

        /** Total number of requests made to get a HTTP request key. */
        public static final MetricDef SearchKeyTotalRequests = new MetricDef("Launcher", "searchKeyTotalRequests", "tczdf03r", "kndb/2/02330400");

        /** Get a key call failed for some http request key generation related request. */
        public static final MetricDef SearchGetKeyFailed = new MetricDef("Launcher", "searchGetKeyFailed", "tczdf03r", "kndb/2/02330400");

        /** Failed to decrypt the HTTP request key */
        public static final MetricDef SearchKeyDecryptFailed = new MetricDef("Launcher", "searchKeyDecryptFailed", "tczdf03r", "kndb/2/02330400");

        /** Average time it takes for TextSearchResultFragment to start loading the entity page after the item is clicked from the search result page*/
        public static final MetricDef TextSearchResultLoadTimeFromUserClick = new MetricDef("Launcher", "textSearchResultLoadTimeFromUserClick", "tczdf03r", null);

        /** Number of unique items in the user's Watchlist to be captured daily. */
        public static final MetricDef NumOfItemInWatchList = new MetricDef("Launcher", "watchlistItemCounter", "tczdf03r", "kndb/2/02330400");

        /** Number of unique items in the user's YAC(the user's file system for all the recordings) to be captured daily. */
        public static final MetricDef NumOfItemInYAC = new MetricDef("Launcher", "YACItemCounter", "tczdf03r", "kndb/2/02330400");

        /** Time that APK application takes to open. */
        public static final MetricDef TimeToDrawFirstFrame = new MetricDef("Launcher", "TimeToDrawFirstFrame", "tczdf03r", "kndb/2/02330400");

        /** Time that the app takes to open not from the launcher activity. */
        public static final MetricDef TimeToDrawFirstFrameError = new MetricDef("Launcher", "TimeToDrawFirstFrameError", "tczdf03r", "kndb/2/02330400");

        /** Group metric that bins time spent waiting as an image for an item loads (from app launch to when it's loaded) by items.
         * Tag contains the NavItem Gti */
        public static final GroupedMetricDef NavItemLoadTime = new GroupedMetricDef("Launcher", "NavItemLoadTime:%1$s", "NavItemLoadTime", "tczdf03r", "d5qj/2/02330400");

        /** Number of successful image loads.
         * Tag contains the uri of the image */
        public static final GroupedMetricDef ImageLoadSuccessCount = new GroupedMetricDef("Launcher", "ImageLoadSuccess:%1$s", "ImageLoadSuccess", "tczdf03r", "zxdl/2/02330400");

        /** Number of failed image loads.
         * Tag contains the uri of the image */
        public static final GroupedMetricDef ImageLoadFailureCount = new GroupedMetricDef("Launcher", "ImageLoadFailure:%1$s", "ImageLoadFailure", "tczdf03r", "6fsc/2/02330400");

        /** Failed to load an image due to a bad (i.e not 200) response code. */
        public static final MetricDef ImageFailureDueToBadResponseCode = new MetricDef("Launcher", "ImageFailureDueToBadResponseCode", "tczdf03r", "kndb/2/02330400");

        /** Failed to load an image due to a bad URL. */
        public static final MetricDef ImageFailureDueToBadURL = new MetricDef("Launcher", "ImageFailureDueToBadURL", "tczdf03r", "kndb/2/02330400");

        /** Failed to load an image due to SICS error.
         * Tag contains the SICS error code. */
        public static final GroupedMetricDef ImageFailureDueToSicsError = new GroupedMetricDef("Launcher", "ImageFailureDueToSicsError:%1$s", "ImageFailureDueToSicsError", "tczdf03r", "2lbf/2/02330400");

        /**
        * Fired whenever an image is received from the network but was too small to be
        * considered a valid image.
        */
        public static final MetricDef BadImageReceived = new MetricDef("Launcher", "badImageReceived", "tczdf03r", "kndb/2/02330400");

        /** The size of image disk cache, before it is trimmed if it's oversized. */
        public static final MetricDef ImageDiskCacheSizeBeforeCleanupInKilobytes = new MetricDef("Launcher", "imageDiskCacheSizeBeforeCleanupInKilobytes", "tczdf03r", "kndb/2/02330400");

        /** The size of image disk cache, after it is trimmed if it's oversized. */
        public static final MetricDef ImageDiskCacheSizeAfterCleanupInKilobytes = new MetricDef("Launcher", "imageDiskCacheSizeAfterCleanupInKilobytes", "tczdf03r", "kndb/2/02330400");

        /** The number of files in image disk cache, before it is trimmed if it's oversized. */
        public static final MetricDef ImageDiskCacheFileCountBeforeCleanup = new MetricDef("Launcher", "imageDiskCacheFileCountBeforeCleanup", "tczdf03r", "kndb/2/02330400");

        /** The number of files in image disk cache, after it is trimmed if it's oversized. */
        public static final MetricDef ImageDiskCacheFileAfterCleanup = new MetricDef("Launcher", "imageDiskCacheFileCountAfterCleanup", "tczdf03r", "kndb/2/02330400");

        /** Number of times the disk cache was cleaned up.
         * Value of 1 ==> there was a cleanup */
        public static final MetricDef ImageDiskCacheCleanup = new MetricDef("Launcher", "imageDiskCacheCleanup", "tczdf03r", "kndb/2/02330400");

        // Watchlist metrics
        public static final MetricDef DozerExperienceSuccessCount = new MetricDef("Launcher", "DozerExperienceSuccessCount", "tczdf03r", "kndb/2/02330400");
        /**
         * The fail counterpart of DozerExperienceSuccessCount, with the same trailing strings.
         */
        public static final MetricDef DozerExperienceFailCount = new MetricDef("Launcher", "DozerExperienceFailCount", "tczdf03r", "kndb/2/02330400");
        /**
         * A fixed counter listed under the same heading; its name does not share the Dozer stem.
         */
        public static final MetricDef QueryIntentURIFailCount = new MetricDef("Launcher", "QueryIntentURIFailCount", "tczdf03r", "kndb/2/02330400");

        /** Number of times the TrimMemory call was received from the framework, regardless of trim level */
        public static final MetricDef TrimMemoryFromFramework = new MetricDef("Launcher", "TrimMemoryFromFramework", "tczdf03r", "kndb/2/02330400");
        /**
         * The completed counterpart of TrimMemoryFromFramework. The two are separate names under
         * the same source.
         */
        public static final MetricDef TrimMemoryFromFrameworkCompleted = new MetricDef("Launcher", "TrimMemoryFromFrameworkCompleted", "tczdf03r", "kndb/2/02330400");

        /** The approximate memory consumption in kilobytes of the app before handling trim memory event **/
        public static final MetricDef MemorySizeBeforeTrimMemory = new MetricDef("Launcher", "MemorySizeBeforeTrimMemory", "tczdf03r", "kndb/2/02330400");

        /** The approximate memory consumption in KB the app has been able to trim after receiving a memory trim event **/
        public static final MetricDef ImageMemoryCacheTrimmedInKilobytes = new MetricDef("Launcher", "ImageMemoryCacheTrimmedInKilobytes", "tczdf03r", "kndb/2/02330400");

        /** The memory consumption of MBService before the cache was trimmed. **/
        public static final MetricDef MBMemoryCacheSizeBeforeTrimInKilobytes = new MetricDef("Launcher", "MBMemoryCacheSizeBeforeTrimInKilobytes", "tczdf03r", "kndb/2/02330400");
        /** The memory consumption of MBService after the cache was trimmed. **/
        public static final MetricDef MBMemoryCacheSizeAfterTrimInKilobytes = new MetricDef("Launcher", "MBMemoryCacheSizeAfterTrimInKilobytes", "tczdf03r", "kndb/2/02330400");

        /** Number of times the SleepIntent call was received from the framework */
        public static final MetricDef SleepIntentReceived = new MetricDef("Launcher", "SleepIntentReceived", "tczdf03r", "kndb/2/02330400");

        /** Number of times Launcher skipped go home because of the presence of device selector */
        public static final MetricDef GohomeSkipped = new MetricDef("Launcher", "GoHomeSkipped", "tczdf03r", "kndb/2/02330400");

        /** Number of times Launcher gone home */
        public static final MetricDef Gohome = new MetricDef("Launcher", "GoHome", "tczdf03r", "kndb/2/02330400");

        /** Number of recommendations available to the customer both building up and pushed out. */
        public static final MetricDef AppOverflowDynamicRowPeek = new MetricDef("Launcher", "AppOverflow.DynamicRowPeek", "AppOverflowDynamicRowPeek", "tczdf03r", "kndb/2/02330400");

        /** Number of times getting Browse menu from MB result in error */
        public static final MetricDef BrowseMenuRequestFailureCount = new MetricDef("Launcher", "BrowseMenuRequestFailureCount", "tczdf03r", "kndb/2/02330400");

        /** Number of times loading browse menu from disk cache result in error */
        public static final MetricDef LoadingMenuFromDiskFailureCount = new MetricDef("Launcher", "LoadingMenuFromDiskFailureCount", "tczdf03r", "kndb/2/02330400");

        /** Number of times accessing the search row and clicking the search button. */
        public static final MetricDef SearchRowButtonPressed = new MetricDef("Launcher", "SearchRowButtonPressed", "tczdf03r", "kndb/2/02330400");

        /** Number of times accessing the search row by voice and clicking the search button. */
        public static final MetricDef SearchRowButtonPressedByVoice = new MetricDef("Launcher", "SearchRowButtonPressedByVoice", "tczdf03r", "kndb/2/02330400");

        /** The size of widget database, before it is trimmed if it's oversized. */
        public static final MetricDef WidgetDatabaseSizeBeforeCleanupInKilobytes = new MetricDef("Launcher", "WidgetDatabaseSizeBeforeCleanupInKilobytes", "tczdf03r", "kndb/2/02330400");

        /** Number of times the widget database cleanup task is exercised.
         * Value of 1 ==> there was a cleanup */
        public static final MetricDef WidgetDatabaseCleanup = new MetricDef("Launcher", "WidgetDatabaseCleanUp", "tczdf03r", "kndb/2/02330400");

        /** Number of times the search row button press throws an exception. */
        public static final MetricDef SearchRowButtonPressedFailed = new MetricDef("Launcher", "SearchRowButtonPressedFailed", "tczdf03r", "kndb/2/02330400");

        /** Number of times the resolution check failed when opening the app overflow Activity. */
        public static final MetricDef ResolutionCheckFailed = new MetricDef("Launcher", "ResolutionCheckFailed", "tczdf03r", "kndb/2/02330400");

        /** Number of times duplicated nav item refs received from browse menu service. */
        public static final MetricDef DuplicatedRefsReceived = new MetricDef("Launcher", "DuplicatedRefsReceived", "tczdf03r", "kndb/2/02330400");

        /**
         * Declared after the definitions that spell Launcher as a literal. Because it is a
         * compile-time constant, its position does not affect the definitions below that read it.
         * The literals above are separate copies, so changing this value does not move them.
         */
        public final static String SOURCE_NAME = "Launcher";
        /**
         * Same source and name pattern as the imported NavFocusChange. Both produce
         * Focus_Item:<item> under Launcher, so item 12 gives Focus_Item:12 through either type.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef GlobalNavFocusChange =
            new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME, "Focus_Item:%1$s");
        /**
         * The view-time pair below, like the time-to-play pair, splits movie and TV details pages
         * through a fixed name suffix rather than through a slot.
         */
        public final static com.amazon.tv.metrics.MetricDef UserViewTimeMovieDetails =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "userViewTime_MovieDetails");
        public final static com.amazon.tv.metrics.MetricDef UserViewTimeTvDetails =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "userViewTime_TvDetails");
        /**
         * The movie side of the time-to-play pair.
         */
        public final static com.amazon.tv.metrics.MetricDef UserTimeToPlayMovieDetails =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "userTimeToPlay_MovieDetails");
        /**
         * The TV side of the time-to-play pair.
         */
        public final static com.amazon.tv.metrics.MetricDef UserTimeToPlayTvDetails =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "userTimeToPlay_TvDetails");
        /**
         * In this holder, idle time to play exists only for the TV details page.
         */
        public final static com.amazon.tv.metrics.MetricDef UserIdleTimeToPlayTvDetails =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "userIdleTimeToPlay_TvDetails");
        /**
         * nextUpInEpisodeList_TvDetails and nextUpNotInEpisodeList_TvDetails record the two
         * outcomes of one check as separate names.
         */
        public final static com.amazon.tv.metrics.MetricDef NextUpInEpisodeList =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "nextUpInEpisodeList_TvDetails");
        public final static com.amazon.tv.metrics.MetricDef NextUpNotInEpisodeList =
                new com.amazon.tv.metrics.MetricDef(SOURCE_NAME, "nextUpNotInEpisodeList_TvDetails");
        /**
         * Local Search duration
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef LocalSearchTimeToFinish = new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME,
            "LocalSearchType:%1$s");
        /**
         * Process P gives applicationOnCreateTime_process:P, which starts with the same stem as
         * the plain ApplicationCreate above.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef ApplicationCreateByProcess = new com.amazon.tv.metrics.GroupedMetricDef(SOURCE_NAME,
                "applicationOnCreateTime_process:%1$s");
    }

    /**
     * All five definitions share one source literal and trailing pair. The cache counters split
     * lookups into hit, miss and stale.
     */
    public static final class LiveOnNowCard {
        public static final MetricDef LiveOnNowCardLoadingFallback = new MetricDef("LiveOnNowCard", "LiveOnNowCardLoadingFallback", "tczdf03r", "gq8a/2/02330400");
        public static final MetricDef LiveItemLoadTime = new MetricDef("LiveOnNowCard", "LiveItemLoadTime", "tczdf03r", "gq8a/2/02330400");
        /**
         * LiveItemCacheHit, LiveItemCacheMiss and LiveItemCacheStale are three separate names
         * rather than one grouped pattern.
         */
        public static final MetricDef LiveItemCacheHit = new MetricDef("LiveOnNowCard", "LiveItemCacheHit", "tczdf03r", "gq8a/2/02330400");
        public static final MetricDef LiveItemCacheMiss = new MetricDef("LiveOnNowCard", "LiveItemCacheMiss", "tczdf03r", "gq8a/2/02330400");
        public static final MetricDef LiveItemCacheStale = new MetricDef("LiveOnNowCard", "LiveItemCacheStale", "tczdf03r", "gq8a/2/02330400");
    }

    /**
     * Four fixed names share the source LiveTvPreview and one trailing pair, covering validation,
     * empty data, initialization and readiness.
     */
    public static final class LiveTvPreview {
        public static final MetricDef LiveStreamInputValidationFailed = new MetricDef("LiveTvPreview", "liveStreamInputValidationFailed", "tczdf03r", "i8f9/2/02330400");
        public static final MetricDef LiveStreamEmptyData = new MetricDef("LiveTvPreview", "liveStreamEmptyData", "tczdf03r", "i8f9/2/02330400");
        public static final MetricDef LiveStreamInitializationAttempted = new MetricDef("LiveTvPreview", "liveStreamInitializationAttempted", "tczdf03r", "i8f9/2/02330400");
        public static final MetricDef LiveStreamVideoReady = new MetricDef("LiveTvPreview", "liveStreamVideoReady", "tczdf03r", "i8f9/2/02330400");
    }

    /**
     * Mixes imported definitions that spell MbMetrics as a literal with fully qualified ones
     * reading the private SOURCE_NAME. Both resolve to the same source string, but only this
     * holder can read SOURCE_NAME.
     */
    public static final class MB {

        /** Time MB took to prepare the home screen and items for the first run */
        public static final MetricDef HomescreenPreloadTime = new MetricDef("MbMetrics", "HomeScreenPreloadTime", "tczdf03r", "moxh/2/02330400");
        /** Home screen preload failure */
        public static final MetricDef HomescreenPreloadScreenFailure = new MetricDef("MbMetrics", "HomeScreenPreloadScreenFailure", "tczdf03r", "moxh/2/02330400");

        /** Failure rate for fetching Details page during preloading **/
        public static final MetricDef DetailsActivityPreloadFailure = new MetricDef("MbMetrics", "DetailsActivityPreloadFailure", "tczdf03r", "moxh/2/02330400");

        /**loading time for preemptive preloading for available fetch for next page **/
        public static final MetricDef PreemptivePreloadTime = new MetricDef("MbMetrics", "PreemptivePreloadTime", "tczdf03r", "moxh/2/02330400");

        /**Number of request for available fetch for the next preloaded page from each page **/
        public static final MetricDef PreemptivePreloadRequestCount = new MetricDef("MbMetrics", "PreemptivePreloadRequestCount", "tczdf03r", "moxh/2/02330400");

        /**Number of cache hit for the preemptively preloaded detail page **/
        public static final MetricDef PreemptivePreloadHitCount = new MetricDef("MbMetrics", "PreemptivePreloadHitCount", "tczdf03r", "moxh/2/02330400");

        /** Preemptive page preload failure*/
        public static final MetricDef PreemptivePreloadScreenFailure = new MetricDef("MbMetrics", "PreemptivePreloadScreenFailure", "tczdf03r", "moxh/2/02330400");

        /** Null GTI returned by mb for video item**/
        public static final MetricDef Null_gti = new MetricDef("MbMetrics", "NullGtiForVideoItem", "tczdf03r", "moxh/2/02330400");

        /**
         * Private and set from a literal, so it is a constant visible only inside this holder. It
         * equals the literal used by the definitions above.
         */
        private final static String SOURCE_NAME = "MbMetrics";
        /**
         * Type T gives DetailsActivityPreloadTime_type:T.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef DetailsActivityPreloadTimeByType = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "DetailsActivityPreloadTime_type:%1$s");
        /**
         * Two slots in order: type movie and bucket 3 give
         * DetailsActivityPreload_type:movie_bucket:3.
         */
        public final static com.amazon.tv.metrics.GroupedMetricDef DetailsActivityPreloadByType = new com.amazon.tv.metrics.GroupedMetricDef(
                SOURCE_NAME, "DetailsActivityPreload_type:%1$s_bucket:%2$s");
    }

    /**
     * Every definition here shares the source LauncherNavMenuFR and the same trailing pair.
     */
    public static final class NavMenuFeatureRotator {
        /** Null frItem is passed into a non-empty screen */
        public static final MetricDef NavMenuFREmptyScreen = new MetricDef("LauncherNavMenuFR", "frItemEmptyScreen", "tczdf03r", "gk5a/2/02330400");

        /** Null ref when making a mbRefRequest*/
        public static final MetricDef NavMenuFRRefEmpty = new MetricDef("LauncherNavMenuFR", "frItemRefEmpty", "tczdf03r", "gk5a/2/02330400");

        /** ref is invalid in mb response */
        public static final MetricDef NavMenuFRRefInvalid = new MetricDef("LauncherNavMenuFR", "frItemRefInvalid", "tczdf03r", "gk5a/2/02330400");

        /** MB responds, but failed to get the correct fr item */
        public static final MetricDef NavMenuFRRefFailed = new MetricDef("LauncherNavMenuFR", "frItemRefFailed", "tczdf03r", "gk5a/2/02330400");

        /** FR item image Loaded Time after receiving mbRef response */
        public static final MetricDef NavMenuFRImageLoadTime = new MetricDef("LauncherNavMenuFR", "frImageLoadTime", "tczdf03r", "gk5a/2/02330400");

        /** Index out of bound exception for the rotator */
        public static final MetricDef NavMenuFRIndexOutOfBound = new MetricDef("LauncherNavMenuFR", "frIndexOutOfBound", "tczdf03r", "gk5a/2/02330400");
    }

    /**
     * FireChannelScreenPage declares fields with the same four FOCUS_TAB names under another
     * source. The qualifying holder decides which one is recorded.
     */
    public static final class NavMenuScreenPage {
        /** the value that's passed into NavMenuScreenItem/Page is null */
        public static final MetricDef FOCUS_TAB_IS_NULL = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabIsNull", "tczdf03r", "lk78/2/02330400");

        /** the focus tab is provided. This event wont be logged when the focus tab is null  */
        public static final MetricDef FOCUS_TAB_PROVIDED = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabProvided", "tczdf03r", "lk78/2/02330400");

        /** the focus tab id is valid when tab gti is not empty string and gti string started with TCPID is matched and found */
        public static final MetricDef FOCUS_TAB_VALID_ID = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabValidId", "tczdf03r", "lk78/2/02330400");

        /** the focus tab id is invalid when tab gti is not empty string but gti string matched nothing */
        public static final MetricDef FOCUS_TAB_INVALID_ID = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabInvalidId", "tczdf03r", "lk78/2/02330400");

        /** Dft.getRefItem(taskResult) failes due to some reason */
        public static final MetricDef BROWSE_REF_FAILED = new MetricDef("NavMenuScreenPage", "NavMenuBrowseFailure", "tczdf03r", "lk78/2/02330400");
    }

    /**
     * A single definition under the source LauncherPreloadingMetrics.
     */
    public static final class Preloading {
        /** Tracks the number of category page preloads */
        public static final MetricDef CategoryPagePreloadCount = new MetricDef("LauncherPreloadingMetrics", "CategoryPagePreloadCount", "tczdf03r", "1b8u/2/02330400");
    }

    /**
     * Uses the imported five-argument form. Its third argument is a camel-case variant of the
     * metric name, with the usual trailing pair after it.
     */
    public static final class PreviewVideo {
        /** Invoked when the preview video starts playing */
        public static final MetricDef Preview_video_start = new MetricDef("PreviewVideo", "preview_video_start", "previewVideoStart", "tczdf03r", "2hke/2/02330400");

        /** Invoked when the preview video pauses */
        public static final MetricDef Preview_video_pause = new MetricDef("PreviewVideo", "preview_video_pause", "previewVideoPause", "tczdf03r", "2hke/2/02330400");

        /** Invoked when the preview video resumes */
        public static final MetricDef Preview_video_resume = new MetricDef("PreviewVideo", "preview_video_resume", "previewVideoResume", "tczdf03r", "2hke/2/02330400");

        /** Invoked when the preview video stops due to manual interruptions */
        public static final MetricDef Preview_video_stop = new MetricDef("PreviewVideo", "preview_video_stop", "previewVideoStop", "tczdf03r", "2hke/2/02330400");

        /** Invoked when the preview video plays till the end */
        public static final MetricDef Preview_video_complete = new MetricDef("PreviewVideo", "preview_video_complete", "previewVideoComplete", "tczdf03r", "2hke/2/02330400");

        /** Invoked when there is some error that stops the preview video from playing */
        public static final MetricDef Preview_video_error = new MetricDef("PreviewVideo", "preview_video_error", "previewVideoError", "tczdf03r", "2hke/2/02330400");

        /** Invoked when the preview video load method is called */
        public static final MetricDef Preview_video_load_called = new MetricDef("PreviewVideo", "preview_video_load_called", "previewVideoLoadCalled", "tczdf03r", "2hke/2/02330400");

        /** Fired when a tracking event request returns an error response. */
        public static final MetricDef Tracking_event_get_error = new MetricDef("PreviewVideo", "tracking_event_response_ERROR", "trackingEventResponseERROR", "tczdf03r", "2hke/2/02330400");

        /** Fired when a tracking event request returns a successful response. */
        public static final MetricDef Tracking_event_get_success = new MetricDef("PreviewVideo", "tracking_event_response_OK", "trackingEventResponseOK", "tczdf03r", "2hke/2/02330400");

        /** Fired when a tracking event request fails with an I/O exception. */
        public static final MetricDef Tracking_event_io_exception = new MetricDef("PreviewVideo", "tracking_event_IO_Exception", "trackingEventIOException", "tczdf03r", "2hke/2/02330400");

        /** Fired when network sampling fails. */
        public static final MetricDef Network_Sampling_Error = new MetricDef("PreviewVideo", "network_sampling_error", "networkSamplingError", "tczdf03r", "2hke/2/02330400");
    }

    /**
     * Imported definitions come first and the fully qualified ones follow, all under the source
     * Prime.
     */
    public static final class Prime {
        /** Count the number of times that the hasPrimeAccount data provider has been hit **/

        /** Create a new Prime Free Trial offer if possible (for non Prime Account) **/
        public static final MetricDef CreateFreeTrialOffer = new MetricDef("Prime", "createFreeTrialOffer", "tczdf03r", "ajbw/2/02330400");

        /** Accept a Prime Free Trial Offer if exists (for none Prime Account) **/
        public static final MetricDef AcceptFreeTrialOffer = new MetricDef("Prime", "acceptFreeTrialOffer", "tczdf03r", "ajbw/2/02330400");

        /**
         * Public and set from a literal. It equals the literal used by the two imported
         * definitions above.
         */
        public final static String SOURCE_NAME = "Prime";
        /**
         * The error count, which sits beside the true and false outcome counts below.
         */
        public final static com.amazon.tv.metrics.MetricDef HasPrimeAccountErrorCount = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "hasPrimeAccountErrorCount");
        /**
         * The true outcome of the check, kept apart from the false outcome and the error count.
         */
        public final static com.amazon.tv.metrics.MetricDef HasPrimeAccountTrueCount = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "hasPrimeAccountTrueCount");
        /**
         * The false outcome, so true, false and error together split the calls counted by
         * HasPrimeAccountCallCount.
         */
        public final static com.amazon.tv.metrics.MetricDef HasPrimeAccountFalseCount = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "hasPrimeAccountFalseCount");
        /** Count the number of times that the hasPrimeAccount data provider has been hit **/
        public final static com.amazon.tv.metrics.MetricDef HasPrimeAccountCallCount = new com.amazon.tv.metrics.MetricDef(
                SOURCE_NAME, "hasPrimeAccountCallCount");
    }

    /**
     * Fourteen definitions are declared as blank finals and assigned in the static block below.
     * The last two are initialized on their own lines.
     */
    public static final class UserProfileAvatarRetrievalEvent {
        /**
         * Blank final: this field and the thirteen below it get their value only in the static
         * block.
         */
        public static final MetricDef AccessTokenServiceException;
        public static final MetricDef AccountIdNullCount;
        /**
         * The field is spelled DefautProgramIdNullCount, but the reported name is
         * defaultProgramIdNullCount, so searches by reported name must use that string.
         */
        public static final MetricDef DefautProgramIdNullCount;
        public static final MetricDef PrismAccessTokenNullCount;
        public static final MetricDef PrismResponseAvatarNullCount;
        public static final MetricDef PrismResponseAvatarRoundUrlNullCount;
        public static final MetricDef PrismResponseDefaultProgramProfileIdNullCount;
        public static final MetricDef PrismResponseEnrolledProfileFetchFailureCount;
        public static final MetricDef PrismResponseEnrolledProfileFetchSuccessCount;
        public static final MetricDef PrismResponseEnrolledProfileMetadataNullCount;
        public static final MetricDef PrismResponseNullCount;
        public static final MetricDef PrismResponseProfileFetchExceptionCount;
        public static final MetricDef PrismResponseProfileNameNullCount;
        public static final MetricDef PrismResponseProfileNullCount;
        /**
         * Initialized inline with the same trailing string that the static block holds in
         * schemaId. Java runs these two initializers before the block, in textual order.
         */
        public static final MetricDef UserProfileAvatarRetrievalFailed = new MetricDef("UserProfileAvatarRetrievalEvent", "userProfileAvatarRetrievalFailed", "tczdf03r", "8162/2/02330400");
        public static final MetricDef UserProfileAvatarRetrievalSuccess = new MetricDef("UserProfileAvatarRetrievalEvent", "userProfileAvatarRetrievalSuccess", "tczdf03r", "8162/2/02330400");

        static {
            // Used only by the fourteen assignments in this block. Changing it does not touch the
            // two inline definitions above, which spell the string out themselves.
            String schemaId = "8162/2/02330400";
            // Java requires each blank final above to be assigned exactly once in this block. A
            // declared field left out, or assigned twice, fails to compile, but the assignments
            // need not follow declaration order.
            AccessTokenServiceException = new MetricDef("UserProfileAvatarRetrievalEvent", "accessTokenServiceException", "tczdf03r", schemaId);
            AccountIdNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "accountIdNullCount", "tczdf03r", schemaId);
            DefautProgramIdNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "defaultProgramIdNullCount", "tczdf03r", schemaId);
            PrismAccessTokenNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismAccessTokenNullCount", "tczdf03r", schemaId);
            PrismResponseNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseNullCount", "tczdf03r", schemaId);
            PrismResponseProfileNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseProfileNullCount", "tczdf03r", schemaId);
            PrismResponseAvatarNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseAvatarNullCount", "tczdf03r", schemaId);
            PrismResponseAvatarRoundUrlNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseAvatarRoundUrlNullCount", "tczdf03r", schemaId);
            PrismResponseProfileNameNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseProfileNameNullCount", "tczdf03r", schemaId);
            // The fetch failure counter, paired with the success counter assigned a few lines
            // below under the same stem.
            PrismResponseEnrolledProfileFetchFailureCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseEnrolledProfileFetchFailureCount", "tczdf03r", schemaId);
            PrismResponseDefaultProgramProfileIdNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseDefaultProgramProfileIdNullCount", "tczdf03r", schemaId);
            PrismResponseProfileFetchExceptionCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseProfileFetchExceptionCount", "tczdf03r", schemaId);
            PrismResponseEnrolledProfileFetchSuccessCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseEnrolledProfileFetchSuccessCount", "tczdf03r", schemaId);
            PrismResponseEnrolledProfileMetadataNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseEnrolledProfileMetadataNullCount", "tczdf03r", schemaId);
        }
    }

    /**
     * The holder name is singular but its source string is VizziniCommunications.
     */
    public static final class VizziniCommunication {
        /**
         * The metric name and third argument are identical strings in this five-argument
         * definition.
         */
        public static final MetricDef UIControllerContext = new MetricDef("VizziniCommunications", "UIControllerContextSent", "UIControllerContextSent", "tczdf03r", "ra6q/2/02330400");
    }

    /**
     * The holder is VnextAds but its source string is VnextAdsMetrics.
     */
    public static final class VnextAds {

        public static final MetricDef ReportClickIntentFailure = new MetricDef("VnextAdsMetrics", "reportClickIntentFailureCounter", "tczdf03r", "kter/2/02330400");
    }

    /**
     * Both counters share the source Weblab and one trailing pair.
     */
    public static final class Weblab {

        /**
         * The field is WebLabInitializationFailureCount, but the reported name is
         * weblabInitFailureCount.
         */
        public static final MetricDef WebLabInitializationFailureCount = new MetricDef("Weblab", "weblabInitFailureCount", "tczdf03r", "znsz/2/02330400");
        public static final MetricDef WeblabTreatmentRefreshRestartCount = new MetricDef("Weblab", "WeblabTreatmentRefreshRestartCount", "tczdf03r", "znsz/2/02330400");
    }

    /**
     * The holder is plural but its source string is FeaturedItem.
     */
    public static final class FeaturedItems {

        // FR Item was shown and is playing
        public static final MetricDef PlayingVideo = new MetricDef("FeaturedItem", "PlayingVideo", "tczdf03r", "dozn/2/02330400");

        // FR Item was completed
        public static final MetricDef CompletedVideo = new MetricDef("FeaturedItem", "CompletedVideo", "tczdf03r", "dozn/2/02330400");

        // Focused FR Item was clicked
        public static final MetricDef ClickedHasVideo = new MetricDef("FeaturedItem", "clickedHasVideo", "tczdf03r", "dozn/2/02330400");

        // Focused FR Item was clicked (item has no video)
        public static final MetricDef ClickedNoVideo = new MetricDef("FeaturedItem", "clickedNoVideo", "tczdf03r", "dozn/2/02330400");

        // Failed to load an asset
        public static final MetricDef FRItemAssetLoadFailed = new MetricDef("FeaturedItem", "frItemAssetLoadFailed", "tczdf03r", "dozn/2/02330400");

        // Asset load succeeded
        public static final MetricDef FRItemAssetLoadSucceeded = new MetricDef("FeaturedItem", "frItemAssetLoadSucceeded", "tczdf03r", "dozn/2/02330400");

        // Featured Request callback to get an item failed
        public static final MetricDef FRItemRequestCallbackFailed = new MetricDef("FeaturedItem", "frItemRequestCallbackFailed", "tczdf03r", "dozn/2/02330400");

        // Featured Request callback to get an item succeeded
        public static final MetricDef FRItemRequestCallbackSucceeded = new MetricDef("FeaturedItem", "frItemRequestCallbackSuccess", "tczdf03r", "dozn/2/02330400");

        // Empty Item datasource from the service
        public static final MetricDef FRItemEmptyDatasource = new MetricDef("FeaturedItem", "frItemEmptyDatasource", "tczdf03r", "dozn/2/02330400");

        // The player failed to initialize
        public static final MetricDef FRItemPlayerInitializationFailed = new MetricDef("FeaturedItem", "fr_item_player_initialization_failed", "frItemPlayerInitializationFailed", "tczdf03r", "dozn/2/02330400");

        // ============== Live Stream START ==============
        // Prepare called for a Live Stream Item
        public static final MetricDef FRItemLiveStreamPrepareCalled = new MetricDef("FeaturedItem", "frItemLiveStreamPrepareCalled", "tczdf03r", "dozn/2/02330400");

        // Live Stream has started in collapsed
        public static final MetricDef LiveStreamStartedCollapsed = new MetricDef("FeaturedItem", "frItemLiveStreamStartedCollapsed", "tczdf03r", "dozn/2/02330400");

        // Live Stream has started in expanded
        public static final MetricDef LiveStreamStartedExpanded = new MetricDef("FeaturedItem", "frItemLiveStreamStartedExpanded", "tczdf03r", "dozn/2/02330400");

        // Auto Rotation was paused for a prepared Live Stream
        public static final MetricDef AutoRotationPausedForLiveStream = new MetricDef("FeaturedItem", "frItemAutoRotationStopped", "tczdf03r", "dozn/2/02330400");
        // ============== Live Stream END ==============

        // Auto Ingress was triggered for a Featured Item
        public static final MetricDef AutoIngressExecuted = new MetricDef("FeaturedItem", "frItemAutoIngressExecuted", "tczdf03r", "dozn/2/02330400");
    }

    /**
     * The holder name is abbreviated, but every definition reports under the source
     * LauncherTelemetrySystem.
     */
    public static final class LTS {
        // Latency for Dispatching ClickEvents
        public static final MetricDef ClickEventDispatchLatency = new MetricDef("LauncherTelemetrySystem", "ClickEventDispatchLatency", "tczdf03r", "chzk/2/02330400");

        // Latency for Dispatching SelectionEvents
        public static final MetricDef SelectionEventDispatchLatency = new MetricDef("LauncherTelemetrySystem", "SelectionEventDispatchLatency", "tczdf03r", "chzk/2/02330400");

        // Latency for Dispatching VisibilityChangeEvents
        public static final MetricDef VisibilityChangeEventDispatchLatency = new MetricDef("LauncherTelemetrySystem", "VisibilityChangeEventDispatchLatency", "tczdf03r", null);

        // Counter for Dispatching ClickEvents
        public static final MetricDef ClickEventDispatchCounter = new MetricDef("LauncherTelemetrySystem", "ClickEventDispatchCounter", "tczdf03r", "chzk/2/02330400");

        /**
         * Not final, unlike its neighbours. Any code can assign a different definition to this
         * field, and later reports then use whatever was assigned last.
         */
        public static MetricDef ClickEventWithMetadataCounter = new MetricDef("LauncherTelemetrySystem", "ClickEventWithMetadataCounter", "tczdf03r", "chzk/2/02330400");

        // Counter for Dispatching SelectionEvents
        public static final MetricDef SelectionEventDispatchCounter = new MetricDef("LauncherTelemetrySystem", "SelectionEventDispatchCounter", "tczdf03r", "chzk/2/02330400");

        /**
         * Also not final, like ClickEventWithMetadataCounter above.
         */
        public static MetricDef SelectionEventWithMetadataCounter = new MetricDef("LauncherTelemetrySystem", "SelectionEventWithMetadataCounter", "tczdf03r", "chzk/2/02330400");

        // Counter for Dispatching VisibilityChangeEvents
        public static final MetricDef VisibilityChangeEventDispatchCounter = new MetricDef("LauncherTelemetrySystem", "VisibilityChangeEventDispatchCounter", "tczdf03r", "chzk/2/02330400");

        /**
         * PMLMetricsPipelineEnabled and LTSMetricsPipelineEnabled are separate fixed names, one
         * per pipeline.
         */
        public static final MetricDef PMLMetricsPipelineEnabled = new MetricDef("LauncherTelemetrySystem", "PMLMetricsPipelineEnabled", "tczdf03r", "chzk/2/02330400");

        public static final MetricDef LTSMetricsPipelineEnabled = new MetricDef("LauncherTelemetrySystem", "LTSMetricsPipelineEnabled", "tczdf03r", "chzk/2/02330400");
    }

    /**
     * Every definition shares the source KenobiZero and one trailing pair.
     */
    public static final class KenobiZero {

        // Kenobi classic check package not found
        public static final MetricDef Kenobi_Classic_Check_Package_Not_Found = new MetricDef("KenobiZero", "KenobiClassicCheckPackageNotFound", "tczdf03r", "6tk2/2/02330400");

        // Update Kenobi Zero endpoint succeeded
        public static final MetricDef Update_Kenobi_Zero_Endpoint_Success = new MetricDef("KenobiZero", "UpdateKenobiZeroEndpointSuccess", "tczdf03r", "6tk2/2/02330400");

        // Update Kenobi Zero endpoint failed
        public static final MetricDef Update_Kenobi_Zero_Endpoint_Failure = new MetricDef("KenobiZero", "UpdateKenobiZeroEndpointFailure", "tczdf03r", "6tk2/2/02330400");

        // Count any time a playback attempt is made whether success or no
        public static final MetricDef Kenobi_Zero_Video_Playback_Count = new MetricDef("KenobiZero", "KenobiZeroVideoPlaybackCount", "tczdf03r", "6tk2/2/02330400");

        // Count the successful Kenobi Zero video playbacks
        public static final MetricDef Kenobi_Zero_Video_Playback_Success = new MetricDef("KenobiZero", "KenobiZeroVideoPlaybackSuccess", "tczdf03r", "6tk2/2/02330400");
    }

    /**
     * Field names overlap with SearchResults, but the metric strings carry an FF prefix and the
     * source differs. Same-named fields in the two holders therefore report different names.
     */
    public static final class FarFieldSearchResults {
        // Success metrics
        public static final MetricDef SearchResultsPageShown = new MetricDef("FarFieldSearchResults", "FFPageShown", "tczdf03r", "vkmn/2/02330400"); //Call when page is shown
        /**
         * Reports as FFEmpty, distinct from SearchResults.SearchResultsEmpty.
         */
        public static final MetricDef SearchResultsEmpty = new MetricDef("FarFieldSearchResults", "FFEmpty", "tczdf03r", "vkmn/2/02330400"); //Call when no results are returned

        // Error metrics
        public static final MetricDef SearchResultsPageFailed = new MetricDef("FarFieldSearchResults", "FFPageFailed", "tczdf03r", "vkmn/2/02330400"); //If page errors for any reason

        // Latency metrics
        public static final MetricDef TotalTimeToRenderScreen = new MetricDef("FarFieldSearchResults", "FFSearchResultsTotalLoadTime", "tczdf03r", "vkmn/2/02330400");
        /**
         * The server part of the load time, beside the total above and the client part below.
         */
        public static final MetricDef ServerResponseTime = new MetricDef("FarFieldSearchResults", "FFSearchResultServerResponseTime", "tczdf03r", "vkmn/2/02330400");
        /**
         * Reports as FFSearchResultsClientLoadTime, distinct from SearchResults.ClientLoadTime.
         */
        public static final MetricDef ClientLoadTime = new MetricDef("FarFieldSearchResults", "FFSearchResultsClientLoadTime", "tczdf03r", "vkmn/2/02330400");
    }

    /**
     * Every definition uses the five-argument form, with a snake-case metric name followed by its
     * camel-case variant.
     */
    public static final class FeatureFlags {
        // feature flag has been successfully initialized
        public static final MetricDef FFlagInitSuccessOnRetry = new MetricDef("FeatureFlags", "fflag_init_success_on_retry", "fflagInitSuccessOnRetry", "tczdf03r", "7mvc/2/02330400");
        // feature flag failed intialization because we cannot retrieve session id
        public static final MetricDef FFlagInitFailedNoSessionIdMgr = new MetricDef("FeatureFlags", "fflag_init_failed_no_session_id_mgr", "fflagInitFailedNoSessionIdMgr", "tczdf03r", "7mvc/2/02330400");
        // feature flag failed intialization because the session id is null
        public static final MetricDef FFlagInitFailedNullSessionId = new MetricDef("FeatureFlags", "fflag_init_failed_null_session_id", "fflagInitFailedNullSessionId", "tczdf03r", "7mvc/2/02330400");

        // feature flag failed intialization because we cannot retrieve amazon account
        public static final MetricDef FFlagInitFailedNoAmazonAccount = new MetricDef("FeatureFlags", "fflag_init_failed_no_amazon_account", "fflagInitFailedNoAmazonAccount", "tczdf03r", "7mvc/2/02330400");

        // feature flag failed intialization because we cannot retrieve preferred marketplace id
        public static final MetricDef FFlagInitFailedNoPreferredMarketplace = new MetricDef("FeatureFlags", "fflag_init_failed_no_preferred_marketplace", "fflagInitFailedNoPreferredMarketplace", "tczdf03r", "7mvc/2/02330400");
    }

    /**
     * Its grouped definitions use the imported four-argument form, so no separate grouping name is
     * passed. Each grouped definition also carries its own trailing string.
     */
    public static final class FireChannelScreenPage {

        // Fire Channel screen page loaded
        public static final GroupedMetricDef FireChannelScreenPageLoaded = new GroupedMetricDef("FireChannelScreenPage", "FireChannelScreenPageLoaded:%1$s", "tczdf03r", "e71k/2/02330400");

        // Fire Channel screen page failed to load
        public static final GroupedMetricDef FireChannelScreenPageLoadFailed = new GroupedMetricDef("FireChannelScreenPage", "FireChannelScreenPageLoadFailed:%1$s", "tczdf03r", "xywm/2/02330400");

        // Fire Channel screen failed to navigate to marker
        public static final GroupedMetricDef FireChannelNavigateToMarkerFailed = new GroupedMetricDef("FireChannelScreenPage", "FireChannelNavigateToMarkerFailed:%1$s", "tczdf03r", "pmav/2/02330400");

        // Fire Channel screen tab focus metrics
        public static final MetricDef FOCUS_TAB_IS_NULL = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabIsNull", "tczdf03r", "0p7x/2/02330400");
        /**
         * The four focus-tab counters share one trailing string, unlike the grouped definitions
         * above.
         */
        public static final MetricDef FOCUS_TAB_PROVIDED = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabProvided", "tczdf03r", "0p7x/2/02330400");
        public static final MetricDef FOCUS_TAB_VALID_ID = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabValidId", "tczdf03r", "0p7x/2/02330400");
        public static final MetricDef FOCUS_TAB_INVALID_ID = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabInvalidId", "tczdf03r", "0p7x/2/02330400");


        // Latency metrics
        public static final MetricDef TIME_TO_FIRST_FRAME = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageTimeToFirstFrame", "tczdf03r", "0p7x/2/02330400");
    }

    /**
     * The holder is HomeRowLoadTimeReporter but its source string is RowLoadTimeReporter.
     */
    public static final class HomeRowLoadTimeReporter {
        // Home row load time metrics
        public static final GroupedMetricDef RowsLoadTime = new GroupedMetricDef("RowLoadTimeReporter", "RowsLoadTime%1$s", "tczdf03r", "q5le/2/02330400");
        /**
         * The timeout counter uses a different trailing string from the load-time pattern above.
         */
        public static final MetricDef RowsLoadTimeoutCounter = new MetricDef("RowLoadTimeReporter", "RowsLoadTimeoutCounter", "tczdf03r", "g9by/2/02330400");
        /**
         * Count N gives RowLoadVisibleItems:N.
         */
        public static final GroupedMetricDef RowLoadVisibleItems = new GroupedMetricDef("RowLoadTimeReporter", "RowLoadVisibleItems:%1$s", "tczdf03r", "6pyx/2/02330400");
    }

    /**
     * From here on, every holder uses only imported definitions with both trailing arguments null,
     * and spells its source as a literal equal to the class name.
     */
    public static final class ActionButton {
        /**
         * Request outcomes are split two ways, succeed against failed and an empty against a
         * non-empty response, as four fixed names.
         */
        public static final MetricDef ActionButtonRequestEmptyResponse = new MetricDef("ActionButton", "ActionButtonRequestEmptyResponse", null, null);
        public static final MetricDef ActionButtonRequestFailed = new MetricDef("ActionButton", "ActionButtonRequestFailed", null, null);
        public static final MetricDef ActionButtonRequestNonEmptyResponse = new MetricDef("ActionButton", "ActionButtonRequestNonEmptyResponse", null, null);
        public static final MetricDef ActionButtonRequestSucceed = new MetricDef("ActionButton", "ActionButtonRequestSucceed", null, null);
    }

    /**
     * AivConnectorInitialize and AivConnectorRelease count initialization and release as separate
     * names.
     */
    public static final class AivManagerEvent {
        public static final MetricDef AivConnectorInitialize = new MetricDef("AivManagerEvent", "AivConnectorInitialize", null, null);
        public static final MetricDef AivConnectorRelease = new MetricDef("AivManagerEvent", "AivConnectorRelease", null, null);
    }

    public static final class Appstore {
        /**
         * A single counter for the case where a producer returns no cards.
         */
        public static final MetricDef ZeroCardsFromProducer = new MetricDef("Appstore", "ZeroCardsFromProducer", null, null);
    }

    /**
     * The start, finish, success and failure counters are separate names. Details-page, trailer
     * and call counts sit beside them under the same source.
     */
    public static final class AutoPlayback {
        public static final MetricDef AutoPlaybackFailureCount = new MetricDef("AutoPlayback", "AutoPlaybackFailureCount", null, null);
        public static final MetricDef AutoPlaybackFinishCount = new MetricDef("AutoPlayback", "AutoPlaybackFinishCount", null, null);
        public static final MetricDef AutoPlaybackStartCount = new MetricDef("AutoPlayback", "AutoPlaybackStartCount", null, null);
        public static final MetricDef AutoPlaybackSuccessCount = new MetricDef("AutoPlayback", "AutoPlaybackSuccessCount", null, null);
        public static final MetricDef DetailsPageCount = new MetricDef("AutoPlayback", "DetailsPageCount", null, null);
        public static final MetricDef GetAutoPlaybackCallsCount = new MetricDef("AutoPlayback", "GetAutoPlaybackCallsCount", null, null);
        /**
         * A fixed name; the unit comes from the recording call, not from the definition.
         */
        public static final MetricDef TimeUserUsedAutoPlayback = new MetricDef("AutoPlayback", "TimeUserUsedAutoPlayback", null, null);
        public static final MetricDef TrailerStartCount = new MetricDef("AutoPlayback", "TrailerStartCount", null, null);
    }

    /**
     * Deep-link launches and image loads each have their own success and failure names.
     */
    public static final class Billboard {
        public static final MetricDef BillboardDeeplinkLaunchCount = new MetricDef("Billboard", "BillboardDeeplinkLaunchCount", null, null);
        public static final MetricDef BillboardDeeplinkLaunchFailureCount = new MetricDef("Billboard", "BillboardDeeplinkLaunchFailureCount", null, null);
        public static final MetricDef BillboardImageLoadFailureCount = new MetricDef("Billboard", "BillboardImageLoadFailureCount", null, null);
        public static final MetricDef BillboardImageLoadSuccessCount = new MetricDef("Billboard", "BillboardImageLoadSuccessCount", null, null);
    }

    /**
     * Validation outcomes are split into pass and fail names, plus the specific lookup failures.
     */
    public static final class Comrade {
        public static final MetricDef ComradeIntentCheckPackageNameNotFound = new MetricDef("Comrade", "ComradeIntentCheckPackageNameNotFound", null, null);
        public static final MetricDef ComradeIntentCheckProviderNotFound = new MetricDef("Comrade", "ComradeIntentCheckProviderNotFound", null, null);
        public static final MetricDef ComradeIntentCheckWithEmptyTable = new MetricDef("Comrade", "ComradeIntentCheckWithEmptyTable", null, null);
        public static final MetricDef ComradeIntentFailPackageNameValidation = new MetricDef("Comrade", "ComradeIntentFailPackageNameValidation", null, null);
        public static final MetricDef ComradeIntentFailValidation = new MetricDef("Comrade", "ComradeIntentFailValidation", null, null);
        public static final MetricDef ComradeIntentPassValidation = new MetricDef("Comrade", "ComradeIntentPassValidation", null, null);
    }

    /**
     * Three fixed counters for the context menu: shown, option picked, and hint displayed.
     */
    public static final class ContextMenu {
        public static final MetricDef ContextMenuOptionPicked = new MetricDef("ContextMenu", "ContextMenuOptionPicked", null, null);
        public static final MetricDef ContextMenuShown = new MetricDef("ContextMenu", "ContextMenuShown", null, null);
        public static final MetricDef HintDisplayed = new MetricDef("ContextMenu", "HintDisplayed", null, null);
    }

    /**
     * A single counter under CsmCommunications.
     */
    public static final class CsmCommunications {
        public static final MetricDef CurrentViewUpdatedEvent = new MetricDef("CsmCommunications", "CurrentViewUpdatedEvent", null, null);
    }

    /**
     * Upper-case names such as CUES_CLIENT_EXCEPTION are reported exactly as written.
     */
    public static final class CuesClient {
        public static final MetricDef CUES_CLIENT_EXCEPTION = new MetricDef("CuesClient", "CUES_CLIENT_EXCEPTION", null, null);
        public static final MetricDef CUES_CLIENT_GET_HINTS = new MetricDef("CuesClient", "CUES_CLIENT_GET_HINTS", null, null);
        public static final MetricDef CUES_CLIENT_HINTS_COUNT = new MetricDef("CuesClient", "CUES_CLIENT_HINTS_COUNT", null, null);
        public static final MetricDef CUES_CLIENT_NULL_RESP = new MetricDef("CuesClient", "CUES_CLIENT_NULL_RESP", null, null);
        public static final MetricDef CUES_CLIENT_ON_ERROR = new MetricDef("CuesClient", "CUES_CLIENT_ON_ERROR", null, null);
        public static final MetricDef CUES_CLIENT_ON_SUCCESS = new MetricDef("CuesClient", "CUES_CLIENT_ON_SUCCESS", null, null);
    }

    /**
     * The loading-time names and the success and failure names follow the same Detail_Page_ stem,
     * one fixed name per step.
     */
    public static final class DetailPage {
        public static final MetricDef Detail_Page_Cloverleaf_Loading_Time = new MetricDef("DetailPage", "Detail_Page_Cloverleaf_Loading_Time", null, null);
        public static final MetricDef Detail_Page_Grid_Load_Failure = new MetricDef("DetailPage", "Detail_Page_Grid_Load_Failure", null, null);
        public static final MetricDef Detail_Page_Grid_Load_Success = new MetricDef("DetailPage", "Detail_Page_Grid_Load_Success", null, null);
        public static final MetricDef Detail_Page_Play_Button_Available = new MetricDef("DetailPage", "Detail_Page_Play_Button_Available", null, null);
        public static final MetricDef Detail_Page_Play_Button_Missing = new MetricDef("DetailPage", "Detail_Page_Play_Button_Missing", null, null);
        public static final MetricDef Detail_Page_Total_Loading_Time = new MetricDef("DetailPage", "Detail_Page_Total_Loading_Time", null, null);
        public static final MetricDef Detail_Page_Video_Detail_Load_Failure = new MetricDef("DetailPage", "Detail_Page_Video_Detail_Load_Failure", null, null);
        public static final MetricDef Detail_Page_Video_Detail_Load_Success = new MetricDef("DetailPage", "Detail_Page_Video_Detail_Load_Success", null, null);
        public static final MetricDef Detail_Page_Video_Grid_Loading_Time = new MetricDef("DetailPage", "Detail_Page_Video_Grid_Loading_Time", null, null);
    }

    /**
     * One focus counter per card kind, with no slot.
     */
    public static final class DpadItemCard {
        public static final MetricDef HomeOnNowDpadFocused = new MetricDef("DpadItemCard", "HomeOnNowDpadFocused", null, null);
        public static final MetricDef LiveOnNowDpadFocused = new MetricDef("DpadItemCard", "LiveOnNowDpadFocused", null, null);
        public static final MetricDef YACDpadFocused = new MetricDef("DpadItemCard", "YACDpadFocused", null, null);
    }

    /**
     * A single counter under ErrorWorthTracking.
     */
    public static final class ErrorWorthTracking {
        public static final MetricDef NavigatorNullOnResume = new MetricDef("ErrorWorthTracking", "NavigatorNullOnResume", null, null);
    }

    /**
     * Both patterns take one value after a colon.
     */
    public static final class ExecutorErrors {
        /**
         * Value A gives ActivityNotFound:A.
         */
        public static final GroupedMetricDef ActivityNotFound = new GroupedMetricDef("ExecutorErrors", "ActivityNotFound:%1$s", null, null);
        public static final GroupedMetricDef InvalidIntent = new GroupedMetricDef("ExecutorErrors", "InvalidIntent:%1$s", null, null);
    }

    /**
     * Failed, click failure and shown are three fixed names under FarFieldListPage.
     */
    public static final class FarFieldListPage {
        public static final MetricDef FarFieldListPageFailed = new MetricDef("FarFieldListPage", "FarFieldListPageFailed", null, null);
        public static final MetricDef ClickFailure = new MetricDef("FarFieldListPage", "ClickFailure", null, null);
        public static final MetricDef FarFieldListPageShown = new MetricDef("FarFieldListPage", "FarFieldListPageShown", null, null);
    }

    /**
     * Availability is recorded as two names, available and missing, rather than one grouped
     * pattern.
     */
    public static final class FridayIngressMetrics {
        public static final MetricDef FridayExperienceAvailableOnDevice = new MetricDef("FridayIngressMetrics", "FridayExperienceAvailableOnDevice", null, null);
        public static final MetricDef FridayExperienceMissingOnDevice = new MetricDef("FridayIngressMetrics", "FridayExperienceMissingOnDevice", null, null);
        public static final MetricDef FridayFeatureNameChangeRestart = new MetricDef("FridayIngressMetrics", "FridayFeatureNameChangeRestart", null, null);
    }

    /**
     * Shown, signup, cancelled, back-press cancel and error counts are all separate fixed names.
     */
    public static final class PrimeWebview {
        public static final MetricDef PrimeWebviewCancelByBackPressCount = new MetricDef("PrimeWebview", "PrimeWebviewCancelByBackPressCount", null, null);
        public static final MetricDef PrimeWebviewCancelledCount = new MetricDef("PrimeWebview", "PrimeWebviewCancelledCount", null, null);
        public static final MetricDef PrimeWebviewErrorCount = new MetricDef("PrimeWebview", "PrimeWebviewErrorCount", null, null);
        public static final MetricDef PrimeWebviewShownCount = new MetricDef("PrimeWebview", "PrimeWebviewShownCount", null, null);
        public static final MetricDef PrimeWebviewSignupCount = new MetricDef("PrimeWebview", "PrimeWebviewSignupCount", null, null);
    }

    /**
     * QuickRecentsShown and QuickRecentsItemLaunched count showing the list apart from launching
     * an item from it.
     */
    public static final class QuickRecents {
        public static final MetricDef QuickRecentsItemLaunched = new MetricDef("QuickRecents", "QuickRecentsItemLaunched", null, null);
        public static final MetricDef QuickRecentsShown = new MetricDef("QuickRecents", "QuickRecentsShown", null, null);
    }

    /**
     * Item load time is split by item kind through the name, plus row-level load time, item count
     * and timeout names.
     */
    public static final class Recents {
        public static final MetricDef CDA_RECENTS_APP_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_APP_ITEM_LOADTIME", null, null);
        public static final MetricDef CDA_RECENTS_DVR_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_DVR_ITEM_LOADTIME", null, null);
        public static final MetricDef CDA_RECENTS_INPUT_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_INPUT_ITEM_LOADTIME", null, null);
        public static final MetricDef CDA_RECENTS_LIVE_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_LIVE_ITEM_LOADTIME", null, null);
        public static final MetricDef CDA_RECENTS_MB_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_MB_ITEM_LOADTIME", null, null);
        public static final MetricDef CDA_RECENTS_PV_GTI_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_PV_GTI_ITEM_LOADTIME", null, null);
        public static final MetricDef CDA_RECENTS_PV_ITEM_LOADTIME = new MetricDef("Recents", "CDA_RECENTS_PV_ITEM_LOADTIME", null, null);
        public static final MetricDef RECENTS_ROW_LOAD_TIME = new MetricDef("Recents", "RECENTS_ROW_LOAD_TIME", null, null);
        /**
         * Count N gives RECENTS_ROW_NUM_ITEMS:N.
         */
        public static final GroupedMetricDef RECENTS_ROW_NUM_ITEMS = new GroupedMetricDef("Recents", "RECENTS_ROW_NUM_ITEMS:%1$s", null, null);
        public static final MetricDef RECENTS_TILE_LOAD_TIMEOUT = new MetricDef("Recents", "RECENTS_TILE_LOAD_TIMEOUT", null, null);
    }

    /**
     * Click success and failure, plus query and remove times and task outcomes, all as fixed
     * names.
     */
    public static final class Recommendations {
        public static final MetricDef RecommendationClickFail = new MetricDef("Recommendations", "RecommendationClickFail", null, null);
        public static final MetricDef RecommendationClickSuccess = new MetricDef("Recommendations", "RecommendationClickSuccess", null, null);
        public static final MetricDef SaleQueryItemInvalid = new MetricDef("Recommendations", "SaleQueryItemInvalid", null, null);
        public static final MetricDef SaleQueryTime = new MetricDef("Recommendations", "SaleQueryTime", null, null);
        public static final MetricDef SaleRemoveTime = new MetricDef("Recommendations", "SaleRemoveTime", null, null);
        public static final MetricDef SaleTaskFail = new MetricDef("Recommendations", "SaleTaskFail", null, null);
        public static final MetricDef SaleTaskSuccess = new MetricDef("Recommendations", "SaleTaskSuccess", null, null);
    }

    /**
     * Cache and disk events, each a fixed name except the one grouped definition.
     */
    public static final class ResourceCachingSystem {
        public static final MetricDef CacheFull = new MetricDef("ResourceCachingSystem", "CacheFull", null, null);
        public static final MetricDef DeleteError = new MetricDef("ResourceCachingSystem", "DeleteError", null, null);
        public static final MetricDef DiskFull = new MetricDef("ResourceCachingSystem", "DiskFull", null, null);
        public static final MetricDef DiskRecovered = new MetricDef("ResourceCachingSystem", "DiskRecovered", null, null);
        /**
         * DownloadDiscardedDiskFull and DownloadSkippedDiskFull are separate names for the two
         * disk-full outcomes.
         */
        public static final MetricDef DownloadDiscardedDiskFull = new MetricDef("ResourceCachingSystem", "DownloadDiscardedDiskFull", null, null);
        public static final MetricDef DownloadSkippedDiskFull = new MetricDef("ResourceCachingSystem", "DownloadSkippedDiskFull", null, null);
        public static final MetricDef DownloadStarted = new MetricDef("ResourceCachingSystem", "DownloadStarted", null, null);
        /** Grouped by the item id, which the def carries as its extra; the name stays the same. */
        public static final GroupedMetricDef FileExceedsMaxFileSize = new GroupedMetricDef("ResourceCachingSystem", "FileExceedsMaxFileSize", null, null);
        public static final MetricDef RenameError = new MetricDef("ResourceCachingSystem", "RenameError", null, null);
        public static final MetricDef ResourceEvicted = new MetricDef("ResourceCachingSystem", "ResourceEvicted", null, null);
        /**
         * Latency and retrieval time are each split into success and failure names, four fixed
         * names in all.
         */
        public static final MetricDef ResourceLatencyOnFailure = new MetricDef("ResourceCachingSystem", "ResourceLatencyOnFailure", null, null);
        public static final MetricDef ResourceLatencyOnSuccess = new MetricDef("ResourceCachingSystem", "ResourceLatencyOnSuccess", null, null);
        public static final MetricDef ResourceLoadingException = new MetricDef("ResourceCachingSystem", "ResourceLoadingException", null, null);
        public static final MetricDef RetrievalTimeOnFailure = new MetricDef("ResourceCachingSystem", "RetrievalTimeOnFailure", null, null);
        public static final MetricDef RetrievalTimeOnSuccess = new MetricDef("ResourceCachingSystem", "RetrievalTimeOnSuccess", null, null);
        public static final MetricDef WriteError = new MetricDef("ResourceCachingSystem", "WriteError", null, null);
    }

    /**
     * A single error counter under SubscriptionWebView.
     */
    public static final class SubscriptionWebView {
        public static final MetricDef SubscriptionWebViewErrorCount = new MetricDef("SubscriptionWebView", "SubscriptionWebViewErrorCount", null, null);
    }

    /**
     * Dismissal and state update are separate fixed counters.
     */
    public static final class UICMCommunication {
        public static final MetricDef UICMAppDismissed = new MetricDef("UICMCommunication", "UICMAppDismissed", null, null);
        public static final MetricDef UICMStateUpdate = new MetricDef("UICMCommunication", "UICMStateUpdate", null, null);
    }
}
