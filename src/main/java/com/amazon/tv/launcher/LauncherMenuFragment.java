package com.amazon.tv.launcher;

import android.app.Fragment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.audio.LauncherAudioManager;

/**
 * A page of a LauncherMenuActivity. The activity tells it when it is shown, hidden, entered or
 * left, and offers it each key before handling the key itself.
 */
public abstract class LauncherMenuFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    /** Id under which the activity holds this fragment. */
    public abstract String getFragmentId();

    public void requestFocus() {
        final View view = getView();
        if (view != null) {
            view.requestFocus();
        }
    }

    /** The fragment became the activity's current one. */
    public void onFragmentShow() {
    }

    /** Another fragment replaced this one. */
    public void onFragmentHide() {
    }

    /** The user moved into the fragment's content. */
    public void onFragmentEntered() {
    }

    /** The user moved out of the fragment's content. */
    public void onFragmentLeave() {
    }

    /** Brings the fragment back to its initial state. */
    public void onFragmentReset() {
    }

    /** Returns true when the key was handled. */
    public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    /** Returns true when the key was handled. */
    public boolean handleKeyUp(final int keyCode, final KeyEvent event) {
        return false;
    }

    public LauncherMenuActivity getLauncherMenuActivity() {
        return (LauncherMenuActivity) getActivity();
    }

    public Handler getMainHandler() {
        return getLauncherMenuActivity().getMainHandler();
    }

    public LauncherAudioManager getAudioManager() {
        final LauncherMenuActivity activity = getLauncherMenuActivity();
        return activity != null ? activity.getAudioManager() : null;
    }

    /** The label of the menu the activity stands for. */
    public String getFragmentName() {
        final LauncherMenuActivity activity = getLauncherMenuActivity();
        return activity != null ? activity.getMenuLabel() : null;
    }
}
