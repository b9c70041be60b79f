/*
 * Presents serial-browse shortcut items as focusable text views whose text, accessibility
 * description and minimum width follow the selected state. The presenter creates one
 * ShortcutItemView per holder using the background drawable given at construction. It binds an
 * item into that view and clears it on unbind. The view recomputes its text whenever its item or
 * its selection changes.
 */
package com.amazon.tv.launcher.ui.leanback.presenters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.SerialBrowseShortcutItem;
import com.amazon.tv.leanback.widget.Presenter;

public class SerialBrowseShortcutItemPresenter extends Presenter {

    private final int mDrawableId;

    private static class ShortcutItemView extends TextView {

        private SerialBrowseShortcutItem mItem;

        public ShortcutItemView(Context context, int backgroundDrawableId) {
            super(context);

            // Apply style on view.
            setBackground(this.getResources().getDrawable(backgroundDrawableId));
            setMinWidth(100);
            setGravity(Gravity.CENTER);
            setPadding(20, 0, 20, 0);
        }

        private void updateContentDescription() {
            String contentDescription = "";
            // An unselected view gets an empty content description, so only the selected shortcut
            // is announced.
            if (isSelected()) {
                contentDescription =
                        mItem.getText(getContext().getResources(), isSelected());
            }

            setContentDescription(contentDescription);
        }

        /**
         * A selected view grows its minimum width from 100 to 200 pixels.
         */
        private void updateSize(boolean hasFocus) {
            int minWidth = 100;
            if (hasFocus) {
                minWidth = 200;
            }
            setMinWidth(minWidth);
        }

        private void updateText() {
            // A null item, set on unbind, clears the text. The early return also skips
            // updateContentDescription, which reads mItem when the view is selected.
            if (mItem == null) {
                setText(null);
                return;
            }

            setText(mItem.getText(getContext().getResources(), isSelected()));

            // Update content descriptor
            updateContentDescription();
        }

        public void setItem(SerialBrowseShortcutItem item) {
            mItem = item;
            updateText();
        }

        /**
         * getText takes the selected flag, so the text and the width are both refreshed whenever
         * the selection changes.
         */
        @Override
        public void setSelected(boolean isSelected) {
            super.setSelected(isSelected);
            updateText();
            updateSize(isSelected);
        }
    }

    /**
     * The drawable id is stored once and applied to every view this presenter creates.
     */
    public SerialBrowseShortcutItemPresenter(int backgroundDrawableId) {
        mDrawableId = backgroundDrawableId;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast relies on the holder having been built by onCreateViewHolder.
        ShortcutItemView view = (ShortcutItemView) viewHolder.view;
        view.setItem((SerialBrowseShortcutItem) item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ShortcutItemView view = new ShortcutItemView(parent.getContext(), mDrawableId);
        view.setFocusable(true);
        view.setTextAppearance(parent.getContext(), 2131886296);
        return new ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ShortcutItemView) viewHolder.view).setItem(null);
    }
}
