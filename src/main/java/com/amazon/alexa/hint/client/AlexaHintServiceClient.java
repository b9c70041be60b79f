package com.amazon.alexa.hint.client;

import amazon.knight.utils.MarketplaceUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alexa.hint.client.auth.AuthenticationManager;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Client Library for interacting with the Alexa Hint Service. It lets clients retrieve hints
 * for a given request.
 */
public class AlexaHintServiceClient {

    static final String TAG = AlexaHintServiceClient.class.getSimpleName();

    /**
     * Weak so the client does not keep the context alive. getContext can return null once the
     * context is collected.
     */
    private final WeakReference<Context> mContext;
    private final ContextualMetadataSupplier mContextualMetadataSupplier;
    private final MetricsManager mMetricsManager;
    private final AuthenticationManager mAuthenticationManager;
    private final MarketplaceUtils mMarketplaceUtils;
    private final ExecutorService mExecutorService;
    private final EndpointResolver mEndpointResolver;
    /**
     * Set only by updateUrl. If it is null, buildURL returns null.
     */
    private String mHintBaseUrl;
    private static AlexaHintServiceClient sAlexaHintServiceClient;


  /**
   * Method to get the singleton instance of the hint service client. The instance is created
   * on first use with the application context of the given context.
   *
   *  @param context A context whose application context is supplied to the instance
   */
    public static AlexaHintServiceClient getInstance( final Context context ) {
        // Only the first call's context is used. Later contexts are ignored.
        if (sAlexaHintServiceClient == null) {
            sAlexaHintServiceClient = new AlexaHintServiceClient(
              context.getApplicationContext());
        }

        return sAlexaHintServiceClient;
    }

  /**
   * The result is passed to the endpoint resolver whenever the base URL is resolved.
   */
  private static boolean isUserDebugBuild() {
        return "userdebug".equals(Build.TYPE);
    }

    /**
     * Constructor for the hint service client
     *
     * @param context The context to associate with the client
     */
    private AlexaHintServiceClient(final Context context) {
        // Both getInstance calls return the same MarketplaceUtils singleton, so the resolver and
        // the client share it. The fixed pool runs at most five requests at once and queues the
        // rest.
        this(context,
             AuthenticationManager.getInstance(context),
             MetricsManager.getInstance(),
             MarketplaceUtils.getInstance(context),
             Executors.newFixedThreadPool(5),
             EndpointResolver.getInstance(MarketplaceUtils.getInstance(context)),
             new ContextualMetadataSupplier()
        );
    }

    /**
     * This constructor allows you to inject an executor which is useful for unit tests.
     *
     * @param context                     The context to associate with the client
     * @param authenticationManager       The authentication manager
     * @param metricsManager              The metrics manager
     * @param marketplaceUtils            The utility for determining the marketplace
     * @param executorService             The executor service for running async tasks
     * @param endpointResolver            The endpoint resolver for getting URLs for the current marketplace
     * @param contextualMetadataSupplier  The metadata supplier, which the client uses to provide contextual metadata built from OS settings to get hints
     */
    AlexaHintServiceClient(final Context context,
                           final AuthenticationManager authenticationManager,
                           final MetricsManager metricsManager,
                           final MarketplaceUtils marketplaceUtils,
                           final ExecutorService executorService,
                           final EndpointResolver endpointResolver,
                           final ContextualMetadataSupplier contextualMetadataSupplier) {
        mContext = new WeakReference<>( context );
        mMetricsManager = metricsManager;
        mAuthenticationManager = authenticationManager;
        mMarketplaceUtils = marketplaceUtils;
        mExecutorService = executorService;
        mEndpointResolver = endpointResolver;
        mContextualMetadataSupplier = contextualMetadataSupplier;
        // Must run last, because getBaseUrl needs mEndpointResolver to be assigned. The base URL
        // is resolved only here and whenever updateUrl is called again.
        updateUrl(context);
    }

    /**
     * Gets the base url
     */
    public String getBaseUrl(final Context context) {
        return mEndpointResolver.resolveEndpoint( context, isUserDebugBuild() );
    }

    /**
     * Recommend a new list of hints to the user based on a passed in request
     *
     * @param request This is the request object for retrieving hints for a particular location on the screen
     * @param callback The callback to notify once the hint has been returned
     * @return The unique request Id from this request
     */
    public String getHints( HintRequest request, Callback callback ) {
        Trace.beginSection("HintClient.getHints");
        String requestId = "";
        // Only RejectedExecutionException is caught. Exceptions from recordMetrics propagate, and
        // finally still closes the trace section.
        try {
          // Record metrics occurrence for getting hints
          recordMetrics(request);

          // Generated before submission so that the error callback and the return value carry the
          // same id.
          requestId = UUID.randomUUID().toString();
          // The default fixed pool has an unbounded queue, so it rejects tasks only after it has
          // been shut down.
          new GetHintsAsyncTask( this, requestId, request, callback)
            .executeOnExecutor(mExecutorService, mAuthenticationManager);
        } catch (RejectedExecutionException e) {
          Log.e(TAG, "Unable to submit async task");
          // A null callback is allowed. The rejection is then only logged.
          if (callback != null) {
            callback.onHintError(requestId, new HintError(requestId, e));
          }
        } finally {
          Trace.endSection();
        }
        return requestId;
    }

