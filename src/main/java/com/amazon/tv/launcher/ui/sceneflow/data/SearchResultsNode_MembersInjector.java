/*
 * Fills a SearchResultsNode's three injectable fields from providers. The constructor, or the
 * equivalent create factory, stores one provider per field. injectMembers then calls each
 * provider's get once per node and assigns the value through the matching static helper. The order
 * is the gating feature, then the universal search feature, then remote settings. The helpers
 * write the protected fields directly, which works because this class shares the node's package.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsNode_MembersInjector implements MembersInjector<SearchResultsNode> {
  /**
   * Providers are held rather than values, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<OnboardNFUniversalSearchToHintsFeature> mOnboardNFUniversalSearchToHintsFeatureProvider;

  private final Provider<RemoteSettings> mRemoteSettingsProvider;

  public SearchResultsNode_MembersInjector(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardNFUniversalSearchToHintsFeature> mOnboardNFUniversalSearchToHintsFeatureProvider,
      Provider<RemoteSettings> mRemoteSettingsProvider) {
    this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
    this.mOnboardNFUniversalSearchToHintsFeatureProvider = mOnboardNFUniversalSearchToHintsFeatureProvider;
    this.mRemoteSettingsProvider = mRemoteSettingsProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the same provider order.
   */
  public static MembersInjector<SearchResultsNode> create(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardNFUniversalSearchToHintsFeature> mOnboardNFUniversalSearchToHintsFeatureProvider,
      Provider<RemoteSettings> mRemoteSettingsProvider) {
    return new SearchResultsNode_MembersInjector(mOnboardPagesToHintsViewGatingFeatureProvider, mOnboardNFUniversalSearchToHintsFeatureProvider, mRemoteSettingsProvider);
  }

  @Override
  public void injectMembers(SearchResultsNode instance) {
    // Each call to get happens once per injected node, so injecting two nodes calls each provider
    // twice.
    injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
    injectMOnboardNFUniversalSearchToHintsFeature(instance, mOnboardNFUniversalSearchToHintsFeatureProvider.get());
    injectMRemoteSettings(instance, mRemoteSettingsProvider.get());
  }

  /**
   * The static helpers assign the field directly without going through the node's setters, so they
   * can be used without an injector instance.
   */
  public static void injectMOnboardPagesToHintsViewGatingFeature(SearchResultsNode instance,
      OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature) {
    instance.mOnboardPagesToHintsViewGatingFeature = mOnboardPagesToHintsViewGatingFeature;
  }

  public static void injectMOnboardNFUniversalSearchToHintsFeature(SearchResultsNode instance,
      OnboardNFUniversalSearchToHintsFeature mOnboardNFUniversalSearchToHintsFeature) {
    instance.mOnboardNFUniversalSearchToHintsFeature = mOnboardNFUniversalSearchToHintsFeature;
  }

  public static void injectMRemoteSettings(SearchResultsNode instance,
      RemoteSettings mRemoteSettings) {
    instance.mRemoteSettings = mRemoteSettings;
  }
}
