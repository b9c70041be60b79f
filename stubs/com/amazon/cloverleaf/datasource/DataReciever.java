// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.DataReciever (outside code
// no registry serves): what a data provider hands its bound values to (a SceneView).
package com.amazon.cloverleaf.datasource;

public interface DataReciever {

    /**
     * The value (or visibility) of field changed for the layer bound to it.
     */
    void handleDataSourceValueChanged(DataProviderBase provider, String field, int[] absoluteIndex,
                                      String layer, int targetLayerInstanceID, DataProviderBase.BindingType type);

    /**
     * The scene source the receiver shows.
     */
    String getSource();
}
