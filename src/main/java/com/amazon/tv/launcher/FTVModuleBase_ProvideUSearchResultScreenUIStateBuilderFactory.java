/*
 * Offers only a static route to a SearchResultsScreenUIStateBuilder. The caller passes the
 * FTVModuleBase instance and its three dependencies, and the result of the module's
 * provideUSearchResultScreenUIStateBuilder is returned after a null check.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FTVModuleBase_ProvideUSearchResultScreenUIStateBuilderFactory implements Factory<SearchResultsScreenUIStateBuilder> {
  public static SearchResultsScreenUIStateBuilder provideUSearchResultScreenUIStateBuilder(
      FTVModuleBase instance,
      DirectiveNotificationManager directiveNotificationManager,
      ISimClientDataExtractorSelector iSimClientDataExtractorSelector,
      UIControllerManagerClient uiControllerManagerClient) {
    // The arguments reach the module unchanged and in the same order; a null result ends in a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUSearchResultScreenUIStateBuilder(directiveNotificationManager, iSimClientDataExtractorSelector, uiControllerManagerClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
