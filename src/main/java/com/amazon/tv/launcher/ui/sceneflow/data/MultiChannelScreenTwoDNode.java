/*
 * Scene node for a MultiChannelScreen that has no child refs of its own and, whenever its object
 * is updated, may attach an Alexa navigation hint node. The public and clone constructors get
 * RemoteSettings through injection from the scene node component. The package constructor instead
 * takes RemoteSettings as an argument and skips injection.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MultiChannelScreenTwoDNode extends BaseMediaBrowseSceneNode<MultiChannelScreen> {

    private RemoteSettings mRemoteSettings;

    public MultiChannelScreenTwoDNode() {
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    MultiChannelScreenTwoDNode(String id, String label, MultiChannelScreen screen, String tag) {
        super(id, label, tag, screen);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    MultiChannelScreenTwoDNode(RemoteSettings mRemoteSettings) {
        this.mRemoteSettings = mRemoteSettings;
    }

    @Override
    public BaseMediaBrowseSceneNode clone() {
        // The copy carries the current screen object, id, label and tag, and it is injected anew.
        return new MultiChannelScreenTwoDNode(getId(), getLabel(), getCacheableObject(), getTag());
    }

    @Override
    public List<String> getChildRefs() {
        return Collections.emptyList();
    }

    @Inject
    public void setmRemoteSettings(RemoteSettings mRemoteSettings) {
        this.mRemoteSettings = mRemoteSettings;
    }

    @Override
    public void updateCacheableObject(MultiChannelScreen object) {
        super.updateCacheableObject(object);

        // Add the Alexa nav hint unless this is the default discovery landing page
        if (!"[reftype=mb/screen/landingpage,refid=DISCOVERY_DEFAULT]".equals(getRef())) {
            // The hint node is built with the stored settings, so they must be set before an
            // update.
            new AlexaNavHintNode(mRemoteSettings).addHintNode(this);
        }
    }
}
