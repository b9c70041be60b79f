/*
 * Shows an off-device subscription offer. It reads a benefit type from the launch Uri and asks a
 * controller, created on each resume, to fetch the offer in the background. It then replaces a
 * delayed loading message with the offer image and one button, or with an error dialog. The
 * controller reports back through updateView or errorLoading, and mDataLoadComplete is the shared
 * flag that stops the late loading fade once either callback has run. Each onStop marks the
 * current controller finished so its pending callbacks are dropped.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.keyboardlibrary.R;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Activity to display off device subscription model details.
 */
public class OffDeviceSubscriptionActivity extends Activity implements OffDeviceSubscriptionController.View {
    private static final String TAG = OffDeviceSubscriptionActivity.class.getSimpleName();
    private String mBenefitType;
    private String mPageRefMarker;
    private OffDeviceSubscriptionController.ViewModel mViewModel; // Non-null once loaded data has been displayed
    private boolean mDataLoadComplete;

    private OffDeviceSubscriptionController.OffDeviceSubscriptionControllerFactory mControllerFactory;
    private OffDeviceSubscriptionController mController;

    private View mLoadingText;
    private ImageView mImageView;
    private TextView mButton;

    /**
     * The offer button does nothing but close the activity.
     */
    private final View.OnClickListener mButtonClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Runs from the delayed runnable posted in onResume. The checks keep the message hidden once
     * the activity is closing or once data or an error has already arrived. The view starts fully
     * transparent and reaches full opacity over 500 ms.
     */
    private void fadeInLoadingText() {
        if (!isFinishing() && !mDataLoadComplete) {
            // Fade in loading text
            mLoadingText.setVisibility(View.VISIBLE);
            mLoadingText.setAlpha(0f);
            mLoadingText.animate().alpha(1.0f).setDuration(500);
        }
    }

    @Override
    public void errorLoading() {
        // Set first so a loading fade that is still pending will not show the message behind the
        // dialog.
        mDataLoadComplete = true;
        mLoadingText.setVisibility(View.GONE);
        Log.e(TAG, "Showing error fallback dialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131821259);
        builder.setMessage(2131821258);

        // The dialog's one button closes the activity along with the dialog.
        builder.setNegativeButton(2131821257, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OffDeviceSubscriptionActivity.this.finish();
            }
        });

        builder.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate and fills mControllerFactory through
        // setControllerFactory, so the factory is ready before onResume needs it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(2131623973);

        mLoadingText = findViewById(R.id.loading_text);
        mImageView = (ImageView) findViewById(com.amazon.cloverleaf.fos.R.id.image);

        mButton = (Button) findViewById(com.amazon.cloverleaf.fos.R.id.button);
        mButton.setOnClickListener(mButtonClickHandler);

        // Any runtime failure here, such as a launch intent with no data Uri (a
        // NullPointerException), leaves mBenefitType null. onResume then shows the error dialog
        // instead of loading.
        try {
            Intent intent = getIntent();
            Uri intentUri = intent.getData();
            mBenefitType = intentUri.getQueryParameter("benefitType");
            // benefitTypeId is read only as a fallback when benefitType is absent.
            if (mBenefitType == null) {
                mBenefitType = intentUri.getQueryParameter("benefitTypeId");
            }
            mPageRefMarker = intentUri.getQueryParameter("refMarker");
        } catch (RuntimeException e) {
            Log.e(TAG, "Intent to launch with missing data", e);
            mBenefitType = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBenefitType == null) {
            errorLoading();
            return;
        }

        // Resetting visibility and the completion flag on each resume hides anything shown by an
        // earlier load before the new one starts.
        mLoadingText.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
        mDataLoadComplete = false;
        // After 2000 ms the loading text fades in only if no result or error has arrived yet, so
        // fast loads never flash it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mDataLoadComplete) {
                    fadeInLoadingText();
                }
            }
        }, 2000);
        // A new controller is made on each resume; the previous one was already marked finished in
        // onStop.
        mController = mControllerFactory.create(this,mBenefitType);
        mController.loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No controller exists when the launch intent had no benefit type
        if (mController != null) {
            mController.finish();
        }
    }

    @Inject
    void setControllerFactory(OffDeviceSubscriptionController.OffDeviceSubscriptionControllerFactory controllerFactory) {
        mControllerFactory = controllerFactory;
    }

    @Override
    public void updateView(OffDeviceSubscriptionController.ViewModel viewModel) {
        // Results that arrive while the activity is closing are ignored.
        if (isFinishing()) {
            return;
        }
        mViewModel = viewModel;
        mDataLoadComplete = true;
        mLoadingText.setVisibility(View.GONE);
        mImageView.setImageBitmap(viewModel.getBackgroundOfferImage());
        mImageView.setVisibility(View.VISIBLE);
        mButton.setText(viewModel.getButtonText());
        mButton.setVisibility(View.VISIBLE);
        // Focus moves to the button so the remote can press it right away.
        mButton.requestFocus();
    }
}
