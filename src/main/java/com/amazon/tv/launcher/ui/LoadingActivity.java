/*
 * Shows a loading screen whose text appears only when loading takes a while: onCreate sets the
 * text and hides it, onStart schedules a fade-in after a delay, and subclasses call
 * hideLoadingText to cancel it for good.
 */
package com.amazon.tv.launcher.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.R;
import com.amazon.tv.view.ShimmerTextView;

public abstract class LoadingActivity extends ActivityBase
{

    private static final String TAG = LoadingActivity.class.getSimpleName();

    private static final long MS_DELAY_BEFORE_SHOWING_LOADING_TEXT = 2000;

    private static final long LOADING_TEXT_ANIMATION_DURATION_MS = 500;

    private ShimmerTextView mLoadingText;

    private boolean mShowLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_screen);

        mLoadingText = (ShimmerTextView) findViewById(R.id.loading_text);

        mShowLoadingText = true;
        final SpannableString loadingText =
                new SpannableString(getResources().getString(R.string.loading_without_title));
        mLoadingText.setText(loadingText, TextView.BufferType.SPANNABLE);
        mLoadingText.setVisibility(View.GONE);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Each start posts a fresh delayed fade-in on a Handler for the current thread, and
        // nothing removes it, so fadeInLoadingText checks its own state when it runs.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                fadeInLoadingText();
            }
        }, MS_DELAY_BEFORE_SHOWING_LOADING_TEXT);
    }

    protected void hideLoadingText()
    {
        mShowLoadingText = false;
        mLoadingText.setVisibility(View.GONE);
    }

    private void fadeInLoadingText()
    {
        // The text fades in only if hideLoadingText was not called and the activity is not
        // finishing; alpha goes from 0 to 1 over 500 ms.
        if (!isFinishing() && mShowLoadingText)
        {
            mLoadingText.setVisibility(View.VISIBLE);
            mLoadingText.setAlpha(0);
            mLoadingText.animate().alpha(1).setDuration(LOADING_TEXT_ANIMATION_DURATION_MS);
        }
    }
}
