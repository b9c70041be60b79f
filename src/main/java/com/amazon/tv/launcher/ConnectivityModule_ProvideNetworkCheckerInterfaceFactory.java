/*
 * Supplies the NetworkChecker built by a ConnectivityModule to Dagger: get delegates to the static
 * provide method, which calls the module and rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.NetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory for creating the NetworkChecker.
 */
public final class ConnectivityModule_ProvideNetworkCheckerInterfaceFactory implements Factory<NetworkChecker> {

    /**
     * The module is held for the factory's lifetime, and each get call asks it again, so no
     * instance is cached here.
     */
    private final ConnectivityModule module;

    /**
     * Constructor.
     *
     * @param module ConnectivityModule
     */
    public ConnectivityModule_ProvideNetworkCheckerInterfaceFactory(ConnectivityModule module) {
        this.module = module;
    }

    public static ConnectivityModule_ProvideNetworkCheckerInterfaceFactory create(ConnectivityModule module) {
        return new ConnectivityModule_ProvideNetworkCheckerInterfaceFactory(module);
    }

    public static NetworkChecker provideNetworkCheckerInterface(ConnectivityModule instance) {
        // A null from the module throws NullPointerException with this message instead of entering
        // the graph.
        return Preconditions.checkNotNull(instance.provideNetworkCheckerInterface(), "Cannot return null from a " +
            "non-@Nullable @Provides method");
    }

    @Override
    public NetworkChecker get() {
        return provideNetworkCheckerInterface(module);
    }
}
