/*
 * Shows text supplied by a subclass in one TextView, and hides the view whenever that text is
 * empty. bind clears a flag, makes a new callback the bound one and passes it to fetchText.
 * Callback methods act only while their callback is still the bound one, so a callback kept from
 * an earlier bind, or used after unbind, changes nothing. If fetchText did not call setText before
 * returning, bind sets empty text, which hides the view.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.leanback.widget.Presenter;

public abstract class TextSubViewHolder extends SubViewHolder {

    /**
     * Looked up once in the constructor; setText checks it for null because findViewById returns
     * null when the id is absent from the view.
     */
    private final TextView mTextView;
    /**
     * Set by setText, so bind can tell whether fetchText produced text before it returned.
     */
    private boolean mSetTextCalled;
    /**
     * Identity token: each TextCallback compares itself with this field and acts only while the
     * two match.
     */
    private ITextCallback mBoundCallback;

    public TextSubViewHolder(Presenter.ViewHolder viewHolder, int textViewId) {
        super();
        mTextView = (TextView) viewHolder.view.findViewById(textViewId);
    }

    @Override
    public void bind(Object data) {
        mSetTextCalled = false;
        // A new instance on every bind makes callbacks handed out by earlier binds fail their
        // identity check.
        mBoundCallback = new TextCallback();
        fetchText(data, mTextView.getResources(), mBoundCallback);

        // Show empty text if no text was set
        if (!mSetTextCalled) {
            // Empty text also sets the view to GONE; a callback that delivers text later will make
            // it visible again.
            setText("");
        }
    }

    protected abstract void fetchText(Object data, Resources resources, ITextCallback callback);

    protected TextView getTextView() {
        return mTextView;
    }

    /**
     * Sets the flag even when the view is missing. For example, "" gives GONE and "Title" gives
     * VISIBLE, and the text is only assigned when it differs from the current text.
     */
    protected void setText(String text) {
        mSetTextCalled = true;
        if (mTextView != null) {
            // Only show the text if it is available
            mTextView.setVisibility( (TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE) );
            // Only set text if not equal to existing text
            if ( !TextUtils.equals( mTextView.getText(), text ) ) {
                mTextView.setText( text );
            }
        }
    }

    @Override
    public void unbind() {
        // Clearing the token makes every outstanding TextCallback fail its check, so results that
        // arrive after unbind are dropped.
        mBoundCallback = null;
    }

    public interface ITextCallback {
        void setColor(int color);
        void setText(String text);
        void setLeftCompoundDrawable(Drawable drawable);
    }

    /**
     * Inner (non-static) class so it can compare against the outer mBoundCallback and reach the
     * outer TextView.
     */
    class TextCallback implements ITextCallback {

        @Override
        public void setColor(int color) {
            if (this == mBoundCallback) {
                mTextView.setTextColor(color);
            }
        }

        @Override
        public void setText(String text) {
            if (this == mBoundCallback) {
                TextSubViewHolder.this.setText(text);
            }
        }

        @Override
        public void setLeftCompoundDrawable(Drawable drawable) {
            if (this == mBoundCallback) {
                mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }
}
