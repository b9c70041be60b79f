/*
 * Shows mini details for an item by switching among content layouts described by LayoutSpec
 * objects. attachLayout finds the Layout for a spec or inflates a new one, which caches its child
 * and description views by id and wires its focusable views to the listener. setActiveLayout then
 * hides every other layout and shows that one. Every view getter and setter below acts on the
 * active layout only, so it returns null or does nothing until a layout is active. Buttons are the
 * ids in a spec's first child group, and the button setters reach only those.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.carousel.minidetails.IMiniDetailsListener;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.minidetails.IMiniDetailsView;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Mini details view whose content layout is chosen per item: each {@link LayoutSpec} names a layout
 * and its child views in groups (the first group holds the action buttons), the views that take
 * focus and the description view. A layout is inflated once and kept; only the active one shows.
 */
public class DynamicMiniDetailsView extends FrameLayoutLTR implements IMiniDetailsView {

    /** What a mini details layout holds. */
    public static class LayoutSpec {
        final int mLayoutId;
        /**
         * Groups of child ids; group 0 is read as the button ids by isButton, and all groups are
         * looked up and cached when the layout is inflated.
         */
        final int[][] mChildIds;
        final int[] mFocusableIds;
        final int mDescriptionId;

        public LayoutSpec(int layoutId, int[][] childIds, int[] focusableIds, int descriptionId) {
            mLayoutId = layoutId;
            mChildIds = childIds;
            mFocusableIds = focusableIds;
            mDescriptionId = descriptionId;
        }

        boolean isButton(int id) {
            // A spec with no groups has no buttons; otherwise group 0 is scanned, e.g. ids {7, 9}
            // make isButton(9) true and isButton(8) false.
            if (mChildIds.length > 0) {
                for (int buttonId : mChildIds[0]) {
                    if (buttonId == id) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** An inflated layout of a spec. */
    public class Layout {
        final LayoutSpec mSpec;
        final View mRoot;
        final SparseArray<View> mViews = new SparseArray<>();

        Layout(LayoutSpec spec) {
            mSpec = spec;
            // Inflated with this view as parent for layout params but not attached; attachLayout
            // adds the root later, and only when the container permits.
            mRoot = LayoutInflater.from(getContext()).inflate(spec.mLayoutId, DynamicMiniDetailsView.this, false);
            for (int[] group : spec.mChildIds) {
                for (int id : group) {
                    // findViewById may return null here; getView then falls back to searching the
                    // root again.
                    mViews.put(id, mRoot.findViewById(id));
                }
            }
            // The description view is cached as well, so hideChildren in setActiveLayout hides it
            // along with the groups.
            mViews.put(spec.mDescriptionId, mRoot.findViewById(spec.mDescriptionId));
            for (int id : spec.mFocusableIds) {
                final View view = mRoot.findViewById(id);
                if (view != null) {
                    view.setFocusable(true);
                    // Clicks and focus gains are reported with the spec's id; ids not found in the
                    // layout get no listeners.
                    view.setOnClickListener(v -> notifyClick(id, v));
                    view.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            notifyFocus(id, v);
                        }
                        // Runs on both gain and loss, so focus arriving sets alpha 1 and focus
                        // leaving restores the no-focus alpha, when one is set for the id.
                        applyNoFocusAlpha(id, v);
                    });
                }
            }
        }

        public boolean isAttached() {
            // Checks the actual parent rather than a flag, so a root removed from this view counts
            // as detached.
            return mRoot.getParent() == DynamicMiniDetailsView.this;
        }
    }

    private final List<Layout> mLayouts = new ArrayList<>();
    /**
     * Per-id alpha shown while unfocused; keyed by id rather than by Layout, it carries over when
     * the active layout changes.
     */
    private final SparseArray<Float> mNoFocusAlpha = new SparseArray<>();
    private Layout mActiveLayout;
    private IMiniDetailsProvider<DynamicMiniDetailsView> mProvider;
    private IMiniDetailsListener mListener;
    private String mStyle;

    public DynamicMiniDetailsView(Context context) {
        super(context);
    }

    public DynamicMiniDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMiniDetailsProvider(IMiniDetailsProvider<DynamicMiniDetailsView> provider) {
        mProvider = provider;
    }

    public IMiniDetailsProvider<DynamicMiniDetailsView> getMiniDetailsProvider() {
        return mProvider;
    }

