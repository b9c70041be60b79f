/*
 * Turns a DirectiveNotificationManager, an ISimClientDataExtractorSelector and a
 * UIControllerManagerClient into a SearchResultsScreenUIStateBuilder through the module's
 * provideUSearchResultScreenUIStateBuilder.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FTVModule_ProvideUSearchResultScreenUIStateBuilderFactory implements Factory<SearchResultsScreenUIStateBuilder> {
    /**
     * The class is abstract and has no fields, so this static method is its only declared member.
     * It takes resolved values rather than Providers and rejects a null builder with a
     * NullPointerException.
     */
    public static SearchResultsScreenUIStateBuilder provideUSearchResultScreenUIStateBuilder(FTVModule ftvModule, DirectiveNotificationManager directiveNotificationManager, ISimClientDataExtractorSelector simClientSelector, UIControllerManagerClient uiControllerManagerClient) {
        return (SearchResultsScreenUIStateBuilder) Preconditions.checkNotNull(ftvModule.provideUSearchResultScreenUIStateBuilder(directiveNotificationManager, simClientSelector, uiControllerManagerClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
