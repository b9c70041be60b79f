package com.amazon.tv.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.tv.uilibrary.R;

/**
 * Text view that tells a listener when its text stops or starts fitting (ellipsizing), and on a
 * click opens a read dialog with the whole text (or the read-more text, when one is set).
 * A forced view counts as ellipsized even when its text fits.
 */
public class EllipsizedTextView extends FontableTextView implements View.OnClickListener {

    /** Told when the view's ellipsized state changes. */
    public interface OnEllipsizingChangedListener {
        void onEllipsizingChanged(boolean ellipsized);
    }

    /** Told when the read dialog is shown. */
    public interface OnReadMoreDialogShown {
        void onReadMoreDialogShown();
    }

    private OnEllipsizingChangedListener mEllipsizingListener;
    private OnReadMoreDialogShown mReadMoreDialogListener;
    private CharSequence mReadMoreText;
    private CharSequence mReadMoreTitle;
    private boolean mForceEllipsized;
    private boolean mEllipsized;

    public EllipsizedTextView(Context context) {
        this(context, null);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EllipsizedTextView);
        a.recycle();
        setOnClickListener(this);
    }

    public void setOnEllipsizingChangedListener(OnEllipsizingChangedListener listener) {
        mEllipsizingListener = listener;
    }

    public void setOnReadMoreDialogClicked(OnReadMoreDialogShown listener) {
        mReadMoreDialogListener = listener;
    }

    public void setReadMoreText(CharSequence text) {
        mReadMoreText = text;
    }

    public void setReadMoreTitle(CharSequence title) {
        mReadMoreTitle = title;
    }

    public void setForceEllipsized(boolean force) {
        mForceEllipsized = force;
        updateEllipsized();
    }

    public boolean isEllipsized() {
        return mEllipsized;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateEllipsized();
    }

    private void updateEllipsized() {
        final boolean ellipsized = mForceEllipsized || textIsCut();
        if (ellipsized != mEllipsized) {
            mEllipsized = ellipsized;
            if (mEllipsizingListener != null) {
                mEllipsizingListener.onEllipsizingChanged(ellipsized);
            }
        }
    }

    private boolean textIsCut() {
        final Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        final int lines = layout.getLineCount();
        if (lines == 0) {
            return false;
        }
        if (lines > getMaxLines() || layout.getEllipsisCount(lines - 1) > 0) {
            return true;
        }
        return layout.getLineEnd(lines - 1) < getText().length();
    }

    @Override
    public void onClick(View v) {
        if (mEllipsized) {
            showReadDialog();
        }
    }

    /** Opens the read dialog with the read-more text, or the view's own text when none is set. */
    public void showReadDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(mReadMoreTitle)
                .setMessage(mReadMoreText != null ? mReadMoreText : getText())
                .show();
        if (mReadMoreDialogListener != null) {
            mReadMoreDialogListener.onReadMoreDialogShown();
        }
    }
}
