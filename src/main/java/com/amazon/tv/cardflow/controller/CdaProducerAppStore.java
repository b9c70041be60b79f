/*
 * Builds, pushes and removes app store cards for the library's Recents row. Install and download
 * broadcasts arrive through handleAppStoreCardForRecent. It reads the app's name, ASIN and images
 * from the apps library content provider, wraps them in a compressed TV app item template and
 * hands the resulting card to the card producer client. Every push or delete is mirrored into the
 * CDA backup store, which is later searched to find a removed package's cards. Locker sync and
 * locale changes regenerate the app cards already in Recents on the injected executor.
 */
package com.amazon.tv.cardflow.controller;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.action.Action;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.firecard.template.AppMetricMetadata;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.cardflow.ILauncherCardsCallback;
import com.amazon.tv.cardflow.db.CdaBackUpItem;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CdaProducerAppStore {
    private static final String TAG = Utils.safeTag(CdaProducerAppStore.class.getSimpleName());
    // Columns read from the apps library content provider.
    private static final String[] PROJECTION = new String[] {
            "package_name",
            "tv_icon_uri",
            "app_name",
            "asin",
            "locker_data"};

    /**
     * Application context, so this long-lived object keeps no reference to a shorter-lived
     * activity or service context.
     */
    private Context mContext;

    private CdaController mCdaController;

    /**
     * Runs the metadata rebuild that updateRecentCardMetadata queues once the controller's
     * callback delivers the Recents cards.
     */
    private final ExecutorService mExecutorService;
    private final CardProducerClient mCardProducerClient;
    /**
     * Local record of pushed cards; pushCards and deleteCards update it only after the producer
     * client call returns without throwing.
     */
    private final CdaBackupController mCdaBackupController;


    @Inject
    public CdaProducerAppStore(Context context,
                               ExecutorService executorService,
                               CdaController cdaController,
                               CardProducerClient cardProducerClient,
                               CdaBackupController cdaBackupController) {

        mContext = context.getApplicationContext();
        mCdaController = cdaController;

        mExecutorService = executorService;
        mCardProducerClient = cardProducerClient;
        mCdaBackupController = cdaBackupController;

    }

    /**
     * Wraps an already serialized template payload in a Card aimed at the library Recents target,
     * tagging it with the card_type extra. Returns null when cardType is null or the builder
     * rejects the card, so every caller checks for null before pushing. Instance id and create
     * time are separate inputs: callers pass the current time as the instance id, while createTime
     * may come from an older card.
     */
    private Card generateAppStoreCdaCard(String actorId, String producerId,
                                         String cardId, long instanceId, String cardType,
                                         byte[] templatePayload, long createTime) {
        try {
            if (cardType != null) {
                Card cda = new Card.Builder(producerId, cardId,
                        CardTarget.TARGET_LIBRARY_RECENTS,
                        templatePayload,
                        1)
                        .withInstanceId(instanceId)
                        .withExtra("card_type", cardType)
                        .withCreateTime(createTime)
                        .withActorId(actorId)
                        .build();
                return cda;
            } else {
                Log.e(TAG, String.format("Null card type received when generating AppStore " +
                        "CDA card for producer %s", producerId));
                return null;
            }
        } catch (CardValidationException e) {
            Log.e(TAG, "Exception encountered while validating card for Recents : " + e);
        }
        return null;
    }

    /**
     * Looks up one app by package name and turns its provider row into a Recents card for actorId.
     * Returns null when the cursor is null or empty, the row belongs to another package, no app
     * name is present, or building or serializing throws. The card keeps the given createTime,
     * while its instance id is the current time.
     */
    public Card generateCdaCardWithMetadata(String actorId, String packageName, long createTime) {
        try {
            TvAppItemTemplate tvAppItem;
            Uri appMetadataUri = Uri.parse("content://com.amazon.venezia.AppsLibraryContentProvider/apps/" + packageName);
            List<Action> secondaryActions = new ArrayList<>();
            Cursor cursor = mContext.getContentResolver().query(appMetadataUri, PROJECTION, null, null, null);
            if (cursor == null) {
                Log.e(TAG, "Cursor was null for " + appMetadataUri.toString());
                return null;
            }
            // Only the first row is read; if its package_name is empty or differs from the
            // requested one, appName stays null and the method returns null below.
            if (cursor.moveToFirst()) {
                String appName = null;
                String asin = null;
                String imageUri = null;
                String backgroundImageUri = null;
                boolean isAdultAsin = false;
                try {
                    String cursorPackageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    if (!TextUtils.isEmpty(cursorPackageName)
                            && cursorPackageName.equals(packageName)) {
                        appName = cursor.getString(cursor.getColumnIndex("app_name"));
                        asin = cursor.getString(cursor.getColumnIndex("asin"));
                        // appName and asin are read before the locker JSON is parsed, so a
                        // JSONException still leaves them set and building continues after the
                        // catch.
                        String lockerData = cursor.getString(cursor.getColumnIndex("locker_data"));
                        if (!TextUtils.isEmpty(lockerData)) {
                            JSONObject lockerDataJson = new JSONObject(lockerData);
                            // tvIconUrl, tvBackgroundImageUrl and isAdultAsin are optional. A
                            // missing key keeps its default, so the icon fallbacks that follow
                            // still run.
                            imageUri = lockerDataJson.optString("tvIconUrl", null);
                            backgroundImageUri = lockerDataJson.optString("tvBackgroundImageUrl", null);
                            isAdultAsin = lockerDataJson.optBoolean("isAdultAsin", false);
                        }
                        // Icon sources in order: tvIconUrl from the locker JSON, then the
                        // tv_icon_uri column, then a path under the app store's secured storage
                        // named after the package. For example, a row with no locker_data and a
                        // null tv_icon_uri ends with that storage path.
                        if (imageUri == null) {
                            imageUri = cursor.getString(cursor.getColumnIndex("tv_icon_uri"));
                        }
                        if (imageUri == null) {
                            imageUri = "/data/securedStorageLocation/com.amazon.venezia/" + packageName;
                        }
                    }
                } catch (JSONException ex) {
                    Log.e(TAG, "The JSON data returned by the content provider was null for " +
                            "App with package name: " + packageName);
                } finally {
                    // Closed in finally so the cursor is released whether the row parses or the
                    // JSON throws; the values needed later are already held in locals.
                    cursor.close();
                }

                // An invalid appName value (null) indicates that no app record was found for this package name
                if (appName == null) {
                    return null;
                }

                // Create secondary action : MoreInfo
                if (!TextUtils.isEmpty(asin)) {
                    // The More Info action opens the store detail activity for this ASIN, so it is
                    // added only when an ASIN was read; otherwise the secondary action list stays
                    // empty.
                    Action moreInfoAction = new AndroidIntentAction.Builder("com.amazon.venezia.Apps.Detail",
                            AndroidIntentAction.LaunchMode.ACTIVITY,
                            mContext.getResources().getString(R.string.more_info))
                            .withActionType("android.intent.action.VIEW")
                            .withExtra("asin", asin)
                            .build();
                    secondaryActions.add(moreInfoAction);
                }

                // Create primary action : open the app's store page
                String androidUri;
                // The store page URI prefers the package name and uses the ASIN form only when
                // packageName is empty.
                if (!TextUtils.isEmpty(packageName)) {
                    androidUri = Uri.parse("amzns://apps/android?p=" + packageName).toString();
                } else {
                    androidUri = Uri.parse("amzns://apps/android?asin=" + asin).toString();
                }
                // The view action serves as both the intent name and the action type; the button
                // label is read from a resource by its numeric id.
                AndroidIntentAction.Builder primaryActionBuilder = new AndroidIntentAction.Builder("android.intent.action.VIEW",
                        AndroidIntentAction.LaunchMode.ACTIVITY,
                        mContext.getResources().getString(2131821075))
                        .withActionType("android.intent.action.VIEW");
                primaryActionBuilder.withUri(androidUri);
                Action primaryAction = primaryActionBuilder.build();
                TvAppItemTemplate.Builder tvAppItemBuilder =
                        new TvAppItemTemplate.Builder();
                // backgroundImageUri serves as both the mini details background and the title
                // image, and is null when the locker JSON lacked it.
                tvAppItemBuilder.withDisplayName(appName)
                        .withItemId(packageName)
                        .withImageUrl(imageUri)
                        .withIsIconSixteenByNine(true)
                        .withMiniDetailsBackgroundImageUrl(backgroundImageUri)
                        .withMiniDetailsTitleImageUrl(backgroundImageUri)
                        .withPrimaryAction(primaryAction)
                        .withSecondaryActions(secondaryActions)
                        .withIsAdultAsin(isAdultAsin)
                        .withMetricMetadata(new AppMetricMetadata());

                tvAppItem = tvAppItemBuilder.build();
                // The template is serialized to a string and compressed; the resulting bytes
                // become the card's presentation payload.
                byte[] payload =
                        Compression.compress(new SerializationHelper().writeObjectAsString(tvAppItem));
                String producerId = mContext.getPackageName();
                long timestamp = System.currentTimeMillis();
                String cardTemplateType = CardType.ITEM.getTypeString();
                // The id joins actor, Recents target and package; updateRecentCardMetadata later
                // reads the package name back from the end of such an id.
                String cardId = CardTarget.createTargetPath(actorId,
                        CardTarget.TARGET_LIBRARY_RECENTS, packageName);
                return generateAppStoreCdaCard(actorId, producerId, cardId,
                        timestamp, cardTemplateType, payload, createTime);
            } else {
                // An empty cursor is closed here because the finally block above covers only the
                // branch with a row.
                cursor.close();
                Log.d(TAG, "The cursor returned by the content provider was null for " +
                        "App with package name: " + packageName);
                return null;
            }
        } catch (ValidationException ex) {
            Log.e(TAG, "Exception encountered while validating card for Recent : " + ex);
        } catch (ProcessingException | IOException ex) {
            Log.e(TAG, "Exception encountered while serializing card for Recent : " + ex);
        } catch (Exception ex) {
            Log.e(TAG, "Exception encountered while generating AppStore card for Recent: " + ex);
        }
        return null;
    }


    /**
     * Builds a Recents card for a skill from caller-supplied values instead of the content
     * provider. Returns null when displayName is null or when building or serializing fails. The
     * card id is built exactly as for app cards, so a skill card and an app card for the same
     * actor and package share an id.
     */
    public Card generateSkillCdaCardWithMetadata(String actorId, String packageName, long createTime,
                                                 String skillId, String displayName,
                                                 String miniDetailsText, String icon,
                                                 String bgImg, Integer ratings,
                                                 Integer ratingCount) {
        TvSkillItemTemplate tvSkillItem;
        String packageId = packageName;
        if (displayName == null)
            return null;
        try {
            // The package is wrapped as amazonapps|<package>|; for example, com.example.skill
            // gives amazonapps|com.example.skill|.
            String skillDetailsId = String.format("amazonapps|%s|", packageId);
            TvSkillItemTemplate.Builder skillItemBuilder =
                    new TvSkillItemTemplate.Builder();
            // The icon is used both as the tile image and as the mini details title image.
            skillItemBuilder.withDisplayName(displayName)
                    .withDetailsId(skillDetailsId)
                    .withItemId(packageId)
                    .withImageUrl(icon)
                    .withMiniDetailsText(miniDetailsText)
                    .withMiniDetailsBackgroundImageUrl(bgImg)
                    .withSkillId(skillId)
                    .withRatings(ratings)
                    .withRatingCount(ratingCount)
                    .withMiniDetailsTitleImageUrl(icon);

            tvSkillItem = skillItemBuilder.build();
            byte[] payload =
                    Compression.compress(new SerializationHelper().writeObjectAsString(tvSkillItem));
            String producerId = mContext.getPackageName();
            long timestamp = System.currentTimeMillis();
            String cardTemplateType = CardType.ITEM.getTypeString();
            String cardId = CardTarget.createTargetPath(actorId,
                    CardTarget.TARGET_LIBRARY_RECENTS, packageId);
            return generateAppStoreCdaCard(actorId, producerId, cardId,
                    timestamp, cardTemplateType, payload, createTime);

        } catch (ValidationException ex) {
            Log.e(TAG, "Exception encountered while validating card for Recent : " + ex);
        } catch (ProcessingException | IOException ex) {
            Log.e(TAG, "Exception encountered while serializing card for Recent : " + ex);
        } catch (Exception ex) {
            Log.e(TAG, "Exception encountered while generating Skill card for Recent: " + ex);
        }
        return null;
    }

    /**
     * Pushes first and records in the backup store only after the push returns; a client exception
     * is logged, not thrown, and leaves the backup unchanged.
     */
    private void pushCards(List<Card> cards) {
        try {
            mCardProducerClient.push(cards);
            mCdaBackupController.insertBackUpItems(cards);
        } catch (CardProducerClientException ex) {
            Log.e(TAG, "Exception encountered with CardProducerClient", ex);
        }
    }

    /**
     * Backup entries are removed only after the client delete returns without throwing; a client
     * exception is logged and the backup is left as it was.
     */
    private void deleteCards(List<String> cardIds) {
        try {
            mCardProducerClient.delete(cardIds);
            mCdaBackupController.deleteBackUpItems(cardIds);
        } catch (CardProducerClientException ex) {
            Log.e(TAG, "Exception encountered with CardProducerClient", ex);
        }
    }

    /**
     * Returns a list of zero or one card, never null. It is empty when initiatingProfileId or
     * packageName is missing or the metadata lookup returns null. The initiating profile becomes
     * the card's actor and the current time its create time.
     */
    private List<Card> generateCdaCardsFromIntentExtras(Bundle extras) {
        List<Card> cards = new ArrayList<>();
        String packageName = extras.getString("packageName");
        String initiatingProfileId = extras.getString("initiatingProfileId", null);
        if (initiatingProfileId != null) {
            long createTime = System.currentTimeMillis();
            if (packageName != null) {
                Card card = generateCdaCardWithMetadata(
                        initiatingProfileId, packageName, createTime);
                if (card != null) {
                    cards.add(card);
                }
            }
        } else {
            Log.i(TAG, "Initiating profile ID is null. Nothing to do.");
        }
        return cards;
    }

    /**
     * Rebuilds a card from an existing one, keeping its actor, producer, card id, card type and
     * presentation payload, but setting both instance id and create time to now, then pushes it.
     * Nothing is pushed when the rebuild returns null, for example when the card type is null.
     */
    public void updateAppStoreCdaCard(Card cardToUpdate) {
        List<Card> cardsToPush = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        Card cda = generateAppStoreCdaCard(cardToUpdate.getActorId(),
                cardToUpdate.getProducerId(), cardToUpdate.getCardId(),
                currentTimeMillis, CardUtil.getCardType(cardToUpdate),
                cardToUpdate.getPresentationData(), currentTimeMillis);
        if (cda != null) {
            cardsToPush.add(cda);
            pushCards(cardsToPush);
        }
    }

    /**
     * Blocks broadcasts that must not touch Recents: automatic updates, extras with skipRecents
     * true, and installs made during the FTV_OOBE first-run flow. Missing extras default to values
     * that allow the push; for example, updateType AutoUpdate returns false.
     */
    private boolean shouldPushToRecent(Bundle extras) {
        String updateType = extras.getString("com.amazon.mas.client.appupdateservice.updateType", "");
        if ("AutoUpdate".equals(updateType) || extras.getBoolean("skipRecents", false)) {
            return false;
        }
        // Skip items installed during OOBE.
        String oobeType = extras.getString("OobeType", "");
        return !"FTV_OOBE".equals(oobeType);
    }

    /**
     * Routes an app store or system broadcast to the matching Recents change once
     * shouldPushToRecent allows it; actions not listed in the switch do nothing.
     */
    public void handleAppStoreCardForRecent(Bundle extras, String action) {
        List<Card> cards;
        if (!shouldPushToRecent(extras)) {
            return;
        }
        switch (action) {
            case "com.amazon.mas.client.install.INSTALL_COMPLETED":
                String installType = extras.getString("com.amazon.mas.client.install.install_type");
                if (TextUtils.isEmpty(installType))
                    return;
                // Only APK installs produce a card; any other or missing install type returns
                // without pushing.
                if (installType.equals("INSTALL_APK")) {
                    cards = generateCdaCardsFromIntentExtras(extras);
                    if (cards != null && cards.size() > 0) {
                        pushCards(cards);
                    }
                }
                break;
            case "com.amazon.mas.client.download.DOWNLOAD_COMPLETE":
                cards = generateCdaCardsFromIntentExtras(extras);
                if (cards != null && cards.size() > 0) {
                    pushCards(cards);
                }
                break;
            case "com.amazon.mas.client.locker.service.lockersync.LOCKER_SYNC_COMPLETE":
            case "android.intent.action.LOCALE_CHANGED":
                // Both events regenerate every app card already in Recents from fresh provider
                // metadata.
                updateRecentCardMetadata();
                break;
            case "android.intent.action.PACKAGE_FULLY_REMOVED": {
                String packageName = extras.getString("packageName");
                if (packageName != null) {
                    // This path is built without an actor id and compared with endsWith against
                    // every backed-up card id, so the lookup needs no profile id.
                    String packageCardId = CardTarget.createTargetPath(CardTarget.TARGET_LIBRARY_RECENTS, packageName);
                    List<CdaBackUpItem> cdaList = getAllCdaBackupItems();
                    List<String> deleteArray = new ArrayList<>();
                    for (CdaBackUpItem cda : cdaList) {
                        if (cda.cardId.endsWith(packageCardId)) {
                            deleteArray.add(cda.cardId);
                        }
                    }
                    if (deleteArray.size() > 0) {
                        deleteCards(deleteArray);
                    }
                }
                break;
            }
        }
    }

    /**
     * Deletes the Recents cards for the given packages under one actor, building ids the same way
     * the generators do. A null actorId or packageNames fails fast with a NullPointerException
     * from checkNotNull. An empty list still reaches deleteCards, with no ids.
     */
    public void removeAppStoreCdaCards(String actorId, List<String> packageNames) {
        List<String> cardIdsToRemove;

        Preconditions.checkNotNull(actorId, "Null actor/profile ID provided while trying to remove app " +
                "store CDA cards.");
        Preconditions.checkNotNull(packageNames, "Null package names provided while trying to remove app " +
                "store CDA cards.");
        cardIdsToRemove = new ArrayList<>();
        for (String packageName : packageNames) {
            String cardId = CardTarget.createTargetPath(actorId,
                    CardTarget.TARGET_LIBRARY_RECENTS, packageName);
            cardIdsToRemove.add(cardId);
        }

        deleteCards(cardIdsToRemove);
    }

    /**
     * Regenerates the app cards already in Recents in two asynchronous steps. The controller
     * returns the Recents item cards through the callback, and the callback queues the rebuild on
     * the executor. Each rebuilt card keeps its original actor and create time, so only its
     * metadata and instance id change.
     */
    private void updateRecentCardMetadata() {
        ILauncherCardsCallback cdaCallback = new ILauncherCardsCallback() {
            @Override
            public void onLauncherCardsReturned(final ArrayList<LauncherCard> cardsInRecent) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<Card> cdaForRecentToPush = new ArrayList<>(cardsInRecent.size());
                        for (int i = 0; i < cardsInRecent.size(); i++) {
                            LauncherCard card = cardsInRecent.get(i);
                            // Only TvAppItemTemplate cards can be rebuilt from the content
                            // provider; skill cards and other templates are skipped.
                            if (card.getTemplateData().getTemplateId()
                                    != TemplateIds.TvAppItemTemplate.ordinal()) {
                                Log.e(TAG, "Skipping update of card in Recent that's not an app");
                                continue;
                            }
                            Card cda = card.getCard();
                            String cardId = cda.getCardId();
                            // The package name is the text after the last " @@ " separator,
                            // skipping its four characters; an id ending in " @@ com.example.app"
                            // yields com.example.app.
                            String packageName = cardId.substring
                                    (cardId.lastIndexOf(" @@ ") + 4);
                            String actorId = cda.getActorId();
                            Card cdaCard = generateCdaCardWithMetadata(actorId, packageName,
                                    cda.getCreateTime().getTime());
                            if (cdaCard != null) {
                                cdaForRecentToPush.add(cdaCard);
                            }
                        }
                        // Cards whose lookup returned null are left out; the list is pushed even
                        // when it is empty.
                        pushCards(cdaForRecentToPush);
                    }
                });
            }
        };
        mCdaController.requestLauncherCards(
                CardTarget.TARGET_LIBRARY_RECENTS, CardType.ITEM, cdaCallback);
    }

    /**
     * Protected, so a subclass can override where the backup items used for package removal come
     * from.
     */
    protected List<CdaBackUpItem> getAllCdaBackupItems() {
        return mCdaBackupController.getAll();
    }
}
