/*
 * Handles playback for the AIV live provider, building on the shared first-party logic in
 * AmazonFirstPartyComrade. It grants entitlement only for LIVE viewing options and offers no
 * purchase flow. playContent launches the AIV app only when the chosen option names this provider
 * and that check passes.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import javax.inject.Inject;

public class AivLiveComrade extends AmazonFirstPartyComrade {
   /**
    * Carries the same value as the literal used in getPartnerId and playContent, so a change to it
    * has to be made in all three places.
    */
   public static final String AIV_LIVE_PROVIDER_ID = "aiv_live";
   private static final String TAG = AivLiveComrade.class.getSimpleName();

   @Inject
   AivLiveComrade(AivConnectorManager manager, IMetricsReporter metrics, MediaBrowseCacheContext mediaBrowseContext,
                  CdaProducer cdaProducer, ReferenceFetchController referenceFetchController,
                  ServiceController mediaBrowseService, AppTransitionManager appTransitionManager) {
      super(manager, metrics, mediaBrowseContext, cdaProducer, referenceFetchController, mediaBrowseService,
            appTransitionManager);
   }

   @Override
   public void destroy() {}

   @Override
   public Entitlement getEntitled(ViewingOption.OptionType optionType) {
      // LIVE is the only option type that is available; every other type is logged and returns NO.
      switch (optionType) {
         case LIVE:
            return Entitlement.AVAILABLE;
         default:
            Log.e(TAG, "Unknown option type \"" + optionType + "\" for AIV Live, returning no entitlement");
            return Entitlement.NO;
      }
   }

   @Override
   public String getPartnerId() {
      return "aiv_live";
   }

   @Override
   public PurchaseActivityInfo getPurchaseInformation(PurchaseContext purchaseContext) {
      // Returning null means no purchase flow is offered for AIV live content.
      return null;
   }

   @Override
   public void playContent(PlaybackContext playbackContext) {
      ViewingOption option = playbackContext.getChosenOption();
      // With no chosen option, the method returns without logging or launching anything.
      if (option != null) {
         if ("aiv_live".equals(option.getProvider())) {
            // The entitlement check rejects any option type other than LIVE even after the
            // provider has matched.
            if (getEntitled(option.getOptionType()) == Entitlement.AVAILABLE) {
               launchAivApp(playbackContext);
            } else {
               Log.e(TAG, "AIV Live comrade asked to play option that it is not entitled to play, doing nothing!");
            }
         } else {
            Log.e(TAG, "AIV Live comrade asked to play option that's not for AIV, doing nothing!");
         }
      }
   }
}
