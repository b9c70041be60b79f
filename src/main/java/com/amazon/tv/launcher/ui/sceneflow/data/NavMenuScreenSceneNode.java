/*
 * Scene node for a NavMenuScreen whose child refs are the screen's strips, with a flag recording
 * whether the screen has a featured rotator. Every constructor injects RemoteSettings through the
 * scene node component. All constructors except the default one pass their arguments on to
 * BaseMediaBrowseSceneNode.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class NavMenuScreenSceneNode extends BaseMediaBrowseSceneNode<NavMenuScreen> {
    private static final String DEFAULT_TAG = "navmenu_screen";
    private static final String ID = "nav_menu_screen";
    private static final String LABEL = "Navmenu";

    protected RemoteSettings mRemoteSettings;
    /**
     * Set only by the two constructors that take it, and false otherwise.
     */
    private boolean mHasFeaturedRotator;

    public NavMenuScreenSceneNode() {
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    public NavMenuScreenSceneNode(String id, NavMenuScreen screen) {
        super(id, screen);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    public NavMenuScreenSceneNode(String id, String label, String tag, NavMenuScreen screen) {
        super(id, label, tag, screen);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    /**
     * screen must not be null because its text is read. Empty text falls back to LABEL and a null
     * tag to DEFAULT_TAG, while the id is always ID.
     */
    public NavMenuScreenSceneNode(NavMenuScreen screen, String tag, boolean hasFeaturedRotator) {
        super(ID,
                StringUtils.isEmpty(screen.getText()) ? LABEL : screen.getText(),
                tag == null ? DEFAULT_TAG : tag,
                screen);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
        mHasFeaturedRotator = hasFeaturedRotator;
    }

    public NavMenuScreenSceneNode(String id, String label, String tag, String ref, boolean hasFeaturedRotator) {
        super(id, label, tag, ref);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
        mHasFeaturedRotator = hasFeaturedRotator;
    }

    @Override
    public BaseMediaBrowseSceneNode clone() {
        // The copy gets the ref rather than the screen object, and keeps the id, label, tag and
        // rotator flag.
        return new NavMenuScreenSceneNode(getId(), getLabel(), getTag(), getRef(), hasFeaturedRotator());
    }

    @Override
    public List<String> getChildRefs() {
        NavMenuScreen screen = getCacheableObject();
        // Without a stored screen there are no strips to expand.
        if(screen == null) {
            return Collections.emptyList();
        }
        return screen.getStrips();
    }

    public boolean hasFeaturedRotator() {
        return mHasFeaturedRotator;
    }

    @Inject
    public void setmRemoteSettings(RemoteSettings mRemoteSettings) {
        this.mRemoteSettings = mRemoteSettings;
    }
}
