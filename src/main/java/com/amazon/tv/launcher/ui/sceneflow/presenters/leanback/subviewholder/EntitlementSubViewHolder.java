/*
 * Turns an item's entitlement status, delivered asynchronously by IEntitlementViewDataExtractor,
 * into badge text, a text color and an optional check-mark drawable for the TextSubViewHolder
 * callback. It also records the status on the holder's EntitlementTextView. Badge strings and
 * colors are cached in static fields shared by all instances and loaded on first use. null and
 * Integer.MIN_VALUE mark a value as not yet loaded, and cleanup puts those markers back so the
 * next callback re-reads the resources.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.view.EntitlementTextView;
import com.amazon.tv.launcher.ui.viewdataextractor.IEntitlementViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.util.ObjectCallback;

/**
 * A {@link TextSubViewHolder} for entitlement badges.
 */
public class EntitlementSubViewHolder extends TextSubViewHolder {
    /**
     * Integer.MIN_VALUE means the color has not yet been read from resources.
     */
    private static int sEntitledTextColor = Integer.MIN_VALUE;
    private static String sEntitledBadgeText;
    private static int sNonEntitledTextColor = Integer.MIN_VALUE;
    private static String sNonEntitledBadgeText;

    private final IEntitlementViewDataExtractor mEntitlementViewDataExtractor;
    private final Context mContext;
    public EntitlementSubViewHolder(final Presenter.ViewHolder viewHolder,
                                    int viewId,
                                    IEntitlementViewDataExtractor entitlementViewDataExtractor) {
        super(viewHolder, viewId);
        mEntitlementViewDataExtractor = entitlementViewDataExtractor;
        mContext = viewHolder.view.getContext();
    }

    /**
     * Reset static cached texts and colors.
     */
    protected static void cleanup() {
        sEntitledBadgeText = null;
        sEntitledTextColor = Integer.MIN_VALUE;

        sNonEntitledBadgeText = null;
        sNonEntitledTextColor = Integer.MIN_VALUE;
    }

    @Override
    protected void fetchText(
            final Object data,
            final Resources res,
            final ITextCallback callback) {
        mEntitlementViewDataExtractor.getEntitlementBadgeText(mContext, data,
                new ObjectCallback<IEntitlementViewDataExtractor.EntitlementResponse> () {
            @Override
            public void onCallback(IEntitlementViewDataExtractor.EntitlementResponse responseText) {
                // These defaults survive only in the default branch, which ends with empty text
                // and no drawable.
                String text = "";
                int color = 0;
                Drawable leftCompoundDrawable = null;
                // The view behind viewId must be an EntitlementTextView, or this cast throws on
                // every callback.
                EntitlementTextView entitlementTextView = (EntitlementTextView) getTextView();
                switch (responseText) {
                    case ENTITLED:
                        if (sEntitledBadgeText == null) {
                            sEntitledBadgeText = mContext.getString(R.string.setting_privacy_amazon_music_entitled_badge_text);
                        }
                        text = sEntitledBadgeText;
                        if (sEntitledTextColor == Integer.MIN_VALUE) {
                            sEntitledTextColor = mContext.getResources().getColor(R.color.entitled_badge_text);
                        }
                        color = sEntitledTextColor;
                        // The drawable is fetched on each callback rather than cached. mutate()
                        // keeps the alpha change from affecting other drawables that share its
                        // state, and 255 makes it fully opaque.
                        leftCompoundDrawable = mContext.getResources().getDrawable(R.drawable.ic_svg_check_mark);
                        leftCompoundDrawable.mutate().setAlpha(255);
                        entitlementTextView.setEntitlementStatus(IEntitlementViewDataExtractor.EntitlementResponse.ENTITLED);
                        break;
                    case NON_ENTITLED:
                        if (sNonEntitledBadgeText == null) {
                            sNonEntitledBadgeText = mContext.getString(R.string.setting_privacy_amazon_music_non_entitled_badge_text);
                        }
                        text = sNonEntitledBadgeText;
                        if (sNonEntitledTextColor == Integer.MIN_VALUE) {
                            sNonEntitledTextColor = mContext.getResources().getColor(R.color.non_entitled_badge_text);
                        }
                        color = sNonEntitledTextColor;
                        entitlementTextView.setEntitlementStatus(IEntitlementViewDataExtractor.EntitlementResponse.NON_ENTITLED);
                        break;
                    // For UNDEFINED or any other status, the badge shows no text, uses the
                    // non-entitled color and has no icon.
                    default:
                        if (sNonEntitledTextColor == Integer.MIN_VALUE) {
                            sNonEntitledTextColor = mContext.getResources().getColor(R.color.non_entitled_badge_text);
                        }
                        color = sNonEntitledTextColor;
                        entitlementTextView.setEntitlementStatus(IEntitlementViewDataExtractor.EntitlementResponse.UNDEFINED);
                }
                // All three setters run in every branch, so a null drawable clears the icon left
                // by a previous item.
                callback.setText(text);
                callback.setColor(color);
                callback.setLeftCompoundDrawable(leftCompoundDrawable);

            }
        });
    }
}
