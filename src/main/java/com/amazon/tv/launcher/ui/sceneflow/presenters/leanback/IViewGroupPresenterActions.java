/*
 * Contract for a presenter whose view group can be asked to take focus.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

public interface IViewGroupPresenterActions {
	boolean requestFocus();
}
