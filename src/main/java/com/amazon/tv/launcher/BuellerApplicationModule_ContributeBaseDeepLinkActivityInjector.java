/*
 * Lets dagger.android inject BaseDeepLinkActivityDI. Its class keys an Activity injector-factory
 * entry whose value is this subcomponent's builder, which seeds the activity and injects its
 * members.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.BaseDeepLinkActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector.BaseDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector {
    private BuellerApplicationModule_ContributeBaseDeepLinkActivityInjector() {
    }

    /**
     * Lookup uses the exact runtime class, so an activity extending BaseDeepLinkActivityDI does
     * not match this entry and needs its own.
     */
    @Binds
    @IntoMap
    @ClassKey(BaseDeepLinkActivityDI.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(BaseDeepLinkActivityDISubcomponent.Builder builder);

    /**
     * Has no modules, so all the activity's dependencies come from the parent component.
     */
    @Subcomponent
    public interface BaseDeepLinkActivityDISubcomponent extends AndroidInjector<BaseDeepLinkActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BaseDeepLinkActivityDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BaseDeepLinkActivityDI> {
        }
    }
}
