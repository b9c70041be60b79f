/*
 * Supplies the items-per-page Integer as a Dagger Factory. It delegates to provideItemsPerPage on
 * the module instance it holds.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory implements Factory<Integer> {
  private final FarFieldDenseListNodePresenterModule module;

  public FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory(
      FarFieldDenseListNodePresenterModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached. Each get() calls the module method again, which yields 6 every time.
   */
  @Override
  public Integer get() {
    return provideItemsPerPage(module);
  }

  public static FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory create(
      FarFieldDenseListNodePresenterModule module) {
    return new FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory(module);
  }

  /**
   * A null from the module is rejected with a NullPointerException carrying this message. The
   * module shown always returns 6, so the check passes.
   */
  public static Integer provideItemsPerPage(FarFieldDenseListNodePresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideItemsPerPage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
