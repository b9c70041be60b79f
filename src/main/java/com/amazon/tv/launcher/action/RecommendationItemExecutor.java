/*
 * Launches a recommendation tile when it is selected, choosing a launch route from the item's
 * flags and the executor's ignore-content-intent setting. execute picks the route: recent items go
 * through the package's ThirdPartyComrade, and items whose maturity rating is restricted first
 * send a parental-controls PIN request whose success callback resumes the normal launch. The
 * remaining items launch from the item's pending intent or intent URI, or through
 * AppstoreIntentBuilder with the package name alone. Most routes record a click success or failure
 * counter through Dependencies; the comrade route hands the launch to UrlLauncher instead. No
 * per-click state is kept in fields; each click's context and clickstream data travel as arguments
 * or inside the PIN callback.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.BaseThirdPartyComrade;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ThirdPartyComrade;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.util.AppstoreIntentBuilder;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.UrlLauncher;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.Utils;

import java.net.URISyntaxException;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class RecommendationItemExecutor implements IExecutor<RecommendationItem> {
  private static final String TAG = Utils.safeTag(RecommendationItemExecutor.class.getSimpleName());

  private final ParentalControlsManager mParentalControlsManager;
  private final NetworkMonitor mNetworkMonitor;
  /**
   * Set only by the constructors; combined with the manager's current restriction value to decide
   * whether a rating needs a PIN.
   */
  private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
  /**
   * When true, neither the pending intent nor the intent URI is used: recent and unrestricted
   * items launch by package name alone. Only the second constructor sets it; the injected
   * constructor leaves it false.
   */
  private boolean mIgnoreContentIntent = false;

  /**
   * Constructor used by injection; it leaves mIgnoreContentIntent false, so content intents are
   * honoured.
   */
  @Inject
  public RecommendationItemExecutor(
      ParentalControlsManager parentalControlsManager,
      NetworkMonitor networkMonitor,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
    mParentalControlsManager = parentalControlsManager;
    mNetworkMonitor = networkMonitor;
    mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
  }

  /**
   * Constructor for callers that must choose whether content intents are ignored.
   */
  public RecommendationItemExecutor(ParentalControlsManager parentalControlsManager,
      boolean ignoreContentIntent,
      NetworkMonitor networkMonitor,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
    mParentalControlsManager = parentalControlsManager;
    mIgnoreContentIntent = ignoreContentIntent;
    mNetworkMonitor = networkMonitor;
    mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
  }

  /**
   * Passes the item's rating and ParentalControlsManager's current restriction value to the
   * helper, which decides whether the user's setting blocks it.
   */
  private boolean isContentRestricted(Context context, String maturityRating) {
    return mVideoRatingRestrictionHelper.isContentRestrictedByUser(maturityRating, mParentalControlsManager.getVideoRatingRestrictionValue());
  }

  /**
   * Normal launch route, also reached from the PIN success callback. It tries, in order: a
   * details-page fallback when the item has neither a pending intent nor an intent URI; the intent
   * URI when there is no pending intent on Android O or later; and otherwise an Appstore intent
   * that wraps the pending intent.
   */
  private void launchRecommendation(Context context,
                                    RecommendationItem recommendationItem,
                                    ClickStreamContext clickStreamContext) {
    PendingIntent pendingIntent = recommendationItem.getContentIntent();

    // With both missing, nothing item-specific can be launched, so a failure is counted even
    // though the details-page fallback is then started.
    if (pendingIntent == null && StringUtils.isEmpty(recommendationItem.getIntentUri())) {
      Log.w(TAG, "No intent to invoke");
      Dependencies.get().getMetrics().recordCounterMetric(
          LauncherMetrics.Recommendations.RecommendationClickFail);

      // Launch fallback Intent.
      Intent fallbackIntent = new Intent(Intent.ACTION_VIEW,
              DetailsPageDeepLinkActivityDI.getUri());
      // The clickstream context is attached only when present, under the same key
      // ReferenceItemExecutor uses for scene properties.
      if (clickStreamContext != null) {
        fallbackIntent.putExtra("ClickStreamContextKey", clickStreamContext);
      }
      // This startActivity is outside any try, so an ActivityNotFoundException here propagates to
      // the caller.
      context.startActivity(fallbackIntent);
      return;
    }

    // Because of the check above, a null pending intent here always comes with a non-empty intent
    // URI. Below Android O such items fall to the else branch with a null pending intent.
    if (pendingIntent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        Log.i(TAG, "Launching recommendation with packageName: " + recommendationItem.getPackageName());
        // URI_INTENT_SCHEME parses the intent: form. A malformed string throws URISyntaxException,
        // which the catch below counts as a failure.
        Intent intent = Intent.parseUri(recommendationItem.getIntentUri(), Intent.URI_INTENT_SCHEME);
        // With the selector cleared and the URI grant flags removed, the parsed intent resolves on
        // its own fields and passes no URI permission grants to its target.
        intent.setSelector(null);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        // An explicit component must belong to the item's own package, while an intent with no
        // component passes. For example, item package com.example.tv with component
        // com.other/.Main is counted as a failure and not launched.
        ComponentName component = intent.getComponent();
        if (component != null
            && !component.getPackageName().equals(recommendationItem.getPackageName())) {
          Log.e(TAG, "Recommendation intent targets a component outside its package");
          Dependencies.get().getMetrics().recordCounterMetric(
              LauncherMetrics.Recommendations.RecommendationClickFail);
          return;
        }
        context.startActivity(intent);
        Dependencies.get().getMetrics().recordCounterMetric(
            LauncherMetrics.Recommendations.RecommendationClickSuccess);
      } catch (URISyntaxException | ActivityNotFoundException failure) {
        Log.e(TAG, "Error launching intent for recommendation", failure);
        Dependencies.get().getMetrics().recordCounterMetric(
            LauncherMetrics.Recommendations.RecommendationClickFail);
      }
    } else {
      try {
        Log.i(TAG, "Launching recommendation with packageName: " + recommendationItem.getPackageName());
        // A null clickstream context gives the builder a null ref marker.
        String refMarker = clickStreamContext != null ?
            clickStreamContext.getRefMarker() :
            null;
        Intent intent = new AppstoreIntentBuilder()
            .withPackageName(recommendationItem.getPackageName())
            .withPendingIntent(pendingIntent)
            .withRefMarker(refMarker)
            .build();
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; setFlags
        // replaces whatever flags the builder set with this one flag.
        if (!(context instanceof Activity)) {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
        Dependencies.get().getMetrics().recordCounterMetric(
            LauncherMetrics.Recommendations.RecommendationClickSuccess);
      } catch (ActivityNotFoundException failure) {
        Log.e(TAG, "Error launching intent for recommendation", failure);
        Dependencies.get().getMetrics().recordCounterMetric(
            LauncherMetrics.Recommendations.RecommendationClickFail);
      }
    }
  }

  /**
   * Looks up the {@link ThirdPartyComrade} of the item's package and launches the item's
   * contentId through it. It is called when {@link RecommendationItem#isForRecent()} is true.
   * If no {@link ThirdPartyComrade} is found, the recommendation is launched without a pending
   * intent.
   *
   * @param context Context object to call startActivity.
   * @param recommendationItem Recommendation item to be launched.
   * @param clickStreamContext Clickstream context.
   */
  private void launchRecommendationContentId(Context context,
                                             RecommendationItem recommendationItem,
                                             ClickStreamContext clickStreamContext) {
    ComradeManager comradeManager = Dependencies.get().getComradeManager();
    String packageName = recommendationItem.getPackageName();
    BaseThirdPartyComrade comrade = comradeManager.getComradeForPackageName(packageName);
    if (comrade instanceof ThirdPartyComrade) {
      ThirdPartyComrade thirdPartyComrade = (ThirdPartyComrade) comrade;

      String partnerId = thirdPartyComrade.getPartnerId();
      String contentId = recommendationItem.getContentId();
      String contentIntentFallback = "content://com.amazon.mediabrowse/detail?" +
          "provider=" + partnerId + "&providerId=" + contentId;

      // This route adds a _nup suffix to the ref marker, so ref marker abc becomes abc_nup; with
      // no clickstream context it stays null.
      String nupRefmarker = clickStreamContext != null ?
          clickStreamContext.getRefMarker() + "_nup" :
          null;
      // The comrade builds the app's own intent for the content id using the BROWSE discovery type
      // name, and the Appstore builder wraps it as a custom intent.
      Intent newIntent = thirdPartyComrade.getNewIntent(contentId, VideoActionContext.ContentDiscoveryType.BROWSE.getName());
      Intent intent = new AppstoreIntentBuilder()
          .withPackageName(packageName)
          .withRefMarker(nupRefmarker)
          .withCustomIntent(newIntent)
          .build();
      // Launching, and any use of the fallback URI, are left to UrlLauncher; this route records no
      // click metric itself.
      UrlLauncher.launchUrlWithFallback(context,
          contentIntentFallback,
          Advertisement.UrlType.APP_INTENT,
          intent,
          null,
          nupRefmarker,
          mNetworkMonitor);
    } else {
      Log.e(TAG, String.format("Unable to get %s for %s. Launching the app blindly.",
                               ThirdPartyComrade.class.getSimpleName(),
                               packageName));
      launchRecommendationWithoutPendingIntent(context, recommendationItem, clickStreamContext);
    }
  }

  /**
   * Launches by package name and ref marker only, ignoring the pending intent and the intent URI.
   * It serves recent items that have no comrade, and every unrestricted item while
   * mIgnoreContentIntent is set.
   */
  private void launchRecommendationWithoutPendingIntent(Context context,
                                                        RecommendationItem recommendationItem,
                                                        ClickStreamContext clickStreamContext) {
    try {
      Log.i(TAG, "Launching recommendation with packageName: " + recommendationItem.getPackageName());
      String refMarker = clickStreamContext != null ?
          clickStreamContext.getRefMarker() :
          null;
      context.startActivity(new AppstoreIntentBuilder()
          .withPackageName(recommendationItem.getPackageName())
          .withRefMarker(refMarker)
          .build());
      Dependencies.get().getMetrics().recordCounterMetric(
          LauncherMetrics.Recommendations.RecommendationClickSuccess);
    } catch (ActivityNotFoundException failure) {
      Log.e(TAG, "Error launching intent for recommendation", failure);
      Dependencies.get().getMetrics().recordCounterMetric(
              LauncherMetrics.Recommendations.RecommendationClickFail);
    }
  }

  /**
   * Asks parental controls for video-playback permission for the item's rating. The item is
   * launched later, and only if the callback's onSuccess runs.
   */
  private void restrictRecommendation(RecommendationItem recommendationItem,
                                      PCONPinResultCallback callback) {
    PersistableBundle extras = new PersistableBundle();
    // The content type and the item's maturity rating go in the extras under the parental-controls
    // extra keys.
    extras.putString("com.amazon.tv.parentalcontrols.extra.CONTENT_TYPE", "VIDEO");
    extras.putString("com.amazon.tv.parentalcontrols.extra.CONTENT_RATING", recommendationItem.getMaturityRating());
    mParentalControlsManager.sendPermissionRequest(
        "pcon_requestId_video_playback",
        extras,
        callback);
    Log.i(TAG, "PCON Permission request sent");
  }

  @Override
  public void execute(@NonNull Context context,
                      @NonNull RecommendationItem recommendationItem,
                      @Nullable IExecutorCallback callback,
                      @Nullable MetricObjectsMap metricObjects,
                      @Nullable BaseMetadata metadata) {
    // metricObjects is optional; without it every route runs with a null clickstream context and
    // therefore null ref markers.
    ClickStreamContext clickStreamContext = metricObjects != null ? metricObjects.getClickstreamContext() : null;
    // Recent items skip the parental-controls check and take the comrade route, or the
    // package-only route when content intents are ignored.
    if (recommendationItem.isForRecent()) {
      if (!mIgnoreContentIntent) {
        launchRecommendationContentId(context, recommendationItem, clickStreamContext);
        return;
      }
      launchRecommendationWithoutPendingIntent(context, recommendationItem, clickStreamContext);
    } else if (isContentRestricted(context, recommendationItem.getMaturityRating())) {
      restrictRecommendation(recommendationItem,
          new PCONPinResultCallback(context, recommendationItem, clickStreamContext));
    } else if (!mIgnoreContentIntent) {
      launchRecommendation(context, recommendationItem, clickStreamContext);
    } else {
      launchRecommendationWithoutPendingIntent(context, recommendationItem, clickStreamContext);
    }
  }

  /**
   * Holds one click's context, item and clickstream context until the PIN result arrives; as an
   * inner class it calls back into the enclosing executor.
   */
  private class PCONPinResultCallback implements PCONPermissionsReceiver.PinResultCallback {
    private final RecommendationItem mRecommendationItem;
    private final Context mContext;
    private final ClickStreamContext mClickStreamContext;

    public PCONPinResultCallback(Context context,
                                 RecommendationItem recommendationItem,
                                 ClickStreamContext clickStreamContext) {
      mRecommendationItem = recommendationItem;
      mContext = context;
      mClickStreamContext = clickStreamContext;
    }

    /**
     * A denied or failed PIN only logs; nothing is launched and no metric is recorded.
     */
    @Override
    public void onFailure() {
      Log.i(TAG, "PCON request failed");
    }

    @Override
    public void onSuccess() {
      Log.i(TAG, "PCON request successful");
      RecommendationItemExecutor.this.launchRecommendation(mContext, mRecommendationItem, mClickStreamContext);
    }
  }
}