    /**
     * Returns the context associated with the hint service client instance
     */
    public Context getContext() {
        return mContext.get();
    }

  /**
   * Method to build the URL for getting hints from.
   *
   * @return The URL for hints and null if it wasn't possible to build one
   */
  URL buildURL(HintRequest request, String wakeword, String contextualMetadata)
    throws MalformedURLException {
    // Read into a local once so the null check and the parse use the same value.
    final String baseUrl = mHintBaseUrl;
    if (baseUrl == null) {
      // No base URL available, nothing to build.
      return null;
    }

    // Take the required fields and set them, ignoring all others
    final Uri.Builder uriBuilder = Uri.parse(baseUrl)
      .buildUpon()
      .appendQueryParameter("domain", request.getDomainName())
      .appendQueryParameter("eventType", request.getEventType());

    // Set the optional fields if they are set in the request
    if (request.getLimit() > 0) {
      uriBuilder.appendQueryParameter("limit", String.valueOf(request.getLimit()));
    }

    if (!TextUtils.isEmpty(request.getApplication())) {
      uriBuilder.appendQueryParameter("application", request.getApplication());
    }

    // The wakeword is sent only when the request asks for it and one was found.
    final boolean canSendWakeWord = request.shouldSendWakeword() && !TextUtils.isEmpty(wakeword);
    if (canSendWakeWord) {
      uriBuilder.appendQueryParameter("wakeword", wakeword);
    }

    if (request.shouldSendLocale()) {
      final Locale locale = request.getLocale();
      // Both language and country are required. For example, en-US is sent, but a bare "en" is
      // dropped.
      if (isValidLocale(locale)) {
        final String languageTag = locale.toLanguageTag();
        uriBuilder.appendQueryParameter("locale", languageTag);
      }
    }

    if (!TextUtils.isEmpty(request.getCountryOfResidence())) {
      uriBuilder.appendQueryParameter("cor", request.getCountryOfResidence());
    }

    if (!TextUtils.isEmpty(request.getClientPackageName()) && !TextUtils.isEmpty(
      request.getClientPackageVersion())) {
      // For example, package "pkg" and version "1.2" give "pkg__1.2". The parameter is sent only
      // when both parts are present.
      final String libraryId = String.format("%s__%s",
        request.getClientPackageName(), request.getClientPackageVersion());
      uriBuilder.appendQueryParameter("libraryId", libraryId);
    }

    // Always appended. The supplier produces URL-safe Base64, and Uri.Builder encodes the value as
    // well.
    uriBuilder.appendQueryParameter("contextualMetadata", contextualMetadata);

    return new URL(uriBuilder.toString());
  }


  /**
   * Null-safe. A null locale is simply invalid.
   */
  boolean isValidLocale(Locale locale) {
    return null != locale && !TextUtils.isEmpty(locale.getCountry())
      && !TextUtils.isEmpty(locale.getLanguage());
  }

  /**
   * Record metrics data for getHints
   *
   * @param request The request object for retrieving hints for a particular location on the screen
   */
  void recordMetrics(HintRequest request) {
    Context context = getContext();

    // The context may already be collected because it is held weakly.
    if (null == context) {
      // Just ignore the metrics call
      return;
    }

    // The first occurrence counts every call. The second is keyed by domain and application, with
    // the event type attached as metadata.
    mMetricsManager.recordOccurrence(context,
      "AlexaHintServiceClient_Metrics",
      "getHints",
      "getHints",
      null);

    // Obtain all the metadata
    String domain =
      TextUtils.isEmpty(request.getDomainName()) ? "__No_Domain__"
        : request.getDomainName();
    String application =
      TextUtils.isEmpty(request.getApplication()) ? "__No_Application__"
        : request.getApplication();
    String eventType =
      TextUtils.isEmpty(request.getEventType()) ? "__No_EventType__"
        : request.getEventType();

    MetricsManager.MetadataBuilder metadataBuilder = new MetricsManager.MetadataBuilder().add(
      "Event_Type", eventType);
    mMetricsManager.recordOccurrence(context,
      "AlexaHintServiceClient_Metrics",
      domain,
      application,
      metadataBuilder);
  }

    /**
     * Updates to the latest URL
     */
    void updateUrl(final Context context) {
        // May set null if the resolver returns null, which makes buildURL return null.
        mHintBaseUrl = getBaseUrl(context);
        Log.d(TAG, "Using Alexa Hint Service URL");
    }

    /**
     * Method to retrieve the contextual metadata supplier that the {@link AlexaHintServiceClient}
     * uses to get contextual information built from OS settings
     *
     * @return The value of the contextual metadata supplier
     */
    ContextualMetadataSupplier getContextualMetadataSupplier() {
        return mContextualMetadataSupplier;
    }

    /**
     * Interface for getting the result of making a request to get hints from the service.
     */
    public interface Callback {
        /**
         * This returns the result of the call to the Hint Service
         *
         * @param requestId This is the request identifier for this response
         * @param response The response from the {@link HintRequest}
         */
        void onHintResponse( String requestId, HintResponse response );

        /**
         * This returns an error if something failed along the way
         *
         * @param requestId This is the request identifier for this response
         * @param error The reason for the failure
         */
        void onHintError( String requestId, HintError error );
    }
}
