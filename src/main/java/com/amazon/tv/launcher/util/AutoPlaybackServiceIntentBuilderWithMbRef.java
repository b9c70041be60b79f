/*
 * Turns a voice directive into an autoplay Intent addressed to the launcher's own package.
 * buildIntent reads the target app package from the directive's local id and asks ComradeManager
 * for the matching comrade to get a partner id. It then maps the directive JSON to a
 * SearchAndPlayDirective, but only when the header is Alexa.RemoteVideoPlayer / SearchAndPlay.
 * From that directive it takes the first entity whose external ids hold a value under that partner
 * id, and that value becomes the item reference extra. Each failure on this path sets one error
 * message, which is logged at the end, and the method returns null instead of throwing.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.alexa.router.capabilityagent.directive.model.Directive;
import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.directives.alexaremotevideoplayer.SearchAndPlayDirective;
import com.amazon.superbowltypes.directives.alexaremotevideoplayer.items.RemoteVideoPlayerEntity;
import com.amazon.tv.launcher.content.BaseThirdPartyComrade;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.JsonNode;

import javax.inject.Inject;

public class AutoPlaybackServiceIntentBuilderWithMbRef implements IAutoPlaybackServiceIntentBuilder{
    private static final String TAG = Utils.safeTag(AutoPlaybackServiceIntentBuilderWithMbRef.class.getSimpleName());
    private final ComradeManager comradeManager;

    /**
     * Only its package name is used, as the target package of the built intent.
     */
    private final Context mContext;

    @Inject
    public AutoPlaybackServiceIntentBuilderWithMbRef(ComradeManager comradeManager, Context context) {
        this.comradeManager = comradeManager;
        mContext = context;
    }

    /**
     * Walks the entities in list order and returns the first whose externalIds node has a non-null
     * child keyed by partnerId, or null when the list is null or nothing matches. Example:
     * entities A with no external ids and B with ids under partnerId give B, even if later
     * entities also match.
     */
    private RemoteVideoPlayerEntity getEntityWithContentIdentifyingData(SearchAndPlayDirective searchAndPlayDirective, String partnerId) {
        if (searchAndPlayDirective.getEntities() == null) {
            Log.e(TAG, "No entities found in SearchAndPlay directive.");
            return null;
        }
        RemoteVideoPlayerEntity contentEntity = null;
        for (RemoteVideoPlayerEntity entity : searchAndPlayDirective.getEntities()) {
            if (entity.getExternalIds() != null && entity.getExternalIds().get(partnerId) != null) {
                contentEntity = entity;
                break;
            }
        }

        return contentEntity;
    }

    /**
     * Text of the partner-keyed external id on the first matching entity. It is null only when
     * getEntityWithContentIdentifyingData found no entity, because that method already checked
     * that the node exists.
     */
    private String getMbrefFromSearchAndPlayDirective(SearchAndPlayDirective searchAndPlayDirective, String partnerId) {
        RemoteVideoPlayerEntity contentEntity = getEntityWithContentIdentifyingData(searchAndPlayDirective, partnerId);
        if (contentEntity == null) {
            Log.e(TAG, "No entity with content identifying data found.");
            return null;
        }
        JsonNode externalIds = contentEntity.getExternalIds();
        JsonNode itemRefMbrefNode = externalIds.get(partnerId);
        return itemRefMbrefNode.asText();
    }

    /**
     * Parses the raw JSON, checks the header, and maps only the payload object onto
     * SearchAndPlayDirective. A parse or mapping exception is logged and returned as null. So is
     * the failure thrown when header, name or namespace is absent and a method is called on the
     * missing node.
     */
    private SearchAndPlayDirective getSearchAndPlayDirective(Directive directive) {
        String directiveJson = directive.getDirectiveJson();

        try {
            JsonNode directiveNode = JsonProcessor.asNode(directiveJson);
            JsonNode headerNode = directiveNode.get("header");

            String name = headerNode.get("name").asText("");
            String namespace = headerNode.get("namespace").asText("");

            Log.i(TAG, "Directive name is : " + name);
            Log.i(TAG, "Directive namespace is :" + namespace);

            // Both values must match exactly. Any other directive is logged and yields null
            // without its payload being read.
            if (!namespace.equals("Alexa.RemoteVideoPlayer") || !name.equals("SearchAndPlay")) {
                Log.i(TAG, String.format("Unexpected directive : namespace %s and name %s", namespace, name));
                return null;
            }

            JsonNode payloadNode = directiveNode.get("payload");
            return JsonProcessor.asObject(JsonProcessor.asNode(payloadNode), SearchAndPlayDirective.class);

        } catch (Exception e) {
            Log.e(TAG, "Unable to deserialize directive." + e);
            return null;
        }
    }

    @Override
    public Intent buildIntent(Directive directive) {
        Intent intent = null;
        Log.i(TAG, "Fetching data to build intent for AutoPlaybackService");

        // Holds the first failure met on the path below. Each failure branch sets it and leaves
        // intent null.
        String errorMessage = null;
        String packageName = directive.getLocalId();

       if(packageName == null) {
            errorMessage = "No package name found.";
        } else {
           String applicationPackageName = directive.getLocalId();
           BaseThirdPartyComrade comrade = comradeManager.getComradeForPackageName(applicationPackageName);
           if (comrade == null) {
               errorMessage = "No comrade found for package name " + applicationPackageName;
           } else {
               String partnerId = comrade.getPartnerId();
               Log.i(TAG, "Partner Id retrieved from Comrade for " + applicationPackageName + " is " + partnerId);
               SearchAndPlayDirective searchAndPlayDirective = getSearchAndPlayDirective(directive);
               if (searchAndPlayDirective == null) {
                   errorMessage = "Unable to deserialize to SearchAndPlayDirective.";
               } else {
                   // A null result here means no entity carries an id for this partner, which is
                   // reported separately from a failed deserialization.
                   String itemReferenceMbref = getMbrefFromSearchAndPlayDirective(searchAndPlayDirective, partnerId);
                   if (itemReferenceMbref == null) {
                       errorMessage = "Content matching partnerId " + partnerId + " not found in directive.";
                   } else {
                       // Called again with the same arguments, so it returns the same
                       // first-matching entity the reference came from, and it is non-null on this
                       // branch.
                       RemoteVideoPlayerEntity remoteVideoPlayerEntity = getEntityWithContentIdentifyingData(searchAndPlayDirective, partnerId);
                       // A playback position of exactly 0 sets SHOULD_RESTART to true. Any other
                       // position, for example 90, leaves it false.
                       boolean shouldRestartContent = remoteVideoPlayerEntity.getPlaybackPosition() == 0;
                       String entitlementVoiceActivation = null;
                       // The confirmations object and its entitlement value may each be absent.
                       // The extra then carries null; otherwise it carries the enum constant's
                       // name.
                       if ((remoteVideoPlayerEntity.getUserConfirmations() != null) && (remoteVideoPlayerEntity.getUserConfirmations().getEntitlementVoiceActivation() != null)) {
                           entitlementVoiceActivation = remoteVideoPlayerEntity.getUserConfirmations().getEntitlementVoiceActivation().name();
                       }
                       intent = new Intent("com.amazon.tv.launcher.AUTOPLAY");
                       // Restricts delivery of the intent to components in this app's own package.
                       intent.setPackage(mContext.getPackageName());
                       intent.putExtra("com.amazon.tv.launcher.autoplay.PARTNER_ID", partnerId);
                       intent.putExtra("com.amazon.tv.launcher.autoplay.ITEM_REFERENCE", itemReferenceMbref);
                       intent.putExtra("com.amazon.tv.launcher.autoplay.SHOULD_RESTART", shouldRestartContent);
                       intent.putExtra("com.amazon.tv.launcher.autoplay.EXTRA_START_RENTAL_CONFIRMATION", entitlementVoiceActivation);
                       intent.putExtra("com.amazon.tv.launcher.autoplay.EXTRA_PREPARE", false);
                       intent.putExtra("com.amazon.tv.launcher.autoplay.AUTO_PLAYBACK_REF_MARKER", "ftv_viz_auto_playback");
                   }
               }
           }
       }

        if (errorMessage != null) {
            Log.e(TAG, errorMessage);
        }
        return intent;
    }
}
