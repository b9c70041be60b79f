/*
 * Scene node whose id also serves as its ref and which holds the SaleRow given at construction.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class CdaRecommendationRowNode extends SceneNode {
    private final SaleRow mSaleRow;

    public CdaRecommendationRowNode(String id, String label, String tag, SaleRow saleRow) {
        super(id, label, tag, id);

        mSaleRow = saleRow;
    }

    public SaleRow getSaleRow() {
        return mSaleRow;
    }
}
