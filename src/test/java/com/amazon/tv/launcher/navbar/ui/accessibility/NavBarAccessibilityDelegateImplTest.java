/*
 * Builds a delegate around a nav bar view and checks the virtual nodes its accessibility node
 * provider creates. Tab nodes are keyed by tab index, carry the text and column index last given
 * for that index, and are null once removed. findFocus reports the tab passed to requestFocus, and
 * the yac row node's visibility follows the alpha state given to updateYacRow at the moment the
 * node is created.
 */
package com.amazon.tv.launcher.navbar.ui.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.FrameLayout;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The virtual accessibility nodes the nav bar's composables feed (navbarAccessible and
 * yacRowAccessible call this delegate): a tab node follows its updates and is gone once removed,
 * input focus is reported for the focused tab, and the yac row is visible only while shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NavBarAccessibilityDelegateImplTest {
    /**
     * Virtual view id under which the provider answers with the yac row's node; tab nodes are
     * looked up by their tab index instead.
     */
    private static final int YAC_ROW_ID = 2147482647;

    private NavBarAccessibilityDelegateImpl delegate;
    private AccessibilityNodeProvider provider;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        FrameLayout navBar = new FrameLayout(context);
        parent.addView(navBar);
        delegate = new NavBarAccessibilityDelegateImpl(navBar);
        provider = delegate.getAccessibilityNodeProvider(navBar);
    }

    @Test
    public void tabNodesFollowTheirUpdatesUntilRemoved() {
        delegate.updateTabInfo(1, "Live", new Rect(100, 0, 140, 40));
        // Tab 1 is registered before tab 0, so a lookup by index must not depend on the order of
        // updates.
        delegate.updateTabInfo(0, "Home", new Rect(0, 0, 40, 40));
        AccessibilityNodeInfo live = provider.createAccessibilityNodeInfo(1);
        assertEquals("Live", live.getText().toString());
        // The column index reported is the tab index passed to updateTabInfo, here 1.
        assertEquals(1, live.getCollectionItemInfo().getColumnIndex());

        // A second update for the same index replaces the text rather than adding a node.
        delegate.updateTabInfo(1, "Live TV", new Rect(100, 0, 160, 40));
        assertEquals("Live TV", provider.createAccessibilityNodeInfo(1).getText().toString());

        delegate.removeTab(1);
        assertNull(provider.createAccessibilityNodeInfo(1));
        // Removing one tab leaves the other tabs' nodes in place.
        assertEquals("Home", provider.createAccessibilityNodeInfo(0).getText().toString());
    }

    @Test
    public void focusedTabIsFoundAndYacRowIsVisibleOnlyWhileShown() {
        delegate.updateTabInfo(0, "Home", new Rect(0, 0, 40, 40));
        delegate.updateTabInfo(1, "Live", new Rect(100, 0, 140, 40));
        // Before any requestFocus no tab reports input focus, so findFocus gives null.
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        delegate.requestFocus(1);
        AccessibilityNodeInfo focused = provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
        assertEquals("Live", focused.getText().toString());
        assertTrue(focused.isFocused());
        assertFalse(provider.createAccessibilityNodeInfo(0).isFocused());

        MutableState<Float> alpha = SnapshotStateKt.mutableStateOf(0f, SnapshotStateKt.structuralEqualityPolicy());
        delegate.updateYacRow(alpha, new Rect(0, 60, 400, 160));
        assertFalse(provider.createAccessibilityNodeInfo(YAC_ROW_ID).isVisibleToUser());
        // Only the state's value changes, with no new updateYacRow call, so the node must read the
        // alpha each time it is created: 0 hides it, 1 shows it.
        alpha.setValue(1f);
        assertTrue(provider.createAccessibilityNodeInfo(YAC_ROW_ID).isVisibleToUser());
    }
}
