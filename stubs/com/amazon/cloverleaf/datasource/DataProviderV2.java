// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.DataProviderV2 (outside
// code no registry serves): a data provider whose fields may be arrays, so lists can show them.
package com.amazon.cloverleaf.datasource;

public abstract class DataProviderV2 extends DataProviderBase {

    /**
     * How many items the array field holds at index (0 for a plain field).
     */
    public int getItemCount(String field, int[] index) {
        return 0;
    }
}
