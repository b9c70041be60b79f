/*
 * Wraps an optional existing accessibility delegate so a view keeps its earlier accessibility
 * behavior and also gains extra string attributes. Each overridden callback forwards to the
 * wrapped delegate when one is set, and otherwise to the platform default. The fluent with*
 * methods only record values in a Bundle. Those values reach accessibility services when
 * onInitializeAccessibilityNodeInfo builds the describedBy entry from stored resource ids and
 * copies the Bundle into the node's extras. Event sending is skipped entirely while accessibility
 * is off.
 */
package com.amazon.accessibility;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.amazon.accessibility.utils.AccessibilityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Fluent wrapper for a AccessibilityDelegate instance, with attributes and description support.
 */
public class AmazonAccessibilityDelegate extends View.AccessibilityDelegate {

    /**
     * Receives every forwarded callback. Null means the superclass default handling is used.
     * setOriginalDelegate replaces it.
     */
    private View.AccessibilityDelegate mOriginalDelegate;

    /**
     * Resource ids that are turned into the describedBy string at node-info time. Null means no
     * describedBy entry is written. An empty array is distinct from null and still writes the key.
     */
    private int[] mDescribedByIds = null;

    /**
     * Attributes copied into the extras of every node. Values persist across calls until they are
     * overwritten or removed.
     */
    private final Bundle mBundle = new Bundle();

    public AmazonAccessibilityDelegate() {
        this(null);
    }

    public AmazonAccessibilityDelegate(final View.AccessibilityDelegate originalDelegate) {
        mOriginalDelegate = originalDelegate;
    }

    /**
     * Stores the hint under a fixed key, and a later call overwrites it. Returning this allows
     * chaining, e.g. new
     * AmazonAccessibilityDelegate().withHintForRemote(h).withOrientationText(t).
     */
    public final AmazonAccessibilityDelegate withHintForRemote(final String hint) {
        mBundle.putString("com.amazon.accessibility.usageHint.remote",
                hint);
        return this;
    }

    public final AmazonAccessibilityDelegate withOrientationText(final String orientationText) {
        mBundle.putString("com.amazon.accessibility.orientationText",
                orientationText);
        return this;
    }

    public final AmazonAccessibilityDelegate withContainerDescription(final String containerDescription) {
        mBundle.putString("com.amazon.accessibility.containerDescription",
                containerDescription);
        return this;
    }

    /**
     * The array is cloned, so later changes to the caller's array do not alter the names built.
     * Passing null must also remove the key here, because onInitializeAccessibilityNodeInfo only
     * ever writes describedBy and never removes it.
     */
    public final AmazonAccessibilityDelegate withDescribedBy(final int... describedByIds) {
        if (describedByIds == null) {
            mDescribedByIds = null;
            mBundle.remove("com.amazon.accessibility.describedBy");
        } else {
            mDescribedByIds = describedByIds.clone();
        }

        return this;
    }

    //Allows for getting access to bundle string
    public final String getBundleString(String key) {
        return mBundle.getString(key);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final View host,
            final AccessibilityEvent event) {
        if (mOriginalDelegate != null) {
            return mOriginalDelegate.dispatchPopulateAccessibilityEvent(host, event);
        }

        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(final View host) {
        if (mOriginalDelegate != null) {
            return mOriginalDelegate.getAccessibilityNodeProvider(host);
        }

        return super.getAccessibilityNodeProvider(host);
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
        if (mOriginalDelegate != null) {
            mOriginalDelegate.onInitializeAccessibilityEvent(host, event);
        } else {
            super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
        // The wrapped or default delegate fills the node first, so the extras and enabled flag set
        // below are applied on top of its result.
        if (mOriginalDelegate != null) {
            mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, info);
        } else {
            super.onInitializeAccessibilityNodeInfo(host, info);
        }

        final Context context = host.getContext();

        if (null != context) {
            final Resources resources = context.getResources();

            // describedBy is rebuilt on every call. After the ids are reset to null, the string
            // written earlier has been removed from the bundle.
            if (null != resources && mDescribedByIds != null) {
                final List<String> describedBy =
                        new ArrayList<String>(mDescribedByIds.length);

                for (final int id : mDescribedByIds) {
                    // The resource name is prefixed with the package name.
                    describedBy.add(resources.getResourceName(id));
                }

                // Names are joined with single spaces. For example, ids for a title and a subtitle
                // give "pkg:id/title pkg:id/subtitle". An id with no matching resource makes
                // getResourceName throw Resources.NotFoundException out of this callback.
                mBundle.putString("com.amazon.accessibility.describedBy",
                        StringUtils.join(describedBy, " "));
            }
        }

        // Copies every stored attribute into the node's extras, including a describedBy value
        // written by this call or an earlier one.
        info.getExtras().putAll(mBundle);
        // Set last, so the host's current enabled state overrides anything the wrapped delegate
        // put on the node.
        info.setEnabled(host.isEnabled());
    }

    @Override
    public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
        if (mOriginalDelegate != null) {
            mOriginalDelegate.onPopulateAccessibilityEvent(host, event);
        } else {
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child,
            final AccessibilityEvent event) {
        if (mOriginalDelegate != null) {
            return mOriginalDelegate.onRequestSendAccessibilityEvent(host, child, event);
        }

        return super.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action,
            final Bundle args) {
        if (mOriginalDelegate != null) {
            return mOriginalDelegate.performAccessibilityAction(host, action, args);
        }

        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(final View host, final int eventType) {
        // When the system reports accessibility off, the event is dropped before either delegate
        // sees it. The unchecked variant below applies the same gate.
        if (!AccessibilityUtils.isAccessibilityEnabled(host.getContext())) {
            return;
        }
        if (mOriginalDelegate != null) {
            mOriginalDelegate.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
        if (!AccessibilityUtils.isAccessibilityEnabled(host.getContext())) {
            return;
        }
        if (mOriginalDelegate != null) {
            mOriginalDelegate.sendAccessibilityEventUnchecked(host, event);
        } else {
            super.sendAccessibilityEventUnchecked(host, event);
        }
    }

    /**
     * Called by AccessibilityUtils.setAmazonAccessibilityDelegate with the view's previous
     * delegate. If this delegate became its own original, every forwarding call would recurse into
     * itself.
     */
    public final void setOriginalDelegate(final View.AccessibilityDelegate original) {
        mOriginalDelegate = original;
    }
}
