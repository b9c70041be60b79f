package com.amazon.firecard.deviceagent.dagger;

import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.deviceagent.CardDeviceAgentBinder;
import com.amazon.firecard.deviceagent.provider.CardProvider;
import com.amazon.firecard.deviceagent.provider.CdaDiagProvider;
import com.amazon.firecard.deviceagent.service.LocalProviderService;
import com.amazon.firecard.deviceagent.service.PackageEventService;
import com.amazon.firecard.deviceagent.session.PackageEventHandler;

import dagger.Component;

import javax.inject.Singleton;

@Singleton  // Constraints this component to one-per-application or unscoped bindings.
@Component(modules = CdaAppModule.class) // Use the @Component annotation to instruct Dagger to
                                         // build this class.
/**
 * Creates a dependency injection component for the CDA app.
 */
public interface CdaAppComponent {
    /** Used by client library for connecting to the CDA. */
    CardDeviceAgentBinder getCardDeviceAgentBinder();

    /**
     * Injects this component into objects in the graph.
     */
    CardDeviceAgentBinder inject(CardDeviceAgentBinder cardDeviceAgentBinder);
    CdaAndroidBootstrap inject(CdaAndroidBootstrap cdaAndroidBootstrap);
    CardProvider inject(CardProvider cardProvider);
    /**
     * The nested service class needs its own inject method, since injection goes by declared type.
     */
    CardDeviceAgentApplication.StartupRefreshService inject(CardDeviceAgentApplication.StartupRefreshService startupRefreshService);
    CdaDiagProvider inject(CdaDiagProvider cdaDiagProvider);
    LocalProviderService inject(LocalProviderService localProviderService);
    PackageEventService inject(PackageEventService packageEventService);
    PackageEventHandler inject(PackageEventHandler packageEventHandler);
}
