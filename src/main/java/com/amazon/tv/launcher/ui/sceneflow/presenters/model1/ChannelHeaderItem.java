/*
 * Builds a row header whose icon URL comes from a media-browse Channel's image, while the header
 * text comes from getText, so the argument must be non-null. For any other object, or a channel
 * that lacks images, an image or a non-empty base URL, getIconUrl returns null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.leanback.widget.IconHeaderItem;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ImageMap;
import com.amazon.tv.mediabrowse.model.QualifiedImage;

import org.apache.commons.lang3.StringUtils;

public class ChannelHeaderItem extends IconHeaderItem {

    /**
     * Stays null unless the constructor finds a channel image with a non-empty base URL.
     */
    private String mIconUrl = null;

    public ChannelHeaderItem(CacheableObject object) {
        super(object.getText());
        if (object instanceof Channel) {
            Channel channel = (Channel)object;
            if (channel != null && channel.getImages() != null) {
                ImageMap imageMap = channel.getImages();
                if (imageMap != null && imageMap.getImage() != null) {
                    QualifiedImage qualifiedImage = imageMap != null && imageMap.getImage() != null ? imageMap.getImage() : null;
                    if (qualifiedImage != null && !StringUtils.isEmpty(qualifiedImage.getBaseUrl())) {
                        mIconUrl = qualifiedImage.getBaseUrl();
                    }
                }
            }
        }
    }

    public String getIconUrl() {
        return mIconUrl;
    }
}
