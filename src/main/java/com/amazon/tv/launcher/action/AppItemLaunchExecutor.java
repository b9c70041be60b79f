/*
 * Opens the store page for an AppItem using an intent built by AppstoreIntentBuilder from the
 * item's ASIN and clickstream ref marker. If a blocking directive is awaiting acknowledgement and
 * the remote APPSTORE_ACK_DIRECTIVE setting is on, the directive is wrapped in a binder holder,
 * attached to the intent, and dropped from DirectiveNotificationManager. Voice requests get extra
 * intent decoration, and contexts that are not Activities get NEW_TASK. The callback's onSuccess
 * runs even when the ASIN is empty and nothing launches.
 */
package com.amazon.tv.launcher.action;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.IDirectiveHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.RequestSource;
import com.amazon.tv.launcher.util.AppstoreIntentBuilder;
import com.amazon.tv.launcher.util.csm.VoiceAppLaunchUtil;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.util.Utils;

import org.apache.commons.lang3.StringUtils;

public class AppItemLaunchExecutor implements IExecutor {
    private static final String TAG = Utils.safeTag(AppItemLaunchExecutor.class.getSimpleName());

    private final DirectiveNotificationManager mDirectiveNotificationManager;

    private final RemoteSettings mRemoteSettings;

    public AppItemLaunchExecutor(DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings) {
        this.mDirectiveNotificationManager = directiveNotificationManager;
        this.mRemoteSettings = remoteSettings;
    }

    public void execute(Context context, AppItem appItem, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        // A null or empty ASIN (StringUtils.isEmpty) skips the whole launch block.
        String packageName = appItem.getAsin();
        String referrer = null;
        if (!StringUtils.isEmpty(packageName)) {
            if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
                ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
                referrer = clickStreamContext.getRefMarker();
            }
            Intent intent = new AppstoreIntentBuilder()
                    .withAsin(packageName)
                    .withRefMarker(referrer)
                    .build();
            // The manager check comes first, so the remote setting is read only while a blocking
            // directive is actually waiting.
            if(mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck() && mRemoteSettings.getAPPSTORE_ACK_DIRECTIVE().getValue()) {
                if(Utils.isSafeLoggable(TAG, Log.INFO)) {
                    Log.i(TAG, "Bundling the directive for AppStore");
                }
                Directive directive = mDirectiveNotificationManager.getBlockingDirective();
                // The stub returns the directive captured in the local variable. The binder can
                // therefore still hand it out after dropBlockingDirective is called below.
                IDirectiveHolder directiveHolder = new IDirectiveHolder.Stub() {
                    @Override
                    public Directive getDirective() {
                        return directive;
                    }
                };
                Bundle extras = new Bundle();
                // The holder travels as a raw binder under the "directiveHolder" key, added with
                // putExtras alongside any extras the builder set.
                extras.putBinder("directiveHolder", directiveHolder.asBinder());
                intent.putExtras(extras);

                // The directive is dropped only after it has been captured and attached, so the
                // intent still carries it.
                mDirectiveNotificationManager.dropBlockingDirective();
            }
            if (metricObjectsMap != null && metricObjectsMap.getCevicheAnalyticElement() != null) {
                intent.putExtra("analyticElementId",
                        metricObjectsMap.getCevicheAnalyticElement().getId());
            }
            // Null metadata or any source other than VOICE leaves the intent undecorated.
            if (metadata != null && RequestSource.VOICE.equals(metadata.getRequestSource())) {
                VoiceAppLaunchUtil.decorateVoiceIntent(intent);
            }
            // setFlags replaces every flag already on the intent rather than adding to them.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // This runs on both paths, including when the empty-ASIN check skipped the launch.
        if (callback != null) {
            callback.onSuccess(appItem);
        }
    }

    @Override
    public void execute(Context context, Object object, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        execute(context, (AppItem) object, callback, metricObjectsMap, metadata);
    }
}
