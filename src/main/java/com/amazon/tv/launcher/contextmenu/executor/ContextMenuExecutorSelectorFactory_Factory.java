/*
 * Builds ContextMenuExecutorSelectorFactory objects from fifteen dependencies, each held behind
 * its own javax.inject Provider. The providers are only stored when this factory is made. Nothing
 * is resolved until get() runs, which asks every provider once, in field order, and hands the
 * results to newInstance. create wraps providers so an object can be built later, while
 * newInstance builds one at once from values already in hand. Each get() call builds a fresh
 * ContextMenuExecutorSelectorFactory; whether the dependencies inside it are shared depends on the
 * providers passed in.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so an instance can stand wherever a Provider of
 * ContextMenuExecutorSelectorFactory is expected. It keeps no state beyond its fifteen final
 * provider references, so one instance can serve any number of get() calls.
 */
public final class ContextMenuExecutorSelectorFactory_Factory implements Factory<ContextMenuExecutorSelectorFactory> {
  /**
   * Supplies the video item selector. It is the first provider asked in get(), so if it throws, no
   * other dependency is requested.
   */
  private final Provider<VideoItemActionExecutorSelector> videoItemActionSelectorProvider;

  /**
   * MBActionExecutorSelector_Factory in this package implements Factory of this type, so it can be
   * passed here; the same holds for the other executor fields whose _Factory classes sit in this
   * package.
   */
  private final Provider<MBActionExecutorSelector> mbActionExecutorSelectorProvider;

  private final Provider<ThirdPartyCWRemovalExecutor> thirdPartyCWRemovalExecutorProvider;

  private final Provider<RecommendationItemActionExecutor> recommendationItemActionExecutorProvider;

  private final Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider;

  private final Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider;

  private final Provider<FilledAdMBObjectShowAppDetailsExecutor> filledAdMBObjectShowAppDetailsExecutorProvider;

  private final Provider<RemoveItemFromListActionExecutor> removeItemFromListActionExecutorProvider;

  private final Provider<ItemCardActionExecutor> itemCardActionExecutorProvider;

  private final Provider<LiveItemToggleActionExecutor> liveItemToggleActionExecutorProvider;

  private final Provider<RemoveFromRecentActionExecutor> removeFromRecentActionExecutorProvider;

  private final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider;

  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  /**
   * Supplies a feature object rather than an executor. It is resolved in the same pass as the
   * rest, so each built instance gets the value the provider returned at that moment; this class
   * never reads it again.
   */
  private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

  /**
   * Last provider asked in get(). It is reached only if all fourteen earlier providers returned
   * without throwing.
   */
  private final Provider<ItemDataCommandExecutor> itemDataCommandExecutorProvider;

  /**
   * Only assigns the providers and calls none of them, so any failure to supply a dependency
   * surfaces at the first get() and not here. No null check is made on the arguments.
   */
  public ContextMenuExecutorSelectorFactory_Factory(
      Provider<VideoItemActionExecutorSelector> videoItemActionSelectorProvider,
      Provider<MBActionExecutorSelector> mbActionExecutorSelectorProvider,
      Provider<ThirdPartyCWRemovalExecutor> thirdPartyCWRemovalExecutorProvider,
      Provider<RecommendationItemActionExecutor> recommendationItemActionExecutorProvider,
      Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider,
      Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider,
      Provider<FilledAdMBObjectShowAppDetailsExecutor> filledAdMBObjectShowAppDetailsExecutorProvider,
      Provider<RemoveItemFromListActionExecutor> removeItemFromListActionExecutorProvider,
      Provider<ItemCardActionExecutor> itemCardActionExecutorProvider,
      Provider<LiveItemToggleActionExecutor> liveItemToggleActionExecutorProvider,
      Provider<RemoveFromRecentActionExecutor> removeFromRecentActionExecutorProvider,
      Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<ItemDataCommandExecutor> itemDataCommandExecutorProvider) {
    // Each field keeps the provider itself rather than its value, which is what lets every get()
    // pull current values and build a new object.
    this.videoItemActionSelectorProvider = videoItemActionSelectorProvider;
    this.mbActionExecutorSelectorProvider = mbActionExecutorSelectorProvider;
    this.thirdPartyCWRemovalExecutorProvider = thirdPartyCWRemovalExecutorProvider;
    this.recommendationItemActionExecutorProvider = recommendationItemActionExecutorProvider;
    this.appItemShowAppDetailsExecutorProvider = appItemShowAppDetailsExecutorProvider;
    this.referenceItemShowAppDetailsExecutorProvider = referenceItemShowAppDetailsExecutorProvider;
    this.filledAdMBObjectShowAppDetailsExecutorProvider = filledAdMBObjectShowAppDetailsExecutorProvider;
    this.removeItemFromListActionExecutorProvider = removeItemFromListActionExecutorProvider;
    this.itemCardActionExecutorProvider = itemCardActionExecutorProvider;
    this.liveItemToggleActionExecutorProvider = liveItemToggleActionExecutorProvider;
    this.removeFromRecentActionExecutorProvider = removeFromRecentActionExecutorProvider;
    this.mbItemLaunchExecutorSelectorProvider = mbItemLaunchExecutorSelectorProvider;
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
    this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
    this.itemDataCommandExecutorProvider = itemDataCommandExecutorProvider;
  }

