/*
 * Handles a click on a ReferenceItem by switching on its referenced type. Channels and stacks open
 * the list deep link, and screens either follow an experiment deep link or add a subscription
 * landing scene as a child of the owning SceneNode. External items run the select trigger's
 * activity, its broadcast, or both. URI parsing, launching and outcome reporting go through
 * ReferenceItemExecutorHelper, whose informSuccess and informFailure tell the optional callback
 * how the click ended; unsupported types report failure.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.mediabrowse.model.Action;
import com.amazon.tv.mediabrowse.model.Activity;
import com.amazon.tv.mediabrowse.model.Broadcast;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.WeblabDeeplinkMetadata;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeStub;
import com.amazon.tv.util.Utils;

/**
 * This executor handles {@link ReferenceItem}. It reacts according to the reference type of the
 * item. E.g if it is Channel, the executor launches a {@link List1DDeepLinkActivityDI} from item's
 * itemRef.
 */
public class ReferenceItemExecutor implements IExecutor<ReferenceItem> {
  private static final String TAG = Utils.safeTag(ReferenceItemExecutor.class.getSimpleName());

  /**
   * Scene node that owns this executor; screen references are shown by adding a child scene to it.
   */
  private final SceneNode mNode;
  private final ReferenceItemExecutorHelper mReferenceItemExecutorHelper;
  /**
   * Its treatment is queried only when a screen item carries metadata with the matching weblab id.
   */
  private PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;

  public ReferenceItemExecutor(@NonNull SceneNode node,
                               @NonNull ReferenceItemExecutorHelper referenceItemExecutorHelper,
                               @NonNull PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    mNode = node;
    mReferenceItemExecutorHelper = referenceItemExecutorHelper;
    mPvChannelDeeplinkFeature = pvChannelDeeplinkFeature;
  }

  private void handleRefTypeExternal(@NonNull Context context,
                                     @NonNull ReferenceItem referenceItem,
                                     @Nullable IExecutorCallback callback,
                                     @Nullable ClickStreamContext clickStreamContext) {
    // A missing trigger map, a missing select action, or an action with neither target each
    // produce one failure report and no launch.
    if (referenceItem.getTriggers() == null) {
      Log.e(TAG, "Reference item: Triggers Field is Empty");
      mReferenceItemExecutorHelper.informFailure(referenceItem, callback);
      return;
    }
    Action triggerAction = referenceItem.getTriggers().get("select");
    if (triggerAction == null) {
      Log.e(TAG, "Reference item: Select action in Triggers Field is empty");
      mReferenceItemExecutorHelper.informFailure(referenceItem, callback);
      return;
    }

    Activity activity = triggerAction.getActivity();
    Broadcast broadcast = triggerAction.getBroadcast();
    if (activity == null && broadcast == null) {
      Log.e(TAG, "Select trigger action has both activity and broadcast as null. Nothing to execute.");
      mReferenceItemExecutorHelper.informFailure(referenceItem, callback);
      return;
    }

    // Activity and broadcast are not exclusive: when both are present the activity is launched and
    // the broadcast sent, so the callback can be notified twice.
    if (activity != null) {
      mReferenceItemExecutorHelper.handleActivity(context, referenceItem, activity, clickStreamContext, callback);
    }
    if (broadcast != null) {
      mReferenceItemExecutorHelper.handleBroadcast(context, triggerAction.getBroadcast(), referenceItem, callback);
    }
  }

  private void handleRefTypeScreen(@NonNull Context context,
                                   @NonNull ReferenceItem referenceItem,
                                   @Nullable IExecutorCallback callback,
                                   @Nullable String itemRef,
                                   @Nullable ClickStreamContext clickStreamContext) {
    boolean experimentMatches = false;

    WeblabDeeplinkMetadata weblabDeeplinkMetadata = referenceItem.getReferenceItemWeblabDeepLinkMetadata();

    // The experiment applies only when the weblab id matches and the feature reports treatment T1.
    // Short-circuit evaluation means the treatment is looked up only for matching metadata.
    if (weblabDeeplinkMetadata != null &&
        "FTV_902236".equals(weblabDeeplinkMetadata.getWeblabId()) &&
        FeatureTreatment.T1.equals(mPvChannelDeeplinkFeature.getTreatmentAndRecordTrigger())) {
      experimentMatches = true;
    }

    if (experimentMatches) {
      // Deep link to the T1 experiment's URI instead of opening the subscription landing page.
      mReferenceItemExecutorHelper.handleDeeplinkUri(context,
          referenceItem,
          weblabDeeplinkMetadata.getExperiments().getT1(),
          callback);
    } else {
      // Default path: the item reference becomes the URI of a new landing-page scene, and success
      // is reported as soon as the scene is added.
      navigateTo("landing_page_subscription.json", itemRef, clickStreamContext);
      mReferenceItemExecutorHelper.informSuccess(referenceItem, callback);
    }
  }

  private void navigateTo(@NonNull String sceneConfig,
                          @Nullable String uri,
                          @Nullable ClickStreamContext clickStreamContext) {
    // Stub node with only the URI and scene config set; the clickstream context, which may be
    // null, travels as an additional property.
    SceneNode scene = new SceneNodeStub(null, null, null, uri, sceneConfig);
    scene.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
    mNode.addChild(scene);
  }

  @Override
  public void execute(@NonNull Context context,
                      @NonNull final ReferenceItem referenceItem,
                      @Nullable IExecutorCallback callback,
                      @Nullable MetricObjectsMap metricObjects,
                      @Nullable BaseMetadata metadata) {
    String itemRef = referenceItem.getItemRef();
    ReferenceItem.ReferencedType referencedType = referenceItem.getReferencedType();

    ClickStreamContext clickStreamContext = metricObjects != null ? metricObjects.getClickstreamContext() : null;

    // A null referenced type makes this switch throw NullPointerException.
    switch (referencedType) {
      case CHANNEL:
      case STACK:
        // Channels and stacks share one route: the deep link is built from the item reference and
        // the ref marker, and success is reported right after startActivity.
        String refMarker = clickStreamContext != null ? clickStreamContext.getRefMarker() : null;
        context.startActivity(new Intent(Intent.ACTION_VIEW, List1DDeepLinkActivityDI.getUri(itemRef, refMarker)));
        mReferenceItemExecutorHelper.informSuccess(referenceItem, callback);
        break;
      case SCREEN:
        handleRefTypeScreen(context, referenceItem, callback, itemRef, clickStreamContext);
        break;
      case EXTERNAL:
        handleRefTypeExternal(context, referenceItem, callback, clickStreamContext);
        break;
      default:
        Log.w(TAG, "Reference item of type " + referenceItem.getReferencedType() + " not yet supported");
        mReferenceItemExecutorHelper.informFailure(referenceItem, callback);
        break;
    }
  }
}
