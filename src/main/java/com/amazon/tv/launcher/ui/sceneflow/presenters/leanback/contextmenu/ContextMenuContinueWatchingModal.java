package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.R;

/**
 * Shown when a third-party (Netflix) continue-watching item is picked for removal. The launcher
 * cannot remove such an item itself: the positive button opens the Netflix app, where the title is
 * removed. Going back and the back key only close the dialog. Each choice is counted.
 */
public final class ContextMenuContinueWatchingModal {
    static final String NETFLIX_PACKAGE = "com.netflix.ninja";

    private ContextMenuContinueWatchingModal() {
    }

    public static void createAndShowAlertDialog(final Object item, final Context context,
            final ContextMenuMetrics contextMenuMetrics) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.context_menu_remove_from_continue_watching)
                .setPositiveButton(R.string.remove_from_continue_watching_label, (dialog, which) -> {
                    contextMenuMetrics.recordCounterMetricContextMenuModalOpenNetflix();
                    final Intent intent = context.getPackageManager().getLaunchIntentForPackage(NETFLIX_PACKAGE);
                    boolean failed = intent == null;
                    if (!failed) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            failed = true;
                        }
                    }
                    contextMenuMetrics.recordCounterMetricLaunchNetflixFailure(failed);
                })
                .setNegativeButton(R.string.confirmation_dialog_cancel,
                        (dialog, which) -> contextMenuMetrics.recordCounterMetricContextMenuModalGoBack())
                .setOnCancelListener(dialog -> contextMenuMetrics.recordCounterMetricContextMenuModalBackButton())
                .show();
    }
}
