package com.amazon.tv.launcher.util.csm;

import android.util.ArrayMap;

public class ClassSimClientDataExtractorSelector implements ISimClientDataExtractorSelector {

    private final ArrayMap mClassMap = new ArrayMap();

    /**
     * Registering the same class again replaces its extractor.
     */
    public void addSimClientDataExtractor(Class clazz, ISimClientDataExtractor extractor) {
        mClassMap.put(clazz, extractor);
    }

    /**
     * The nearest registered superclass wins; interfaces are not checked, and the item must not be
     * null.
     */
    @Override
    public ISimClientDataExtractor getSimClientDataExtractor(Object item) {
        // getClass returns the most derived type, which would be a subclass of the
        // intended classType. Using superclasses can still allow for retrieval of the intended
        // SimClientExtractor
        Class currClass  = item.getClass();
        ISimClientDataExtractor sce;
        do {
            sce = (ISimClientDataExtractor) mClassMap.get(currClass);
            currClass = currClass.getSuperclass();
        } while (sce == null && currClass != null);

        // If sce is null when walking the object hierarchy null is the proper return
        return sce;
    }
}
