/*
 * Launches the content behind an ItemCard by a route chosen from its template type. Live program
 * templates build an intent from a deeplink or from the primary action; when parental controls
 * lock app launches, the intent is started only after a PIN request succeeds. Skill templates are
 * handed to SkillLaunchExecutor. Every other card starts its primary action intent, tagged with
 * the ref marker and decorated for voice requests. Activities are started through
 * AppTransitionManager to show a loading transition, and the callback is only notified on the
 * generic route.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.cardflow.model.Intents;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.RequestSource;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.csm.VoiceAppLaunchUtil;
import com.amazon.tv.util.Utils;

import java.net.URISyntaxException;
import java.util.List;

import javax.inject.Inject;

/**
 * Launches the app behind an ItemCard; the constructor allows injection
 * using javax-inject so it can be used with dagger DI
 */
public class ItemCardLaunchAppExecutorDI implements IExecutor {

    private static final String TAG = Utils.safeTag(ItemCardLaunchAppExecutorDI.class.getSimpleName());

    private final ParentalControlsManager mParentalControlsManager;

    private final AlexaClient mAlexaClient;
    private final AppTransitionManager mAppTransitionManager;
    private final ComradePokeManager mComradePokeManager;


    @Inject
    public ItemCardLaunchAppExecutorDI(final ParentalControlsManager parentalControlsManager,
                                       final AlexaClient alexaClient,
                                       AppTransitionManager appTransitionManager,
                                       ComradePokeManager comradePokeManager) {
        mParentalControlsManager = parentalControlsManager;
        mAlexaClient = alexaClient;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = comradePokeManager;
    }
    /**
     * Prefers the template's primary intent URI, parsed with the intent: scheme. The primary
     * AndroidIntentAction is converted only when that URI is null. A malformed URI is logged and
     * yields null, which execute treats as nothing to launch.
     */
    private Intent getIntentFromProgramItemTemplate(final TvItemTemplate tvItemTemplate) {
        TvLiveProgramItemTemplate tvLiveProgramItemTemplate = (TvLiveProgramItemTemplate) tvItemTemplate;
        String deeplink = tvLiveProgramItemTemplate.getPrimaryIntentUri();
        Intent launchAppIntent = null;
        if (deeplink != null) {
            try {
                launchAppIntent = Intent.parseUri(deeplink, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            AndroidIntentAction action = (AndroidIntentAction) tvLiveProgramItemTemplate.getPrimaryAction();
            launchAppIntent = Intents.fromAction(action);
        }
        return launchAppIntent;
    }
    public void execute(final Context context, final ItemCard card, final IExecutorCallback callback, final MetricObjectsMap metricObjectsMap, final BaseMetadata baseMetadata) {
        TvItemTemplate tvItemTemplate = card.getTemplateData();
        String refMarker = null;
        // refMarker stays null without a clickstream context, and the later putExtra then stores a
        // null value.
        if (metricObjectsMap !=null && metricObjectsMap.getClickstreamContext() != null){
            refMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
        }
        if (tvItemTemplate instanceof TvLiveProgramItemTemplate) {
            final Intent launchAppIntent = getIntentFromProgramItemTemplate(tvItemTemplate);
            if (launchAppIntent == null) {
                Log.e(TAG, "execute: no launch intent for live program card item: " + card.getTitle());
                return;
            }
            if (mParentalControlsManager.isAppLaunchLocked()) {
                // Make a PCON request
                final String liveProgramItemRefMarker = refMarker;
                PCONPermissionsReceiver.PinResultCallback pconCallback = new PCONPermissionsReceiver.PinResultCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "PCON request successful");
                        // NEW_TASK and the ref marker are added only on this PIN-approved path;
                        // the unlocked branch below starts the intent exactly as parsed.
                        launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchAppIntent.putExtra("refMarker", liveProgramItemRefMarker);
                        mAppTransitionManager.startActivityWithLoadingTransition(context, launchAppIntent);
                    }

                    @Override
                    public void onFailure() {
                        Log.i(TAG, "PCON request failed");
                    }
                };

                PersistableBundle options = new PersistableBundle();
                // The launch happens later inside pconCallback, so execute returns before any app
                // starts.
                mParentalControlsManager.sendPermissionRequest("pcon_requestId_app_launch", options, pconCallback);
                Log.i(TAG, "PCON Permission request sent");
            }
            else {
                Log.i(TAG, "Start Intent from Deeplink");
                mAppTransitionManager.startActivityWithLoadingTransition(context, launchAppIntent);
            }
            return;
        } else if (tvItemTemplate instanceof TvSkillItemTemplate) {
            TvSkillItemTemplate tvSkillItemTemplate = (TvSkillItemTemplate) tvItemTemplate;

            String skillId = tvSkillItemTemplate.getSkillId();
            String itemId = tvSkillItemTemplate.getItemId();
            String background = tvSkillItemTemplate.getMiniDetailsText();
            String title = tvSkillItemTemplate.getDisplayName();
            String miniDetailsTitleImageUrl = tvSkillItemTemplate.getMiniDetailsTitleImageUrl();
            String miniDetailsBackgroundImageUrl = tvSkillItemTemplate.getMiniDetailsBackgroundImageUrl();
            Integer rating = tvSkillItemTemplate.getMiniDetailsRatings();
            Integer ratingCount = tvSkillItemTemplate.getMiniDetailsRatingCount();

            SkillLaunchExecutor skillLaunchExecutor = new SkillLaunchExecutor();
            skillLaunchExecutor.launchSkill(context, skillId, itemId, title, background, miniDetailsTitleImageUrl, miniDetailsBackgroundImageUrl, rating, ratingCount);
            return;
        }
        Intent launchAppIntent = card.getPrimaryActionIntent();
        if (launchAppIntent != null) {
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchAppIntent.putExtra("refMarker", refMarker);

            if(baseMetadata != null) {
                RequestSource requestSource = baseMetadata.getRequestSource();
                // equals is called on the constant, so a null request source simply skips voice
                // decoration.
                if(RequestSource.VOICE.equals(requestSource)) {
                    VoiceAppLaunchUtil.decorateVoiceIntent(launchAppIntent);
                }
            }

            // An empty match list calls onFailure and starts nothing.
            List<ResolveInfo> matchedApps = context.getPackageManager().queryIntentActivities(launchAppIntent, 0);
            if (matchedApps.size() > 0) {
                mAppTransitionManager.startActivityWithLoadingTransition(context, launchAppIntent);
                if (callback != null) {
                    callback.onSuccess(card);
                }
            } else {
                // No activity can handle the launch intent
                if (callback != null) {
                    callback.onFailure(card);
                }
            }

            // The poke runs after the resolve check, whether or not an activity was found.
            mComradePokeManager.pokeFromLaunchIntent(launchAppIntent);

        } else {
            Log.e(TAG, "execute: no launch intent for card item: "+card.getTitle());
            // No callback is notified when the card has no launch intent.
            Log.wtf(TAG, "execute: no launch intent for card item with target: "+card.getCard().getTarget());
        }
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata) {
        // Untyped entry point required by IExecutor; a non-ItemCard item throws ClassCastException
        // at this cast.
        execute(context, (ItemCard) item, callback, metricObjectsMap, baseMetadata);
    }
}
