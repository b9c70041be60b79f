/*
 * Binds SettingsProfileItem data onto ProfileTile views made by onCreateViewHolder. The add-button
 * entry gets configureAddButton; any other entry has its add-button state reset and gets its
 * active state and name. When that entry has an avatar URI, an image scaled to the large avatar
 * size is loaded through the ImageLoader tied to the scene node lifecycle. Key events go to an
 * optional context-menu listener without being consumed.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ftv.profilepickersharedlib.utils.MsaInstructionHelper;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.model.SettingsProfileItem;
import com.amazon.tv.launcher.ui.profile.ProfileTile;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.venezia.launcher.ui.R;

public class ProfilePickerRowItemPresenter extends CoverPresenter {
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final ImageLoader mImageLoader;
    /**
     * May be null; onKey checks for null before forwarding.
     */
    private final ContextMenuKeyListener mContextMenuKeyListener;

    public ProfilePickerRowItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, ContextMenuKeyListener contextMenuKeyListener, ImageLoader imageLoader) {
        mLifecycleObservable = lifecycleObservable;
        mImageLoader = imageLoader;
        mContextMenuKeyListener = contextMenuKeyListener;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object dataObject) {
        super.onBindViewHolder(viewHolder, dataObject);

        ProfileTile profileTile = (ProfileTile) viewHolder.view;
        SettingsProfileItem settingsProfileItem = (SettingsProfileItem) dataObject;

        // Mask and kid badge are set on every bind, add button included, so each bind overwrites
        // the previous item's values on a reused tile.
        profileTile.showDisabledMask(settingsProfileItem.getIsDisabled());
        profileTile.showKidBadge(settingsProfileItem.getIsKid());

        if (settingsProfileItem.getIsAddButton()) {
            profileTile.configureAddButton();
        } else {
            // Runs before the profile data is applied, because tiles are reused across items.
            profileTile.resetAddButton();

            profileTile.setActiveProfile(settingsProfileItem.getIsActiveProfile());

            profileTile.setProfileName(settingsProfileItem.getProfileName());
            // The same pixel size goes into the URI scale hints and into override, so the
            // requested and decoded sizes match.
            int avatarSize = viewHolder.view.getResources().getDimensionPixelOffset(R.dimen.profile_avatar_size_lg);
            final Context context = viewHolder.view.getContext();

            if (settingsProfileItem.getAvatarUri() != null) {
                // Builds a request URI that asks for the image scaled up to avatarSize on both
                // axes and returned as PNG.
                String profileTileUri = new MsaInstructionHelper(settingsProfileItem.getAvatarUri())
                        .scaleUpX(avatarSize)
                        .scaleUpY(avatarSize)
                        .withFormatOverride("png")
                        .build();

                // If the load fails, the offline avatar drawable is shown.
                mImageLoader
                        .with(context)
                        .load(profileTileUri)
                        .error(context.getDrawable(R.drawable.ic_profile_avatar_offline_116dp))
                        .override(avatarSize, avatarSize)
                        .usingLifecycleObservable(mLifecycleObservable)
                        .into(profileTile.getProfileIcon());
            }
        }

        if (settingsProfileItem.getShouldRequestFocus()) {
            profileTile.requestFocus();
        }

        viewHolder.view.setOnKeyListener(
            new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (mContextMenuKeyListener != null) {
                        mContextMenuKeyListener.onKey(v, keyCode, event);
                    }
                    // Returning false leaves the event unconsumed, so normal focus navigation and
                    // click handling still run.
                    return false;
                }
            });
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ProfileTile profileTile = new ProfileTile(parent.getContext());
        return new VisibilityAwarePresenter.ViewHolder(profileTile);
    }
}
