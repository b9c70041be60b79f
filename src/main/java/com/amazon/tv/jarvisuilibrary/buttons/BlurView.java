package com.amazon.tv.jarvisuilibrary.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.amazon.tv.jarvisuilibrary.R;

/**
 * A View that draws a downsampled - blurred version of another view live while it is overlaid on top of it by using
 * multiple rendering passes. The BlurView can be customized in several ways to control for tradeoffs between quality
 * and performance.
 * The downsampling inherently covers a large portion of the blur effect, therefore the actual RenderScript blur pass
 * step can be omitted. Optionally a series of additional scale steps can be applied to the blurred Bitmap.
 * <p/>
 * The source View will be rendered, at its offset relative to the BlurView, to a small Bitmap (the size of the
 * BlurView / downsample factor). This Bitmap will then be blurred using the RenderScript Blur intrinsic. Afterwards,
 * this blurred version of the Bitmap will be scaled up again and drawn to fill the BlurViews dimensions.
 */
public class BlurView extends FrameLayout {

    private static final String TAG = BlurView.class.getSimpleName();

    /**
     * Variable to control how much the fast downsample is applied if blurring.
     * This is the most important value specifying how fast the blur will perform
     * at the cost of visual quality.
     */
    private int mDownsampleFactor;

    private int mOverlayColor;

    /**
     * Radius to be used for the RenderScript blur.
     */
    private float mBlurRadius;

    /**
     * Flag to control the RenderScript blur step.
     */
    private boolean mDoBlurStep;

    /**
     * Flag to control the scaling step of the blur Bitmap.
     */
    private boolean mDoScaleSteps;

    /**
     * Canvas which will be connected to {@link #mBitmapToBlur}.
     */
    private Canvas mBlurringCanvas;

    /**
     * Bitmap to draw the view to, which will be blurred using the Renderscript Blur implementation.
     */
    private Bitmap mBitmapToBlur;

    /**
     * Bitmap that was processed with the RenderscriptBlur intrinsic. If the scale steps are omitted, this is the final result.
     */
    private Bitmap mBlurredBitmap;

    /**
     * Canvases for the scaling steps of the blurred Bitmap.
     */
    private Canvas[] mScaleCanvases;

    /**
     * Bitmaps for the scaling steps of the blurred Bitmap.
     */
    private Bitmap[] mScaleBitmaps;

    /**
     * Scale factors of the additional scaling steps of the blurred Bitmap.
     */
    private int[] mScaleSteps;

    private RenderScript mRenderScript;
    private ScriptIntrinsicBlur mIntrinsicBlur;

    /**
     * Input for the Renderscript blur implementation.
     */
    private Allocation mBlurInput;

    /**
     * Blur result.
     */
    private Allocation mBlurOutput;
    private boolean mDownSampleFactorChanged;
    private Paint mDownsamplePaint;
    private int mBlurViewWidth;
    private int mBlurViewHeight;
    private View mSourceView;
    private ViewTreeObserver mSourceViewTreeObserver;
    private int mBlurViewLocation[];
    private int mSourceViewLocation[];

