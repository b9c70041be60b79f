package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

public abstract class FarFieldCdaDenseListActivityDI_MembersInjector implements MembersInjector<FarFieldCdaDenseListActivityDI> {
  /**
   * Both go through the setters, so their null checks also apply to injected values.
   */
  public static void injectSetAlexaClient(FarFieldCdaDenseListActivityDI instance,
      AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }

  public static void injectSetMetricsReporter(FarFieldCdaDenseListActivityDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }
}
