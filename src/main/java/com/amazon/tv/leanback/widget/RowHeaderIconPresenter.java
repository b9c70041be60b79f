/*
 * Binds a row's header item to a header label that can show text and a left-hand icon.
 * onCreateViewHolder inflates the layout and wraps it in a ViewHolder that caches the label.
 * onBindViewHolder resets the select level, fills in or clears the text and icon, and sets the
 * header's top margin: zero when nothing is shown, or the themed rowHeaderMarginTop otherwise.
 */
package com.amazon.tv.leanback.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.leanback.R;

import org.apache.commons.lang3.StringUtils;

/**
 * A RowHeaderIconPresenter renders row headers with an icon.
 */
public class RowHeaderIconPresenter extends RowHeaderPresenter {

    /**
     * Caches the label, sets the inherited unselected alpha to 1.0, and records the label's
     * starting text colour.
     */
    public static class ViewHolder extends RowHeaderPresenter.ViewHolder {
        TextView mHeaderText;

        public ViewHolder(View view) {
            super(view);
            mHeaderText = (TextView) view.findViewById(R.id.header_label);
            mUnselectAlpha = 1.0F;
            mOriginalTextColor = mHeaderText.getCurrentTextColor();
        }

        public Drawable getHeaderIcon() {
            // getCompoundDrawables returns left, top, right and bottom, so index 0 is the left
            // icon, or null if there is none.
            return mHeaderText.getCompoundDrawables()[0];
        }

        public TextView getHeaderText() {
            return mHeaderText;
        }
    }

    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.lb_row_icon_header, parent, false);
    }

    /**
     * Updates the text and icon in the row header for a particular row within the data set.
     * Also updates the top margin above the header depending on whether it shows anything.
     */
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        RowHeaderIconPresenter.ViewHolder vh = (RowHeaderIconPresenter.ViewHolder) viewHolder;
        // A null item yields no header item; any other item is cast to Row.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        boolean hasHeader = false;
        setSelectLevel(vh, 0.0F);
        if (headerItem == null)
        {
            vh.mHeaderText.setText(null);
            // The drawables are cleared only when an icon is present, which avoids a needless
            // setCompoundDrawables call on a label that is already bare.
            if (vh.mHeaderText.getCompoundDrawables()[0] != null) {
                vh.mHeaderText.setCompoundDrawables(null, null, null, null);
            }
            // If isNullItemVisibilityGone is false, the view keeps whatever visibility it had
            // before.
            if (isNullItemVisibilityGone()) {
                vh.view.setVisibility(View.GONE);
            }
        }
        else
        {
            vh.view.setVisibility(View.VISIBLE);
            // isNotEmpty is false for both null and "", so only a real name counts as a header.
            if (StringUtils.isNotEmpty(headerItem.getName()))
            {
                hasHeader = true;
            }

            //Only IconHeaderItem supplies an icon
            if (headerItem instanceof IconHeaderItem) {

                IconHeaderItem iconHeaderItem = (IconHeaderItem)headerItem;
                Drawable icon = iconHeaderItem.getIconDrawable(vh.view.getContext());

                // The check compares references, so hasHeader is set here only when the drawable
                // differs from the one already shown. setCompoundDrawables does not set bounds, so
                // the icon must already have them.
                if (vh.mHeaderText.getCompoundDrawables()[0] != icon)
                {
                    hasHeader = true;
                    vh.mHeaderText.setCompoundDrawables(icon, null, null, null);
                }
            } else if (vh.mHeaderText.getCompoundDrawables()[0] != null) {
                vh.mHeaderText.setCompoundDrawables(null, null, null, null);
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vh.view.getLayoutParams();
            // With neither name nor new icon, the top margin drops to 0 so the empty header takes
            // no space.
            if (!hasHeader)
            {
                vh.mHeaderText.setText(null);
                lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
            }
            else
            {
                vh.mHeaderText.setText(headerItem.getName());
                // The theme attribute falls back to 0 when unset, and the TypedArray is recycled
                // once it has been read.
                TypedArray styledAttributes = viewHolder.view.getContext().obtainStyledAttributes(new int[]{R.attr.rowHeaderMarginTop});
                lp.setMargins(lp.leftMargin, styledAttributes.getDimensionPixelSize(0, 0), lp.rightMargin, lp.bottomMargin);
                styledAttributes.recycle();
            }
            // Setting the params again applies the changed margin.
            vh.view.setLayoutParams(lp);
        }
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RowHeaderIconPresenter.ViewHolder(createView(parent));
    }

    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((RowHeaderIconPresenter.ViewHolder) viewHolder).mHeaderText.setText(null);
    }
}
