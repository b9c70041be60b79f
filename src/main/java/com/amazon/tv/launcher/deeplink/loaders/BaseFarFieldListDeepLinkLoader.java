/*
 * Base for deep-link loaders that show a far-field list scene. A subclass calls loadScene with the
 * data, label, optional logo, ref and background. The injected ISceneNodeLoader then builds the
 * scene identified by the constructor's int, and the node tree is walked and filled before the
 * caller's listener receives the root. Nodes are matched by tag, so only list, breadcrumb and
 * background-image nodes receive properties. Failures go through reportFailure, which reports to
 * the Alexa client and the metrics reporter before notifying the listener.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

/**
 * Common Base Loader for FarFieldList scenes
 */
public abstract class BaseFarFieldListDeepLinkLoader implements IDeepLinkLoader {
  private static final String TAG = Util.safeTag(BaseFarFieldListDeepLinkLoader.class.getSimpleName());

  /**
   * Attached to list nodes only when non-empty. It is read when a scene finishes loading, not when
   * loadScene is called, so a name set in between still applies.
   */
  protected String mMetricName;
  protected final Context mContext;
  private final IMetricsReporter mMetricsReporter;
  private final AlexaClient mAlexaClient;
  private final ISceneNodeLoader mSceneLoader;
  private final int mScene;

  public BaseFarFieldListDeepLinkLoader(@NonNull final Context context, final int scene,
                                        @NonNull final IMetricsReporter metricsReporter, @NonNull final AlexaClient alexaClient,
                                        @NonNull final ISceneNodeLoader sceneLoader) {
    // Guava's checkNotNull throws NullPointerException with the given message, so a null argument
    // fails here rather than at first use; the int scene is not checked.
    checkNotNull(context, "context cannot be null");
    checkNotNull(metricsReporter, "metricsReporter cannot be null");
    checkNotNull(alexaClient, "alexaClient cannot be null");
    checkNotNull(sceneLoader, "sceneLoader cannot be null");
    this.mScene = scene;
    mContext = context;
    this.mMetricsReporter = metricsReporter;
    this.mAlexaClient = alexaClient;
    this.mSceneLoader = sceneLoader;
  }

  private void fillScene(@NonNull final SceneNode rootNode, @NonNull final Object dataObject,
                         @NonNull final String ref, @Nullable final String refMarker, @NonNull final String label,
                         @Nullable final String logoUrl,
                         @Nullable Object backgroundObject) {
    // A LinkedList used as a FIFO queue: remove takes from the head and add appends to the tail,
    // so nodes are filled level by level, root first.
    final LinkedList<SceneNode> sceneNodes = new LinkedList<>();
    sceneNodes.add(rootNode);

    // Do a level-order traversal of the SceneNode graph and add properties if required
    while (!sceneNodes.isEmpty()) {
      final SceneNode currentSceneNode = sceneNodes.remove();
      fillNode(currentSceneNode, dataObject, ref, refMarker, label, logoUrl, backgroundObject);
      for (final SceneNode child : currentSceneNode.getChildren()) {
        sceneNodes.add(child);
      }
    }
  }

  @NonNull
  protected static String getMetricNameFromIntent(@NonNull final Intent intent) {
    // A missing extra and an empty string are treated alike, both yielding "UnspecifiedPage" with
    // a warning, while a value such as "Home" is returned unchanged.
    String metricsParameter = intent.getStringExtra("metricsParam");
    if (TextUtils.isEmpty(metricsParameter)) {
      Log.w(TAG, "No metric name provided.");
      metricsParameter = "UnspecifiedPage";
    }
    return metricsParameter;
  }

  protected void fillNode(@NonNull final SceneNode sceneNode, @NonNull final Object dataObject,
                          @NonNull final String ref, @Nullable final String refMarker,
                          @NonNull final String label, @Nullable final String logoUrl,
                          @Nullable Object backgroundObject) {
    // Nodes whose tag is not one of the four listed are left untouched. The tag must be non-null,
    // because a String switch on null throws NullPointerException.
    switch (sceneNode.getTag()) {
      case "farfield_dense_list":
      case "farfield_list":
        sceneNode.setAdditionalProperty("DataObjectKey", dataObject);
        sceneNode.setRef(ref);

        // A click-stream context is attached only for a non-empty ref marker, so list nodes loaded
        // without one carry no ClickStreamContextKey property.
        if (!TextUtils.isEmpty(refMarker)) {
          final ClickStreamContext clickStreamContext = new ClickStreamContext();
          clickStreamContext.setRefMarker(refMarker);
          sceneNode.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
        }

        if (!TextUtils.isEmpty(mMetricName)) {
          sceneNode.setAdditionalProperty("MetricNameKey", mMetricName);
        }
        break;
      case "farfield_breadcrumb":
        sceneNode.setLabel(label);
        sceneNode.setAdditionalProperty("breadcrumbText", label);
        // The breadcrumb gets the label both as its label and as breadcrumbText; the image URL is
        // added only when non-empty.
        if (StringUtils.isNotEmpty(logoUrl)) {
          sceneNode.setAdditionalProperty("breadcrumbImageUrl", logoUrl);
        }
        break;
      case "backgroundimage":
        // Passed through as given, null included.
        sceneNode.setAdditionalProperty("BackgroundObjectKey", backgroundObject);
        break;
    }
  }

  protected AlexaClient getAlexaClient() {
    return mAlexaClient;
  }

  @Nullable
  protected String getMetricName() {
    return mMetricName;
  }

  /**
   * Returns the same reporter as getMetricsReporter.
   */
  @NonNull
  protected IMetricsReporter getMetricReporter() {
    return mMetricsReporter;
  }

  @NonNull
  protected IMetricsReporter getMetricsReporter() {
    return mMetricsReporter;
  }

  protected void loadScene(@NonNull final Object dataObject, @NonNull final String label,
                           @Nullable final String logoUrl,
                           @NonNull final ISceneNodeLoaderListener listener,
                           @NonNull final String ref, @Nullable final String refMarker,
                           @Nullable Object backgroundObject) {
    // The wrapping listener fills the node tree before forwarding the root, so the caller's
    // listener receives populated nodes. A load failure is reported as INTERNAL_ERROR.
    mSceneLoader.startLoading(mScene, new ISceneNodeLoaderListener() {
      @Override
      public void onSuccess(@NonNull final SceneNode node) {
        fillScene(node, dataObject, ref, refMarker, label, logoUrl, backgroundObject);
        listener.onSuccess(node);
      }

      @Override
      public void onFailure() {
        reportFailure(AlexaClient.ErrorType.INTERNAL_ERROR, "Scene Loader failed", listener);
      }
    });
  }

  protected void reportFailure(@NonNull final AlexaClient.ErrorType errorType, @NonNull final String errorMessage,
                               @NonNull final ISceneNodeLoaderListener listener) {
    // The Alexa error and the failure counter are sent before listener.onFailure, so they are
    // recorded even if the listener throws.
    Log.w(TAG, "Unable to load Activity: " + errorMessage);
    mAlexaClient.sendError(errorType, errorMessage);
    mMetricsReporter.recordCounterMetric(LauncherMetrics.FarFieldListPage.FarFieldListPageFailed);
    listener.onFailure();
  }

  protected void setMetricName(@NonNull final String metricName) {
    mMetricName = metricName;
  }
}