    /**
     * Invalidates this view whenever the source view is dirty before a frame, so the blur follows
     * live changes. Returning true lets the frame proceed.
     */
    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (mSourceView.isDirty()) {
                invalidate();
            }
            return true;
        }
    };

    public BlurView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mOverlayColor = context.getResources().getColor(R.color.blur_default_color);
        // The source is rendered at 1/8 size. A 1920x1080 view is blurred as a 240x135 bitmap.
        mDownsampleFactor = 8;
        mDownsamplePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mBlurRadius = 5f;
        mDoBlurStep = true;
        // The bitmap and canvas arrays are sized from mScaleSteps here. Changing the steps
        // afterwards needs arrays of the same length.
        mScaleSteps = new int[]{4};
        mScaleBitmaps = new Bitmap[mScaleSteps.length];
        mScaleCanvases = new Canvas[mScaleSteps.length];
        mDoScaleSteps = false;
        mBlurViewLocation = new int[2];
        mSourceViewLocation = new int[2];
        // A FrameLayout skips onDraw by default; this view draws the blur or overlay there.
        setWillNotDraw(false);
    }

    // the blurview must not draw itself into the blurring canvas
    @Override
    public void draw(final Canvas canvas) {
        // The source view is drawn into mBlurringCanvas. If this view sits inside it, skipping
        // here keeps the previous blur out of the new one.
        if (canvas == mBlurringCanvas) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // if the blur view is detached, remove the render listener
        if (mSourceViewTreeObserver != null) {
            mSourceViewTreeObserver.removeOnPreDrawListener(mPreDrawListener);
            mSourceViewTreeObserver = null;
        }

        // A destroyed context cannot be reused, so it and everything made from it are made again
        // on the next draw.
        if (mRenderScript != null) {
            mRenderScript.destroy();
            mRenderScript = null;
            mBlurringCanvas = null;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (mSourceView != null) {
            if (prepare()) {
                // use the background color of the source view, otherwise transparent black
                if (mSourceView.getBackground() instanceof ColorDrawable) {
                    // The bitmap is reused across frames, so it has to be erased before the source
                    // is drawn again.
                    mBitmapToBlur.eraseColor(((ColorDrawable) mSourceView.getBackground()).getColor());
                } else {
                    mBitmapToBlur.eraseColor(Color.TRANSPARENT);
                }

                // Get source and Blur View locations
                mSourceView.getLocationOnScreen(mSourceViewLocation);
                this.getLocationOnScreen(mBlurViewLocation);

                // The save and restore keep the 1/downsample scale set in prepare intact for the
                // next frame.
                mBlurringCanvas.save();
                // The translation is applied after the downsample scale, so the offset is in
                // full-size pixels. A source at (0,0) under a view at (100,200) is shifted by
                // (-100,-200).
                mBlurringCanvas.translate(mSourceViewLocation[0] - mBlurViewLocation[0], mSourceViewLocation[1] - mBlurViewLocation[1]);
                mSourceView.draw(mBlurringCanvas);
                mBlurringCanvas.restore();

                // perform blur step if requested
                Bitmap bitmap = mBitmapToBlur;
                if (mDoBlurStep) {
                    // mBlurInput and mBlurOutput come from prepare, and mIntrinsicBlur from
                    // setSourceView or prepare. Both exist only while mDoBlurStep is true.
                    mBlurInput.copyFrom(bitmap);
                    mIntrinsicBlur.setInput(mBlurInput);
                    mIntrinsicBlur.forEach(mBlurOutput);
                    mBlurOutput.copyTo(mBlurredBitmap);
                    bitmap = mBlurredBitmap;
                }

                // accumulated factor of the scale steps, applied on top of the downsampling
                int scaleFactor = 1;
                if (mDoScaleSteps) {
                    //blurView scale factor is always set to 1 currently. When mDoScaleSteps flag is set to true all scale factors will be accumulated into scale factor
                    for (int i = 0; i < mScaleSteps.length; i++) {
                        mScaleCanvases[i].save();
                        mScaleCanvases[i].scale(1f / mScaleSteps[i], 1f / mScaleSteps[i]);
                        mScaleCanvases[i].drawBitmap(bitmap, 0, 0, mDownsamplePaint);
                        mScaleCanvases[i].restore();

                        // Each step reads the previous step's result, so the steps shrink the
                        // image cumulatively.
                        bitmap = mScaleBitmaps[i];
                        scaleFactor *= mScaleSteps[i];
                    }
                }
                // Really draw to the canvas!
                canvas.save();
                // Scaling by the total reduction stretches the small bitmap back over the view. A
                // factor of 8 with one step of 4 draws 60x33 at 32x.
                final float factor = mDownsampleFactor * scaleFactor;
                canvas.scale(factor, factor);
                canvas.drawBitmap(bitmap, 0, 0, mDownsamplePaint);
                canvas.restore();
            }
        } else {
            // Without a source view, only the overlay color is drawn.
            canvas.drawColor(mOverlayColor);
        }
    }

    protected boolean prepare() {
        final int width = getWidth();
        final int height = getHeight();

        // (re)create the canvas components if needed, or if the size or downsample factor changed
        if (mBlurringCanvas == null || mDownSampleFactorChanged || mBlurViewWidth != width || mBlurViewHeight != height) {
            mDownSampleFactorChanged = false;
            mBlurViewWidth = width;
            mBlurViewHeight = height;

            // Integer division truncates. A width of 1003 with factor 8 gives 125, which is drawn
            // back 1000 pixels wide.
            int scaledWidth = width / mDownsampleFactor;
            int scaledHeight = height / mDownsampleFactor;

            // Bitmaps are reallocated only when the scaled size changes. The old ones are recycled
            // first so their pixel memory is released.
            if (mBlurredBitmap == null || mBlurredBitmap.getWidth() != scaledWidth || mBlurredBitmap.getHeight() != scaledHeight) {
                if (mBitmapToBlur != null) {
                    mBitmapToBlur.recycle();
                }

                mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (mBitmapToBlur == null) {
                    // Returning false makes onDraw draw nothing for this frame.
                    return false;
                }

                if (mBlurredBitmap != null) {
                    mBlurredBitmap.recycle();
                }

                mBlurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (mBlurredBitmap == null) {
                    return false;
                }
            }

            if (mDoBlurStep) {
                if (null == mRenderScript) {
                    createBlurScript();
                }
                // The allocations are recreated on every rebuild, even when the bitmaps are kept.
                // The blur then always reads and writes buffers matching the current bitmap size.
                mBlurInput = Allocation.createFromBitmap(mRenderScript, mBitmapToBlur, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                mBlurOutput = Allocation.createTyped(mRenderScript, mBlurInput.getType());
            }

            if (mDoScaleSteps) {
                for (int i = 0; i < mScaleSteps.length; i++) {
                    final int factor = mScaleSteps[i];
                    // Sizes divide step by step. With a step of 4, 240x135 becomes 60x33.
                    scaledWidth = scaledWidth / factor;
                    scaledHeight = scaledHeight / factor;

                    if (mScaleBitmaps[i] == null || mScaleBitmaps[i].getWidth() != scaledWidth || mScaleBitmaps[i].getHeight() != scaledHeight) {
                        if (mScaleBitmaps[i] != null) {
                            mScaleBitmaps[i].recycle();
                        }

                        mScaleBitmaps[i] = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                        if (mScaleBitmaps[i] == null) {
                            return false;
                        }
                    }

                    mScaleCanvases[i] = new Canvas(mScaleBitmaps[i]);
                }
            }

            // The 1/downsample scale lets the source draw in its own full-size coordinates onto
            // the small bitmap.
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            final float downsample = 1f / mDownsampleFactor;
            mBlurringCanvas.scale(downsample, downsample);
        }

        return true;
    }

    /**
     * Set the downsample factor.
     *
     * @param mDownsampleFactor the factor the source view is downsampled by before blurring
     */
    public void setDownsampleFactor(int mDownsampleFactor) {
        this.mDownsampleFactor = mDownsampleFactor;
        // Forces prepare to rebuild even when the view size is unchanged.
        mDownSampleFactorChanged = true;
    }

    /**
     * Sets the color of Overlay for the BlurView.
     *
     * @param mOverlayColor the color drawn while no source view is set
     */
    public void setOverlayColor(int mOverlayColor) {
        this.mOverlayColor = mOverlayColor;
    }

    /**
     * Set a live background view.
     *
     * @param view the view to blur
     */
    public void setSourceView(View view) {
        // A null view is ignored, and the current source view stays in place.
        if (null == view) {
            Log.e(TAG, "Got a null view.");
            return;
        }

        // if the current view is listening for predraws, then remove
        if (mSourceViewTreeObserver != null) {
            // Only one source view at a time triggers redraws of this view.
            mSourceViewTreeObserver.removeOnPreDrawListener(mPreDrawListener);
        }

        mSourceView = view;
        mSourceViewTreeObserver = view.getViewTreeObserver();
        mSourceViewTreeObserver.addOnPreDrawListener(mPreDrawListener);

        // RenderScript and the blur intrinsic are created once per attachment, and only while the
        // blur step is enabled. The radius is fixed at creation.
        if (mDoBlurStep && null == mRenderScript) {
            createBlurScript();
        }
    }

    private void createBlurScript() {
        mRenderScript = RenderScript.create(getContext());
        mIntrinsicBlur = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
        mIntrinsicBlur.setRadius(mBlurRadius);
    }
}
