/*
 * Runs follow-up work after an OTA update on a background executor. handleOTAUpdate first hands
 * package states to Util for the current endpoint experience. It then backs up, once per device
 * setting, the home-recents item cards whose producer is this app's own package. A
 * LauncherSettings flag records that the backup has been done, which turns later calls into
 * no-ops.
 */
package com.amazon.tv.launcher.ui;

import android.content.Context;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.consumer.GetCardsCallback;
import com.amazon.tv.LauncherSettings;
import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

public class OTAHandler {

    private final Context mContext;
    private final ExecutorService mExecutorService;
    private final IEndpointConfig mEndpointConfig;
    private final CdaController mCdaController;
    private final CdaBackupController mCdaBackupController;

    /**
     * The executor is the one bound under the name "ShortLivedParallel", so all of
     * handleOTAUpdate's work runs there and not on the caller's thread.
     */
    @Inject
    public OTAHandler(Context context,
                      @Named("ShortLivedParallel") ExecutorService executorService,
                      IEndpointConfig endpointConfig,
                      CdaController controller,
                      CdaBackupController cdaBackupController) {
        mContext = context;
        mExecutorService = executorService;
        mEndpointConfig = endpointConfig;
        mCdaController = controller;
        mCdaBackupController = cdaBackupController;
    }

    /**
     * If the backup is already done then this method is NoOP.
     * Otherwise,
     * 1. Requests CdaController for HOME RECENT cards
     * 2. On receiving the cards filters based on the launcher package.
     * 3. Inserts these cards into backup DB table.
     */
    private void backUpLauncherCdaData() {
        // return if already done cda backup
        if (LauncherSettings.getInstance().isCdaBackupDone()) {
            return;
        }

        // save all the launcher cda cards
        mCdaController.requestLauncherCards(CardTarget.TARGET_HOME_RECENTS, CardType.ITEM, new GetCardsCallback() {
            @Override
            public void onCardsReceived(List list) {
                // Only cards whose producer id equals this app's package name are kept. Cards from
                // other producers in the same response are skipped.
                List<Card> launcherCards = new ArrayList<>();
                for (Card card : (List<Card>) list) {
                    if (card.getProducerId().equals(mContext.getPackageName())) {
                        launcherCards.add(card);
                    }
                }
                mCdaBackupController.insertBackUpItems(launcherCards);
                // The flag is set only after the insert inside the callback. If the cards never
                // arrive, the backup is tried again on the next OTA update.
                LauncherSettings.getInstance().setSettingCdaBackupDone(true);
            }
        });
    }

    /**
     * Handles additional actions on OTA update
     */
    public void handleOTAUpdate() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Package states are handled before the backup starts, and both steps run in order
                // on the same executor task.
                Util.handlePackageStates(mContext, mEndpointConfig.getExperience());
                backUpLauncherCdaData();
            }
        });
    }
}
