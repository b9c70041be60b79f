/*
 * Supplies the injector for DetailsPageDeepLinkActivityDI through a subcomponent that installs
 * DetailsPageDeepLinkActivityModule. The Builder is bound under the activity injector-factory
 * type. Each activity instance gets its own subcomponent, which resolves the activity's
 * dependencies from that module and from the installing component.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector.DetailsPageDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector {
    /**
     * The module holds only abstract declarations, so the private constructor leaves it
     * uninstantiable.
     */
    private BuellerApplicationModule_ContributeDetailsPageDeepLinkActivityInjector() {
    }

    /**
     * A plain binding from AndroidInjector.Factory<? extends Activity> to the Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DetailsPageDeepLinkActivityDISubcomponent.Builder builder);

    /**
     * The deep-link module's bindings are confined to this subcomponent and are not exposed to the
     * parent.
     */
    @Subcomponent(modules = {DetailsPageDeepLinkActivityModule.class})
    public interface DetailsPageDeepLinkActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }


        // The Builder seeds the activity and then builds the subcomponent in one create call.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DetailsPageDeepLinkActivityDI> {
        }
    }
}
