/*
 * Dagger factory for CdaRequestFactory: create hands back one shared factory, held lazily in a
 * nested holder class, while get and newInstance build a fresh CdaRequestFactory on every call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import dagger.internal.Factory;

public final class CdaRequestFactory_Factory implements Factory<CdaRequestFactory>
{
    public static CdaRequestFactory_Factory create() {
        return CdaRequestFactory_Factory.InstanceHolder.INSTANCE;
    }
    
    public static CdaRequestFactory newInstance() {
        return new CdaRequestFactory();
    }
    
    public CdaRequestFactory get() {
        return newInstance();
    }
    
    private static final class InstanceHolder
    {
        /**
         * Java class initialization sets this the first time InstanceHolder is touched, which is
         * the first create call.
         */
        private static final CdaRequestFactory_Factory INSTANCE;
        
        static {
            INSTANCE = new CdaRequestFactory_Factory();
        }
    }
}
