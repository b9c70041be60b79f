/*
 * Dagger factory that builds a BrowseAreaVMPF from six view model providers. create and the
 * constructor only store the providers. Each get call resolves all six in constructor order and
 * hands the instances to newInstance, which calls the BrowseAreaVMPF constructor. Nothing is
 * cached here, so whether two get calls share view models depends on the providers supplied.
 */
package com.amazon.tv.launcher.sdk.browsearea;

import com.amazon.tv.launcher.browseV2.BrowseVMP;
import com.amazon.tv.launcher.inputs.InputsVMP;
import com.amazon.tv.launcher.live.browsearea.LiveBrowseAreaVMP;
import com.amazon.tv.launcher.settings.ui.SettingsVMP;
import com.amazon.tv.launcher.usermode.viewmodel.OfflineModeVMP;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowseAreaVMPF_Factory implements Factory<BrowseAreaVMPF> {
  // One provider per BrowseAreaVMPF constructor argument, stored in the same order that get passes
  // them on.
  private final Provider<CommonBrowseAreaVMP> commonBrowseAreaVMPProvider;

  private final Provider<SettingsVMP> settingsVMPProvider;

  private final Provider<InputsVMP> inputsVMPProvider;

  private final Provider<OfflineModeVMP> offlineModeVMPProvider;

  private final Provider<BrowseVMP> browseVmpProvider;

  private final Provider<LiveBrowseAreaVMP> liveBrowseAreaVMPProvider;

  public BrowseAreaVMPF_Factory(Provider<CommonBrowseAreaVMP> commonBrowseAreaVMPProvider,
      Provider<SettingsVMP> settingsVMPProvider, Provider<InputsVMP> inputsVMPProvider,
      Provider<OfflineModeVMP> offlineModeVMPProvider, Provider<BrowseVMP> browseVmpProvider,
      Provider<LiveBrowseAreaVMP> liveBrowseAreaVMPProvider) {
    this.commonBrowseAreaVMPProvider = commonBrowseAreaVMPProvider;
    this.settingsVMPProvider = settingsVMPProvider;
    this.inputsVMPProvider = inputsVMPProvider;
    this.offlineModeVMPProvider = offlineModeVMPProvider;
    this.browseVmpProvider = browseVmpProvider;
    this.liveBrowseAreaVMPProvider = liveBrowseAreaVMPProvider;
  }

  // Resolves every provider anew on each call, so each call yields a new BrowseAreaVMPF.
  @Override
  public BrowseAreaVMPF get() {
    return newInstance(commonBrowseAreaVMPProvider.get(), settingsVMPProvider.get(), inputsVMPProvider.get(), offlineModeVMPProvider.get(), browseVmpProvider.get(), liveBrowseAreaVMPProvider.get());
  }

  // Static equivalent of the constructor; no provider is called here.
  public static BrowseAreaVMPF_Factory create(
      Provider<CommonBrowseAreaVMP> commonBrowseAreaVMPProvider,
      Provider<SettingsVMP> settingsVMPProvider, Provider<InputsVMP> inputsVMPProvider,
      Provider<OfflineModeVMP> offlineModeVMPProvider, Provider<BrowseVMP> browseVmpProvider,
      Provider<LiveBrowseAreaVMP> liveBrowseAreaVMPProvider) {
    return new BrowseAreaVMPF_Factory(commonBrowseAreaVMPProvider, settingsVMPProvider, inputsVMPProvider, offlineModeVMPProvider, browseVmpProvider, liveBrowseAreaVMPProvider);
  }

  // For callers that already hold the six view models. The parameters keep their Provider suffix
  // although they carry resolved instances, and their order must match the constructor's.
  public static BrowseAreaVMPF newInstance(CommonBrowseAreaVMP commonBrowseAreaVMPProvider,
      SettingsVMP settingsVMPProvider, InputsVMP inputsVMPProvider,
      OfflineModeVMP offlineModeVMPProvider, BrowseVMP browseVmpProvider,
      LiveBrowseAreaVMP liveBrowseAreaVMPProvider) {
    return new BrowseAreaVMPF(commonBrowseAreaVMPProvider, settingsVMPProvider, inputsVMPProvider, offlineModeVMPProvider, browseVmpProvider, liveBrowseAreaVMPProvider);
  }
}