  @Override
  public ContextMenuExecutorSelectorFactory get() {
    // Java evaluates arguments left to right, so the providers are called in field order before
    // newInstance runs. If one throws, the earlier ones have already been called, the later ones
    // are not, and no object is returned.
    return newInstance(videoItemActionSelectorProvider.get(), mbActionExecutorSelectorProvider.get(), thirdPartyCWRemovalExecutorProvider.get(), recommendationItemActionExecutorProvider.get(), appItemShowAppDetailsExecutorProvider.get(), referenceItemShowAppDetailsExecutorProvider.get(), filledAdMBObjectShowAppDetailsExecutorProvider.get(), removeItemFromListActionExecutorProvider.get(), itemCardActionExecutorProvider.get(), liveItemToggleActionExecutorProvider.get(), removeFromRecentActionExecutorProvider.get(), mbItemLaunchExecutorSelectorProvider.get(), referenceItemExecutorHelperProvider.get(), pvChannelDeeplinkFeatureProvider.get(), itemDataCommandExecutorProvider.get());
  }

  /**
   * Static shortcut to the constructor that returns a new factory on every call, with the
   * providers in parameter order.
   */
  public static ContextMenuExecutorSelectorFactory_Factory create(
      Provider<VideoItemActionExecutorSelector> videoItemActionSelectorProvider,
      Provider<MBActionExecutorSelector> mbActionExecutorSelectorProvider,
      Provider<ThirdPartyCWRemovalExecutor> thirdPartyCWRemovalExecutorProvider,
      Provider<RecommendationItemActionExecutor> recommendationItemActionExecutorProvider,
      Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider,
      Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider,
      Provider<FilledAdMBObjectShowAppDetailsExecutor> filledAdMBObjectShowAppDetailsExecutorProvider,
      Provider<RemoveItemFromListActionExecutor> removeItemFromListActionExecutorProvider,
      Provider<ItemCardActionExecutor> itemCardActionExecutorProvider,
      Provider<LiveItemToggleActionExecutor> liveItemToggleActionExecutorProvider,
      Provider<RemoveFromRecentActionExecutor> removeFromRecentActionExecutorProvider,
      Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
      Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
      Provider<ItemDataCommandExecutor> itemDataCommandExecutorProvider) {
    return new ContextMenuExecutorSelectorFactory_Factory(videoItemActionSelectorProvider, mbActionExecutorSelectorProvider, thirdPartyCWRemovalExecutorProvider, recommendationItemActionExecutorProvider, appItemShowAppDetailsExecutorProvider, referenceItemShowAppDetailsExecutorProvider, filledAdMBObjectShowAppDetailsExecutorProvider, removeItemFromListActionExecutorProvider, itemCardActionExecutorProvider, liveItemToggleActionExecutorProvider, removeFromRecentActionExecutorProvider, mbItemLaunchExecutorSelectorProvider, referenceItemExecutorHelperProvider, pvChannelDeeplinkFeatureProvider, itemDataCommandExecutorProvider);
  }

  /**
   * Builds the selector factory straight from resolved values, skipping the providers. Each value
   * is forwarded as given.
   */
  public static ContextMenuExecutorSelectorFactory newInstance(
      VideoItemActionExecutorSelector videoItemActionSelector,
      MBActionExecutorSelector mbActionExecutorSelector,
      ThirdPartyCWRemovalExecutor thirdPartyCWRemovalExecutor,
      RecommendationItemActionExecutor recommendationItemActionExecutor,
      AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor,
      ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor,
      FilledAdMBObjectShowAppDetailsExecutor filledAdMBObjectShowAppDetailsExecutor,
      RemoveItemFromListActionExecutor removeItemFromListActionExecutor,
      ItemCardActionExecutor itemCardActionExecutor,
      LiveItemToggleActionExecutor liveItemToggleActionExecutor,
      RemoveFromRecentActionExecutor removeFromRecentActionExecutor,
      MBItemLaunchExecutorSelector mbItemLaunchExecutorSelector,
      ReferenceItemExecutorHelper referenceItemExecutorHelper,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature,
      ItemDataCommandExecutor itemDataCommandExecutor) {
    // Arguments are matched to the ContextMenuExecutorSelectorFactory constructor by position, so
    // their order must follow that constructor's parameter order. Adding a dependency means
    // changing the fields, the constructor, create, get and newInstance together.
    return new ContextMenuExecutorSelectorFactory(videoItemActionSelector, mbActionExecutorSelector, thirdPartyCWRemovalExecutor, recommendationItemActionExecutor, appItemShowAppDetailsExecutor, referenceItemShowAppDetailsExecutor, filledAdMBObjectShowAppDetailsExecutor, removeItemFromListActionExecutor, itemCardActionExecutor, liveItemToggleActionExecutor, removeFromRecentActionExecutor, mbItemLaunchExecutorSelector, referenceItemExecutorHelper, pvChannelDeeplinkFeature, itemDataCommandExecutor);
  }
}
