/*
 * Suppresses a media-browse item when its treatment list contains BLACK_CURTAIN. A null list means
 * the item is kept, so the contains call only runs on a non-null list.
 */
package com.amazon.tv.launcher.util.clientfiltering;

import com.amazon.tv.mediabrowse.model.Item;

import java.util.List;

public class BlackCurtainFilterForMBItem implements ClientFilter<Item> {

    @Override
    public boolean shouldSuppress(Item data) {

        List<Item.Treatment> treatmentsList = data.getTreatments();
        if(treatmentsList != null) {
            return data.getTreatments().contains(Item.Treatment.BLACK_CURTAIN);
        }
        else{
            return false;
        }
    }


}
