/*
 * Picks the presenter for each detail-page action button by the action's class, using a
 * ClassPresenterSelector that the constructor fills once. Three action types share one
 * ActionButtonPresenter, which is also the fallback for any unmapped class. The viewing-option
 * presenters receive the playback state observable passed in.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.database.Observable;
import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.NonActionableViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PrimaryEntitledViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.ToBrowseAction;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.util.Utils;

import java.security.InvalidParameterException;

public class CloverleafDetailButtonPresenterSelector extends PresenterSelector
{
    private static final String TAG;
    /**
     * Maps action classes to presenters; getPresenter and getPresenters both delegate to it.
     */
    private final ClassPresenterSelector mPresenterSelector;
    /**
     * Shared by play-trailer, smartlist-toggle and to-browse actions, and returned for any class
     * the selector does not map.
     */
    private final ActionButtonPresenter mDetailButtonPresenter;
    private final ViewingOptionActionButtonPresenter mViewingOptionActionButtonPresenter;
    private final NonActionableViewingOptionActionButtonPresenter mNonActionableButtonPresenter;
    
    public CloverleafDetailButtonPresenterSelector(final boolean usePrimaryEntitledPlay, final Observable playbackStateChangeObservable) {
        this.mDetailButtonPresenter = new ActionButtonPresenter();
        this.mViewingOptionActionButtonPresenter = new ViewingOptionActionButtonPresenter(playbackStateChangeObservable);
        this.mNonActionableButtonPresenter = new NonActionableViewingOptionActionButtonPresenter(playbackStateChangeObservable);
        this.mPresenterSelector = new ClassPresenterSelector();
        // When usePrimaryEntitledPlay is false, primary entitled actions reuse the same presenter
        // instance as ordinary viewing options. When it is true they get their own presenter,
        // which only the selector references.
        final Presenter primaryEntitledButtonPresenter = usePrimaryEntitledPlay ? new CloverleafPrimaryEntitledPlayDetailButtonPresenter(playbackStateChangeObservable) : this.mViewingOptionActionButtonPresenter;
        this.mPresenterSelector.addClassPresenter((Class)PrimaryEntitledViewingOptionAction.class, primaryEntitledButtonPresenter);
        this.mPresenterSelector.addClassPresenter((Class)ViewingOptionAction.class, (Presenter)this.mViewingOptionActionButtonPresenter);
        this.mPresenterSelector.addClassPresenter((Class)PlayTrailerAction.class, (Presenter)this.mDetailButtonPresenter);
        this.mPresenterSelector.addClassPresenter((Class)GlobalSmartlistToggleAction.class, (Presenter)this.mDetailButtonPresenter);
        this.mPresenterSelector.addClassPresenter((Class)ToBrowseAction.class, (Presenter)this.mDetailButtonPresenter);
        this.mPresenterSelector.addClassPresenter((Class)NonActionableViewingOptionAction.class, (Presenter)this.mNonActionableButtonPresenter);
    }
    
    public Presenter getPresenter(final Object item) {
        // A null item has no class to look up, so it is rejected with an InvalidParameterException
        // whose message is the tag.
        if (item == null) {
            throw new InvalidParameterException(CloverleafDetailButtonPresenterSelector.TAG);
        }
        final Presenter presenter = this.mPresenterSelector.getPresenter(item);
        if (presenter != null) {
            return presenter;
        }
        // An unmapped class is logged with a warning and falls back to the shared action button
        // presenter, so callers never get null.
        Log.w(CloverleafDetailButtonPresenterSelector.TAG, "Details Button Presenter is not defined for" + item.getClass() + " using Default presenter.");
        return this.mDetailButtonPresenter;
    }
    
    public Presenter[] getPresenters() {
        // The fallback presenter is registered for three classes, so it appears in this list; the
        // primary entitled presenter appears only when it was enabled.
        return this.mPresenterSelector.getPresenters();
    }
    
    static {
        TAG = Utils.safeTag(CloverleafDetailButtonPresenterSelector.class.getSimpleName());
    }
}
