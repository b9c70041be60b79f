/*
 * Dagger factory for OdotMessageQueuer that holds one provider per constructor argument. create
 * wraps two providers in a factory, and get pulls current values from both and builds a queuer
 * through newInstance. newInstance builds one directly from values already at hand.
 */
package com.amazon.tv.launcher.devicemessaging;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OdotMessageQueuer_Factory implements Factory<OdotMessageQueuer> {
    private final Provider<MAPAccountManager> mapAccountManagerProvider;
    private final Provider<OdotMessageQueuer.IDeliveryOptionCreator> deliveryOptionCreatorProvider;

    public OdotMessageQueuer_Factory(Provider<MAPAccountManager> mapAccountManagerProvider,
                                     Provider<OdotMessageQueuer.IDeliveryOptionCreator> deliveryOptionCreatorProvider) {
        this.mapAccountManagerProvider = mapAccountManagerProvider;
        this.deliveryOptionCreatorProvider = deliveryOptionCreatorProvider;
    }
  
    /**
     * Nothing is cached, so each call asks both providers again and returns a new
     * OdotMessageQueuer.
     */
    @Override
    public OdotMessageQueuer get() {
        return newInstance((MAPAccountManager) mapAccountManagerProvider.get(), (OdotMessageQueuer.IDeliveryOptionCreator) deliveryOptionCreatorProvider.get());
    }
  
    public static OdotMessageQueuer_Factory create(Provider<MAPAccountManager> mapAccountManagerProvider,
                                                   Provider<OdotMessageQueuer.IDeliveryOptionCreator> deliveryOptionCreatorProvider) {
        return new OdotMessageQueuer_Factory(mapAccountManagerProvider, deliveryOptionCreatorProvider);
    }
  
    /**
     * Static so a queuer can be built from ready values without going through providers.
     */
    public static OdotMessageQueuer newInstance(MAPAccountManager mapAccountManager, OdotMessageQueuer.IDeliveryOptionCreator deliveryOptionCreator) {
        return new OdotMessageQueuer(mapAccountManager, deliveryOptionCreator);
    }
}
