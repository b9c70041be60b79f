/*
 * Supplies a DynamicCdaSceneNode with its DataControllerFactory through Dagger's MembersInjector
 * contract. The provider is held from construction, and each injectMembers call pulls a value from
 * it and passes it to the node's setter.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicCdaSceneNode_MembersInjector implements MembersInjector<DynamicCdaSceneNode> {
    private final Provider<DataControllerFactory> factoryProvider;

    public DynamicCdaSceneNode_MembersInjector(Provider<DataControllerFactory> provider) {
        this.factoryProvider = provider;
    }

    public static MembersInjector<DynamicCdaSceneNode> create(Provider<DataControllerFactory> provider) {
        return new DynamicCdaSceneNode_MembersInjector(provider);
    }

    /**
     * This is static so that subclass injectors can reuse the same setter call for the inherited
     * field, as FilterableCdaNavNode_MembersInjector does.
     */
    public static void injectSetDataControllerFactory(DynamicCdaSceneNode dynamicCdaSceneNode, DataControllerFactory dataControllerFactory) {
        dynamicCdaSceneNode.setDataControllerFactory(dataControllerFactory);
    }

    @Override
    public void injectMembers(DynamicCdaSceneNode dynamicCdaSceneNode) {
        injectSetDataControllerFactory(dynamicCdaSceneNode, this.factoryProvider.get());
    }
}
