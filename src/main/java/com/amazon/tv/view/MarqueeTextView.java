/*
 * Draws single-line text that scrolls left in a loop with faded edges when it is wider than the
 * padded view, and draws it still otherwise. onDraw chooses with canMarquee; customDraw steps the
 * mScrollState machine, moves mXPos by elapsed time and eases to a stop as the second copy nears
 * the start. drawOnCanvas paints one or two copies of a cached StaticLayout through the gradients
 * from setupTextShaders. Text changes and loss of window focus reset to STOPPED, restarting at 0.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.animation.Animation;
import com.amazon.tv.animation.Decelerate;
import com.amazon.tv.uilibrary.R;

public class MarqueeTextView extends TextView {

    /**
     * One cycle: STOPPED resets and falls into PAUSED, which draws at rest and moves to STARTED;
     * STARTED waits mScrollPauseTime, becomes RUNNING, and RUNNING scrolls until the ease-out
     * completes, then returns to PAUSED.
     */
    private enum ScrollState {
        STOPPED,
        PAUSED,
        STARTED,
        RUNNING
    }

    private Animation mEaseAnimation;
    private float mEasePosition;
    private float mEaseOutWidth;
    private Shader mDoubleEdgeFadeShader;
    private Shader mRightEdgeFadeShader;
    private int mShaderColor;
    private int mShaderWidth;
    private ScrollState mScrollState = ScrollState.STOPPED;
    /**
     * Pauses left before frames stop; only positive values are decremented, so a negative value
     * never runs out.
     */
    private int mRepeatLimit;
    private int mScrollPauseTime;
    private float mPixelsPerSec;
    private float mScrollSpacing;
    private float mLeftEdgeFadeWidth;
    private float mRightEdgeFadeWidth;
    private float mXPos;
    private float mTextWidth;
    private long mTimeAtOnDraw;
    private StaticLayout mStaticLayout;

    private final Matrix mShaderMatrix = new Matrix();

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The text must stay one unwrapped line, because it is drawn from a StaticLayout as wide
        // as the whole text and moved by translating the canvas.
        setEllipsize(null);
        setSingleLine();
        setIncludeFontPadding(false);

        parseCustomStyleAttrs(attrs);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // New text needs a new width and layout, and STOPPED makes the next frame start
                // again from 0.
                setTextWidth();
                setStaticLayout();
                mScrollState = ScrollState.STOPPED;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }


    private boolean canMarquee() {
      int viewWidth = getMeasuredWidth();
        // Example: 600 px of text with 20 px padding each side needs 640 px, so it scrolls in a
        // 600 px view and stays still in a 640 px one.
        return (mTextWidth + getPaddingLeft() + getPaddingRight()) > viewWidth;
    }

    private void customDraw(Canvas canvas) {
        setupTextShaders();
        Shader text2EdgeFadeShader = mRightEdgeFadeShader;
        switch (mScrollState) {
        case STOPPED:
            // Not started, or by user interaction
            setupTextShaders();
            mXPos = 0;
            if (mEaseAnimation != null) {
                mEaseAnimation.release();
                mEaseAnimation = null;
            }
            mEasePosition = 0;
        case PAUSED:
            // Do not move text on first draw after stopping
            if (mRepeatLimit > 0) {
                // Each pause uses one count; once it reaches 0, onDraw posts no more frames and
                // the text rests at its start.
                mRepeatLimit -= 1;
            }
            text2EdgeFadeShader = mRightEdgeFadeShader;
            mScrollState = ScrollState.STARTED;
            break;
        case STARTED:
            mScrollState = ScrollState.RUNNING;
            mTimeAtOnDraw = System.nanoTime();
        // STARTED falls through here right after setting the clock, so its first moving frame
        // measures about 0 ms and the pause is never counted as scroll time.
        default:
            long newTime = System.nanoTime();
            long millisPassed = (newTime - mTimeAtOnDraw) / 1000000;
            mTimeAtOnDraw = newTime;

            mXPos += getScrollAmount(millisPassed);

            // Start fading right edge out 1 scrollSpace
            // before second copy moves all the way into view.
            text2EdgeFadeShader = (getSecondTextPos() - mScrollSpacing) >= 0 ? mDoubleEdgeFadeShader : mRightEdgeFadeShader;

            // finished easing out
            if (mEaseAnimation != null && mEaseAnimation.isComplete()) {
                // The ease-out has brought the text to rest, so the first copy goes back to 0 and
                // the next frame pauses.
                mXPos = 0;
                mScrollState = ScrollState.PAUSED;
                mEaseAnimation.release();
                mEaseAnimation = null;
                mEasePosition = 0;
            }
            break;
        }

        drawOnCanvas(canvas, text2EdgeFadeShader);
    }

    private void drawOnCanvas(Canvas canvas, Shader shader) {
        getPaint().setColor(getCurrentTextColor());

        canvas.save();

        // clip boundaries for TextView's container field i.e. draw inside the padding of textview
        float leftBound = getPaddingLeft();
        float rightBound = getRight() - getLeft() - getPaddingRight();
        float topBound = getPaddingTop();
        float bottomBound = getBottom() - getTop() - getPaddingBottom();
        canvas.clipRect(leftBound, topBound, rightBound, bottomBound);

        // The shader below is translated by -text1Left to cancel this canvas offset, so the fade
        // stays fixed to the view while the text moves.
        float text1Left = mXPos + leftBound;
        // Offset of the second copy from the first; the canvas already carries text1Left when it
        // is applied.
        float text2Left = mTextWidth + mScrollSpacing + leftBound;

        // Draw Text 1
        mShaderMatrix.setTranslate(-text1Left, 0.0f);
        shader.setLocalMatrix(mShaderMatrix);
        getPaint().setShader(shader);

        canvas.translate(text1Left, topBound);
        if (mStaticLayout == null) {
            setStaticLayout();
        }
        mStaticLayout.draw(canvas);

        // Draw Text 2
        if (mXPos < -mScrollSpacing) {
            // The second copy appears only once the first has moved left past the gap, e.g. from
            // mXPos -181 with 180 px spacing.
            mShaderMatrix.setTranslate(-text2Left - mXPos - getPaddingRight(), 0.0f);
            mRightEdgeFadeShader.setLocalMatrix(mShaderMatrix);
            getPaint().setShader(mRightEdgeFadeShader);

            canvas.translate(text2Left, 0);
            mStaticLayout.draw(canvas);
        }

        canvas.restore();
    }

    private void drawStaticText(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());

        canvas.save();

        // clip boundaries for TextView's container field i.e. draw inside the padding of textview
        float leftBound = getPaddingLeft();
        float rightBound = getRight() - getLeft() - getPaddingRight();
        float topBound = getPaddingTop();
        float bottomBound = getBottom() - getTop() - getPaddingBottom();
        canvas.clipRect(leftBound, topBound, rightBound, bottomBound);

        getPaint().setShader(null);

        // Resetting mXPos makes a later switch to scrolling begin with the text at its start.
        mXPos = 0.0f;
        canvas.translate(0.0f + leftBound, topBound);
        if (mStaticLayout == null) {
            setStaticLayout();
        }
        mStaticLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * Returns a negative (leftward) pixel delta: 16 ms at 150 px/s gives -2.4 px. Within
     * mEaseOutWidth px of the end, mEaseAnimation drives the movement instead.
     */
    private float getScrollAmount(long elapsedTime) {
        float distancePassedLeft;
        float secondTextPos = getSecondTextPos();

        float totalDistancePassedLeft = (float) (elapsedTime * mPixelsPerSec) / 1000f;

        if (mEaseAnimation != null && secondTextPos < mEaseOutWidth) {
            float easeAnimationDistance = mEaseAnimation.update();
            distancePassedLeft = easeAnimationDistance - mEasePosition;
            mEasePosition = easeAnimationDistance;
            return -1 * distancePassedLeft;
        } else {
            // diff is where the second copy will be after this step: at 250 px moving 2.4 px it is
            // 247.6, still outside the default 240 px, so no ease starts.
            float diff = secondTextPos - totalDistancePassedLeft;
            if( diff < mEaseOutWidth ){
                // Created once the remaining distance drops below mEaseOutWidth px, and recreated on each
                // such frame until the branch above takes over.
                mEaseAnimation = Decelerate.transition(0, diff-getPaddingRight(), mPixelsPerSec, 0);
            }
        }

        return -1 * totalDistancePassedLeft;
    }

    private float getSecondTextPos() {
        // Example: at rest with 600 px text, 180 px spacing and 20 px padding each side this is
        // 820.
        return mXPos + mTextWidth + mScrollSpacing + getPaddingLeft() + getPaddingRight();
    }

    private void parseCustomStyleAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeTextView);

        // The default -1 never reaches 0, so scrolling repeats without limit.
        mRepeatLimit = a.getInt(R.styleable.MarqueeTextView_repeatLimit, -1);

        mScrollPauseTime = a.getInt(R.styleable.MarqueeTextView_scrollPauseTime, 2000);

        mPixelsPerSec = a.getFloat(R.styleable.MarqueeTextView_pixelsPerSec, 150f);
        // Maybe base this on viewable width?
        mScrollSpacing = a.getFloat(R.styleable.MarqueeTextView_scrollSpacing, 180f);

        mLeftEdgeFadeWidth = a.getFloat(R.styleable.MarqueeTextView_leftEdgeFadeWidth, 100f);
        mRightEdgeFadeWidth = a.getFloat(R.styleable.MarqueeTextView_rightEdgeFadeWidth, 300f);
        mEaseOutWidth = a.getFloat(R.styleable.MarqueeTextView_easeOutWidth, 240f);

        a.recycle();
    }

    /**
     * Scrolls the text with edge fading when it is wider than the view,
     * otherwise draws it statically.
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canMarquee()) {
            customDraw(canvas);
            if (mRepeatLimit != 0) {
                postInvalidateView();
            }
        } else {
            drawStaticText(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setTextWidth();
    }

    private void postInvalidateView() {
        // STARTED directly follows a pause or the first draw, so that frame is held back by
        // mScrollPauseTime ms.
        if (mScrollState == ScrollState.STARTED) {
            // Delay the initial scroll
            postInvalidateDelayed(mScrollPauseTime);
        } else {
            // Just invalidate normally for continual scroll
            postInvalidateOnAnimation();
        }
    }

    private void setStaticLayout() {
        // As wide as the text plus both paddings, so the single line never wraps: 600 px of text
        // with 20 px padding each side gives 640.
        mStaticLayout = new StaticLayout(getText(), getPaint(),
                Math.round(mTextWidth + getPaddingLeft() + getPaddingRight()),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    private void setTextWidth() {
        String line = String.valueOf(getText());
        // Rounded up to a whole pixel so the layout built from it is never narrower than the text.
        mTextWidth = (int) Math.ceil(getPaint().measureText(line));
    }

    private void setupTextShaders() {
        final int color = getCurrentTextColor();
        // Rebuilt only when missing or when text color or measured width changes, so fade widths
        // from the setters apply at the next such rebuild.
        if (mDoubleEdgeFadeShader == null || color != mShaderColor
                || getMeasuredWidth() != mShaderWidth) {
            mShaderColor = color;
            mShaderWidth = getMeasuredWidth();
            // With no padding at 1000 px, the defaults give 0.1 and 0.7: the double fade rises
            // from transparent over the first 10%, holds, and fades out over the last 30%; the
            // right fade skips the rise.
            float leftStop1 = mLeftEdgeFadeWidth / getMeasuredWidth();
            float leftStop2 = (getMeasuredWidth() - mRightEdgeFadeWidth) / getMeasuredWidth();

            mDoubleEdgeFadeShader = new LinearGradient(
                    getPaddingLeft(),
                    0.0f,
                    getMeasuredWidth() - getPaddingRight(),
                    0.0f,
                    new int[]{0, color, color, 0},
                    new float[]{0.0f, leftStop1, leftStop2, 1.0f},
                    Shader.TileMode.CLAMP);
            mRightEdgeFadeShader = new LinearGradient(
                    getPaddingLeft(),
                    0.0f,
                    getMeasuredWidth() - getPaddingRight(),
                    0.0f,
                    new int[]{color, color, 0},
                    new float[]{0.0f, leftStop2, 1.0f},
                    Shader.TileMode.CLAMP);
        }
    }

    public float getEaseOutWidth() {
        return mEaseOutWidth;
    }

    public float getLeftEdgeFadeWidth() {
        return mLeftEdgeFadeWidth;
    }

    public float getPixelsPerSec() {
        return mPixelsPerSec;
    }

    public int getRepeatLimit() {
        return mRepeatLimit;
    }

    public float getRightEdgeFadeWidth() {
        return mRightEdgeFadeWidth;
    }

    public int getScrollPauseTime() {
        return mScrollPauseTime;
    }

    public float getScrollSpacing() {
        return mScrollSpacing;
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        // The next frame then starts again from 0 with a fresh pause.
        if (!focused) mScrollState = ScrollState.STOPPED;
    }

    public void setEaseOutWidth(float easeOutWidth) {
        mEaseOutWidth = easeOutWidth;
    }

    public void setLeftEdgeFadeWidth(float leftEdgeFadeWidth) {
        mLeftEdgeFadeWidth = leftEdgeFadeWidth;
    }

    public void setPixelsPerSec(float pixelsPerSec) {
        mPixelsPerSec = pixelsPerSec;
    }

    public void setRepeatLimit(int repeatLimit) {
        mRepeatLimit = repeatLimit;
    }

    public void setRightEdgeFadeWidth(float rightEdgeFadeWidth) {
        mRightEdgeFadeWidth = rightEdgeFadeWidth;
    }

    public void setScrollPauseTime(int scrollPauseTime) {
        mScrollPauseTime = scrollPauseTime;
    }

    public void setScrollSpacing(float scrollSpacing) {
        mScrollSpacing = scrollSpacing;
    }
}
