/*
 * Base search panel view that holds the panel's search type and a flag for whether the user is
 * interacting, and tells registered listeners whenever that flag actually changes. Subclasses set
 * both through the protected setters. The lifecycle, search-key, text-entry and connection-error
 * hooks do nothing here, so a controller can call them on any subclass. As a key listener it
 * consumes no key events unless a subclass overrides onKey.
 */
package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.view.FrameLayoutLTR;

import java.util.HashSet;
import java.util.Iterator;

public class BaseSearchView extends FrameLayoutLTR implements View.OnKeyListener {

	public enum Type {
		TYPE_INVALID, TYPE_VOICE, TYPE_TEXT,

		TYPE_TEXT_ONLY
	}

	/**
	 * Stays TYPE_INVALID until a subclass calls setType. Disambiguation reads it to pick the
	 * list's top margin, and any value other than voice or text, TYPE_INVALID included, gets the
	 * text-only margin.
	 */
	private Type mType = Type.TYPE_INVALID;
	private boolean mIsUserInteracting = false;
	/**
	 * Because this is a set, adding the same listener twice still notifies it once per change, and
	 * the order in which listeners are called is not defined.
	 */
	private final HashSet<OnUserInteractingChangedListener> mOnUserInteractingChangedListeners = new HashSet<OnUserInteractingChangedListener>(
			1);

	public interface OnUserInteractingChangedListener {
		public void onUserInteractingChanged(final boolean isInteracting);
	}

	public BaseSearchView(Context context) {
		super(context);
	}

	public boolean isUserInteracting() {
		return mIsUserInteracting;
	}

	public void removeOnUserInteractingChangedListener(OnUserInteractingChangedListener listener) {
		mOnUserInteractingChangedListeners.remove(listener);
	}

	public void addOnUserInteractingChangedListener(final OnUserInteractingChangedListener onUserInteractingChangedListener) {
		mOnUserInteractingChangedListeners.add(onUserInteractingChangedListener);
	}

	protected void setIsUserInteracting(final boolean isUserInteracting) {
		// Listeners are notified only on a real change, so calling with the current value does
		// nothing and they never see the same value twice in a row.
		if (mIsUserInteracting != isUserInteracting) {
			mIsUserInteracting = isUserInteracting;
			Iterator<OnUserInteractingChangedListener> it = mOnUserInteractingChangedListeners.iterator();
			while(it.hasNext()) {
				OnUserInteractingChangedListener listener = it.next();
				listener.onUserInteractingChanged(isUserInteracting);
			}
		}
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onResume() {
	}

	public void resetSearchView() {
	}

	public void onActivityResult(int resultCode) {
	}

	public void onSearchKeyDown(long eventTime, InputDevice device) {
	}

	public void onSearchKeyUp() {
	}

	public void showTextConnectionError() {
	}

	public void hideTextConnectionError() {
	}

	public void onTextEntryBeginning() {
	}

	public void onTextEntryCleared() {
	}

	public Type getType() {
		return mType;
	}

	protected void setType(Type type) {
		mType = type;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves the event unconsumed, so it goes on to normal key handling.
		return false;
	}
}
