/*
 * Defines what an activity supplies to InstrumentedDeepLinkHandler: the activity itself, its
 * container view, trace and log tags, and two load notifications.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.app.Activity;
import android.view.View;

public interface InstrumentedDeepLinkHandlerHost {
	Activity getActivity();

	View getContainerView();

	String getFirstFrameTraceTag();

	String getFullyDrawnTraceTag();

	String getLogTag();

	String getOnCreateTraceTag();

	void onAllSceneNodesLoaded();

	void onFirstPreDrawFrame();
}
