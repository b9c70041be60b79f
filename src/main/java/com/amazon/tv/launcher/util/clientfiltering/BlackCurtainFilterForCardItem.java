/*
 * Suppresses a launcher card only when its template data is a TvAppItemTemplate whose
 * getIsAdultAsin flag is true. Cards with any other template, or none, pass through unfiltered.
 */
package com.amazon.tv.launcher.util.clientfiltering;

import com.amazon.firecard.template.Template;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.tv.cardflow.model.LauncherCard;

class BlackCurtainFilterForCardItem  implements ClientFilter<LauncherCard> {

    @Override
    public boolean shouldSuppress(LauncherCard data) {

        Template dataObject = data.getTemplateData();
        if (dataObject instanceof  TvAppItemTemplate) {
            TvAppItemTemplate appItemTemplate = (TvAppItemTemplate) dataObject;
            return appItemTemplate.getIsAdultAsin();
        }

        //suppress only app items
        return false;
    }
}
