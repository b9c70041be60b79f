/*
 * Extracts what ad-filled media browse objects carry: the wrapped cacheable object, the ad's text
 * and its description override. For anything else it falls back to the object itself or to null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.Advertisement;

public class MBAdItemPresenterHelper {

    public static Object unwrap(Object object) {
        return object instanceof FilledAdMBObject ? ((FilledAdMBObject) object).getCacheableObject() : object;
    }

    public static String getDescription(Object object) {
        if (object instanceof FilledAdMBObject) {
            Advertisement advertisement = ((FilledAdMBObject)object).getAdvertisement();
            String description = advertisement.getDescriptionOverride();
            // A null override and a non-ad object both yield null, so callers cannot tell them
            // apart.
            if (description != null) {
                return description;
            }
        }
        return null;
    }

    public static String getTitle(Object object) {
        if (object instanceof FilledAdMBObject) {
            Advertisement advertisement = ((FilledAdMBObject)object).getAdvertisement();
            return advertisement.getText();
        }
        return null;
    }

}
