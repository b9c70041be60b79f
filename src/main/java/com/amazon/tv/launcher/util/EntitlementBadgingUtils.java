/*
 * Fills a mini-details data provider with entitlement text whose inline images are prefetched
 * first, and with a description whose line limit depends on an experiment state. Both
 * setEntitlementText overloads pick the StyledText and hand it to prefetchImages. prefetchImages
 * sets the text only from the prefetch callback and records two timer metrics there.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.mediabrowse.model.StyledText;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.utils.Utils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EntitlementBadgingUtils {

  private static final String TAG = Utils.safeTag(EntitlementBadgingUtils.class.getSimpleName());

  /**
   * startTime times the image prefetch alone, while metricStartTime is the caller's start for
   * metric; both must come from System.nanoTime, since the log subtracts metricStartTime from it,
   * so 1,000,000,000 to 1,250,000,000 ns logs 250ms.
   */
  private static void prefetchImages(String ref, StyledTextProcessor styledTextProcessor,
      VideoItemMiniDetailsDataProvider videoItemMiniDetailsDataProvider, Context context,
      IMetricsReporter metrics, MetricDef metric, long metricStartTime, long startTime, StyledText superText) {

    styledTextProcessor.prefetchInlineImages(superText,
        context,
        new StyledTextProcessor.InlineImageFetchCallback() {
          @Override
          public void onPrefetchCompleted(Map imageHints) {
            metrics.recordTimerMetric(LauncherMetricsGroup2.EntitlementBadgingMetrics.EntitlementBadgingImagesPrefetchTime,
                startTime);
            // The text reaches the data provider only after prefetching completes, with the images
            // from imageHints already inlined.
            CharSequence charSequence = styledTextProcessor.getTextWithPrefetchedImages(superText,
                imageHints);
            videoItemMiniDetailsDataProvider.setEntitlementText(charSequence);

            metrics.recordTimerMetric(metric, metricStartTime);

            long elapsedNs = System.nanoTime() - metricStartTime;
            long elapsedMs = TimeUnit.NANOSECONDS.toMillis(elapsedNs);
            Util.logDebugIfSafe(TAG, "Entitlement text took " + elapsedMs + "ms for " + ref);
          }
        }
    );
  }
  //Show two description lines when the synopsis experiment is enabled, none otherwise.
  public static void setDescription(VideoItemMiniDetailsDataProvider dataProvider,
                                    String description, SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState weblabState) {
    VideoItemMiniDetailsDataProvider.DescriptionLineCount maxLineCount =
        SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState.SYNOPSIS_EXPERIENCE_EXPERIMENT_ENABLED.equals(weblabState) ?
            VideoItemMiniDetailsDataProvider.DescriptionLineCount.TWO : VideoItemMiniDetailsDataProvider.DescriptionLineCount.ZERO;
    dataProvider.setVariableLineDescription(description, maxLineCount);

  }


  public static void setEntitlementText(StyledText superText, String ref,
      StyledTextProcessor styledTextProcessor, VideoItemMiniDetailsDataProvider videoItemMiniDetailsDataProvider,
      Context context,
      IMetricsReporter metrics, MetricDef metric, long metricStartTime) {

    // A null superText does nothing: no text is set and no metric is recorded.
    if (superText != null) {
      prefetchImages(ref, styledTextProcessor, videoItemMiniDetailsDataProvider, context, metrics, metric,
          metricStartTime, System.nanoTime(), superText);
    }
  }

  public static void setEntitlementText(ViewingOptions viewingOptions,
      StyledTextProcessor styledTextProcessor, VideoItemMiniDetailsDataProvider videoItemMiniDetailsDataProvider,
      Context context,
      IMetricsReporter metrics, MetricDef metric, long metricStartTime) {

    // viewingOptions itself must be non-null; a missing presentation or entitlement text skips the
    // update, and the options' ref is used only for the debug log.
    if (viewingOptions.getPresentation() != null && viewingOptions.getPresentation().getEntitlementText()!= null) {
      long startTime = System.nanoTime();
      StyledText superText = viewingOptions.getPresentation().getEntitlementText();

      prefetchImages(viewingOptions.getRef(), styledTextProcessor, videoItemMiniDetailsDataProvider, context, metrics, metric,
          metricStartTime, startTime, superText);
    }
  }
}
