/*
 * Dagger factory for ProgramClickedUseCase, which LiveModule builds from a TuneToStationUseCase.
 * The needs chain together: this factory needs a TuneToStationUseCase, whose own factory needs a
 * LiveTvLauncher, which is built from the application Context. So the click use case can only be
 * built once those are available.
 */
package com.amazon.tv.launcher.live.di;

import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickedUseCase;
import com.amazon.tv.livetv.corev2.data.usecase.TuneToStationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideProgramClickedUseCaseFactory implements Factory<ProgramClickedUseCase> {
  private final Provider<TuneToStationUseCase> tuneToStationUseCaseProvider;

  public LiveModule_ProvideProgramClickedUseCaseFactory(
      Provider<TuneToStationUseCase> tuneToStationUseCaseProvider) {
    this.tuneToStationUseCaseProvider = tuneToStationUseCaseProvider;
  }

  /**
   * The Provider is asked for a TuneToStationUseCase on every call, and the module method runs
   * again with it.
   */
  @Override
  public ProgramClickedUseCase get() {
    return provideProgramClickedUseCase(tuneToStationUseCaseProvider.get());
  }

  public static LiveModule_ProvideProgramClickedUseCaseFactory create(
      Provider<TuneToStationUseCase> tuneToStationUseCaseProvider) {
    return new LiveModule_ProvideProgramClickedUseCaseFactory(tuneToStationUseCaseProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null, so callers
   * never get a null use case.
   */
  public static ProgramClickedUseCase provideProgramClickedUseCase(
      TuneToStationUseCase tuneToStationUseCase) {
    return Preconditions.checkNotNull(LiveModule.provideProgramClickedUseCase(tuneToStationUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