    public void setMiniDetailsListener(IMiniDetailsListener listener) {
        mListener = listener;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public String getStyle() {
        return mStyle;
    }

    /** Inflates the spec's layout if needed and attaches it, when the container allows it. */
    public Layout attachLayout(LayoutSpec spec) {
        Layout layout = null;
        // Specs are matched by reference, so a different spec instance with the same content
        // inflates a second layout.
        for (Layout l : mLayouts) {
            if (l.mSpec == spec) {
                layout = l;
            }
        }
        if (layout == null) {
            layout = new Layout(spec);
            mLayouts.add(layout);
        }
        // A new root is added hidden so it stays out of sight until setActiveLayout shows it; when
        // the container forbids attaching, the layout is still created and returned but stays
        // detached.
        if (!layout.isAttached() && canAttachChildren()) {
            layout.mRoot.setVisibility(View.GONE);
            addView(layout.mRoot);
        }
        return layout;
    }

    private boolean canAttachChildren() {
        final ViewGroup parent = (ViewGroup) getParent();
        // Any parent that is not a MiniDetailsContainer, including no parent, allows attaching.
        return !(parent instanceof MiniDetailsContainer) || ((MiniDetailsContainer) parent).canAttachChildren();
    }

    /**
     * Makes the spec's layout the one shown; with hideChildren every child view of the spec starts
     * hidden, and the provider shows the ones it fills.
     */
    public Layout setActiveLayout(LayoutSpec spec, boolean hideChildren) {
        final Layout layout = attachLayout(spec);
        for (Layout l : mLayouts) {
            if (l != layout) {
                l.mRoot.setVisibility(View.GONE);
            }
        }
        if (hideChildren) {
            // Hides every cached view, buttons and description included; null entries for ids
            // missing from the layout are ignored by setViewVisibility.
            for (int i = 0; i < layout.mViews.size(); i++) {
                setViewVisibility(layout.mViews.valueAt(i), false);
            }
        }
        layout.mRoot.setVisibility(View.VISIBLE);
        mActiveLayout = layout;
        return layout;
    }

    /** Returns the active layout's view with the given id, or null. */
    public View getView(int id) {
        if (mActiveLayout == null) {
            return null;
        }
        final View view = mActiveLayout.mViews.get(id);
        // Ids that no group lists are still found by searching the active root.
        return view != null ? view : mActiveLayout.mRoot.findViewById(id);
    }

    public View getDescriptionView() {
        return mActiveLayout == null ? null : getView(mActiveLayout.mSpec.mDescriptionId);
    }

    public void setViewVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean getViewIsVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Sets the text and shows the view, or hides it when the text is empty. */
    public void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            // Null and empty text both hide the view, e.g. "" hides it while "a" shows it.
            setViewVisibility(view, text != null && text.length() > 0);
        }
    }

    public void setButtonIsVisible(int buttonId, boolean visible) {
        setViewVisibility(getButton(buttonId), visible);
    }

    public void setButtonText(int buttonId, CharSequence text) {
        final View button = getButton(buttonId);
        if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
    }

    public void setButtonIsFocusable(int buttonId, boolean focusable) {
        final View button = getButton(buttonId);
        if (button != null) {
            button.setFocusable(focusable);
        }
    }

    /** The button shows this alpha whenever it does not hold the focus. */
    public void setButtonNoFocusAlpha(int buttonId, float alpha) {
        mNoFocusAlpha.put(buttonId, alpha);
        final View button = getButton(buttonId);
        if (button != null) {
            applyNoFocusAlpha(buttonId, button);
        }
    }

    private void applyNoFocusAlpha(int id, View view) {
        final Float alpha = mNoFocusAlpha.get(id);
        if (alpha != null) {
            // hasFocus is also true while a child of the view holds the focus.
            view.setAlpha(view.hasFocus() ? 1.0f : alpha);
        }
    }

    private View getButton(int buttonId) {
        // Ids outside the active spec's first group give null, so the button setters ignore them.
        return mActiveLayout != null && mActiveLayout.mSpec.isButton(buttonId) ? getView(buttonId) : null;
    }

    public void setEllipsizedText(View view, CharSequence text) {
        setEllipsizedText(view, text, null);
    }

    /** Sets a description text; its read dialog shows the generator's text, or the whole text. */
    public void setEllipsizedText(View view, CharSequence text, MiniDescriptionTextView.ReadMoreTextGenerator generator) {
        if (view instanceof MiniDescriptionTextView) {
            ((MiniDescriptionTextView) view).setReadMoreTextGenerator(generator);
        }
        if (view instanceof EllipsizedTextView) {
            ((EllipsizedTextView) view).setReadMoreText(generator == null ? text : null);
        }
        if (view instanceof TextView) {
            setText((TextView) view, text);
        }
    }

    public void setForceEllipsized(boolean force) {
        final View view = getDescriptionView();
        if (view instanceof EllipsizedTextView) {
            ((EllipsizedTextView) view).setForceEllipsized(force);
        }
    }

    private void notifyClick(int id, View view) {
        if (mListener != null) {
            mListener.onMiniDetailsButtonClick(id, view);
        }
    }

    private void notifyFocus(int id, View view) {
        if (mListener != null) {
            mListener.onMiniDetailsFocusChange(id, view);
        }
    }

    @Override
    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event, IMiniDetailsListener listener) {
        final View focused = findFocus();
        // Only a center or enter press on a focused view that has an id counts as a click; other
        // keys, and no focus or a focused view without an id, return false.
        if (focused == null || focused.getId() == View.NO_ID
                || (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // Reports through the listener passed in, not the one set by setMiniDetailsListener.
        listener.onMiniDetailsButtonClick(focused.getId(), focused);
        return true;
    }

    @Override
    public void onConfigured() {
        // Every setter above applies at once; nothing is left to finish.
    }
}
