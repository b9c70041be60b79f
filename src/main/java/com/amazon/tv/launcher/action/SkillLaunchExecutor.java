/*
 * Starts a skill by sending a connection request through the skill connections client, running
 * each call on its own new background handler thread. execute pulls the skill id, asin, text,
 * description and images out of the item and uses the cold-launch overload. On a successful
 * result, that overload refreshes the matching recent-items card. Both launch paths finish by
 * quitting the handler's looper from the result callback, which ends the thread created for that
 * request.
 */
package com.amazon.tv.launcher.action;

import amazon.speech.simclient.skillconnections.SkillConnectionsClient;
import amazon.speech.simclient.skillconnections.StartConnectionEventCallback;
import amazon.speech.simclient.skillconnections.StartConnectionEventResult;
import amazon.speech.simclient.skillconnections.StartConnectionRequest;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

/**
 * Launches skills through a skill connection request.
 */
public class SkillLaunchExecutor implements IExecutor<SkillItem> {
    private static final String TAG = Utils.safeTag(SkillLaunchExecutor.class.getSimpleName());

    @Inject
    public SkillLaunchExecutor() {
    }

    /**
     * Each call starts a new thread named CompBackgroundWorker. Its looper runs until a result
     * handler quits it, so each handler serves exactly one request.
     */
    private static Handler call() {
        final HandlerThread handlerThread = new HandlerThread("CompBackgroundWorker");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    /**
     * Result handler for the generic launch. It logs the outcome, then quits the looper with
     * quitSafely, which lets messages already due run before the thread ends.
     */
    private void onResultStartConnection(StartConnectionEventResult result, Handler callBackHandler) {
        if (StartConnectionEventResult.SUCCESS.equals(result)) {
            Log.i(TAG, "Cloud event success");
        } else {
            Log.e(TAG, "Cloud event failure");
        }
        callBackHandler.getLooper().quitSafely();
    }

    private void onResultStartConnection(StartConnectionEventResult result,
                                         final String asin, final String skillId, final
                                         String name, final String description, final String
                                                 iconUri, final String wideScreenUri, final
                                         Integer rating, final Integer ratingCount, Handler callBackHandler) {
        // Only a success updates the card, using the values captured when the launch began. On
        // failure nothing is logged here; only the looper is quit.
        if (StartConnectionEventResult.SUCCESS.equals(result)) {
            Log.i(TAG, "Cloud event success");
            Dependencies.get().getRecentRefreshManager().updateSkillItemCdaCard(asin,
                    skillId,
                    name,
                    description,
                    iconUri,
                    wideScreenUri,
                    rating,
                    ratingCount);
        }
        callBackHandler.getLooper().quitSafely();
    }

    @Override
    public void execute(Context context, SkillItem data, IExecutorCallback callback, @Nullable
    MetricObjectsMap metricObjectsMap, @Nullable BaseMetadata metadata) {
        // The item's text becomes the name and its description the description. Its image and
        // background image become the icon and wide-screen URIs.
        String assetName = data.getDescription();
        String name = data.getText();
        launchSkill(context, data.getSkillId(), data.getAsin(), name,
                assetName, data.getImage(),
                data.getBackgroundImage(), data.getRating(), data.getRatingCount());

    }

    /**
     * Generic launch: the caller's connection URI, requester id and input are passed to the
     * request unchanged.
     */
    public void launchSkill(Context context, final String uri, final String requesterId,
                            final String input) {
        final Handler callBackHandler = call();
        SkillConnectionsClient client =
                new SkillConnectionsClient(context, callBackHandler);
        client.startConnection(
                new StartConnectionRequest.Builder()
                        .setUri(uri)
                        .setRequesterId(requesterId)
                        .setInput(input)
                        .build(),
                new StartConnectionEventCallback() {
                    @Override
                    public void onResult(StartConnectionEventResult result) {
                        onResultStartConnection(result, callBackHandler);
                    }
                });
    }

    /**
     * Cold launch: the request URI is the fixed cold-launch URI with the skill id appended as the
     * provider value, so skillId "abc" ends the URI with "provider=abc". No input is set, and the
     * requester id is fixed.
     */
    public void launchSkill(Context context,
                            final String skillId,
                            final String asin,
                            final String name,
                            final String description,
                            final String iconUri,
                            final String wideScreenUri,
                            final Integer rating,
                            final Integer ratingCount) {
        // This handler is given to the client and also captured by the callback, which quits its
        // looper when the result arrives.
        final Handler callBackHandler = call();
        SkillConnectionsClient client =
                new SkillConnectionsClient(context, callBackHandler);
        /* Cold-launch the skill identified by its skill ID. */
        client.startConnection(
                new StartConnectionRequest.Builder()
                        .setUri("connection://AMAZON.ColdLaunch/1?provider=" + skillId)
                        .setRequesterId("amzn1.ask.skill.00000000-0000-0000-0000-000000000000")
                        .build(),
                new StartConnectionEventCallback() {
                    @Override
                    public void onResult(StartConnectionEventResult result) {
                        // All card values are final parameters captured by this callback, so the
                        // card update uses exactly what was passed at launch time.
                        onResultStartConnection(result, asin, skillId, name, description,
                                iconUri, wideScreenUri, rating, ratingCount,
                                callBackHandler);
                    }
                });
    }
}
