/*
 * Supplies a set of feature strings for the current customer.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import java.util.Set;

public interface IFeatureSetDataProvider {

    public Set<String> getFeatureSetForCustomer();

}
