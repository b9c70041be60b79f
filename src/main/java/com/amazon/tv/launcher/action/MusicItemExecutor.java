/*
 * Launches a music item by wrapping the item's intent string in an ACTION_VIEW intent and starting
 * the activity that resolves it. The optional callback then gets onSuccess, or gets onFailure when
 * nothing resolves or launching throws.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.util.Utils;

import org.apache.commons.lang3.StringUtils;

public class MusicItemExecutor implements IExecutor<MusicObject> {
    private static final String TAG = Utils.safeTag(MusicItemExecutor.class.getSimpleName());

    @VisibleForTesting
    public Intent constructMusicIntent(@NonNull MusicObject musicItem) {
        // A null or empty intent string is replaced with "" so that Uri.parse never receives null.
        // The resulting empty-data intent still goes through the resolve check in execute.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(StringUtils.isNotEmpty(musicItem.getIntent()) ? musicItem.getIntent() : ""));
    }

    @Override
    public void execute(@NonNull Context context,
            @NonNull MusicObject musicItem,
            @Nullable IExecutorCallback callback,
            @Nullable MetricObjectsMap metricObjectsMap,
            @Nullable BaseMetadata metadata) {
        try {
            Intent intent = constructMusicIntent(musicItem);
            // Resolving first means startActivity is attempted only when some activity matches.
            // When nothing matches, control leaves the try block and reaches the failure callback
            // below.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                Log.i(TAG, "intent activity started: " + intent);
                context.startActivity(intent);

                if (callback != null) {
                    callback.onSuccess(musicItem);
                }
                // Returning here keeps the success path from also firing onFailure below.
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error launching intent for musicItem", e);
        }
        // This is reached in two cases: no activity resolved the intent, or any exception was
        // caught, including one thrown by startActivity.
        if (callback != null) {
            callback.onFailure(musicItem);
        }
    }
}
