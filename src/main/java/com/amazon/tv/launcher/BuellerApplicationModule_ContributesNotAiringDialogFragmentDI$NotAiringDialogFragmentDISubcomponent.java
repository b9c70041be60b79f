/*
 * Dagger subcomponent performing member injection on a NotAiringDialogFragmentDI, the imported
 * fragment from the live UI package.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.amazon.tv.launcher.ui.live.NotAiringDialogFragmentDI;

@Subcomponent()
public interface BuellerApplicationModule_ContributesNotAiringDialogFragmentDI$NotAiringDialogFragmentDISubcomponent extends AndroidInjector<NotAiringDialogFragmentDI> {
    /**
     * The fragment passed to create is bound as an instance, so this subcomponent's bindings may
     * depend on that fragment.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<NotAiringDialogFragmentDI> {

        @Override
        AndroidInjector<NotAiringDialogFragmentDI> create(@BindsInstance()
        NotAiringDialogFragmentDI instance);
    }
}
