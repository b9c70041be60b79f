/*
 * A ValueAnimator sweeps a phase from 0 to 2π over 1200 ms and repeats indefinitely. Each
 * animation update stores the phase and invalidates the view, and onDraw turns that phase into the
 * height of each of the 24 bars. start and stopPlayback drive the animator, and detaching from the
 * window cancels it so it stops driving redraws of a view that is off screen.
 */
package com.amazon.tv.launcher.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving waveform shown while voice search listens: a row of bars whose heights follow a wave
 * that travels while playback runs.
 */
public class WaveformView extends View {
    private static final int BAR_COUNT = 24;
    /**
     * One full phase sweep of 0 to 2π takes this long.
     */
    private static final long PERIOD_MS = 1200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float mPhase;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mAnimator.setDuration(PERIOD_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a boxed Float between 0 and 2π; invalidate schedules the
                // onDraw that reads it.
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void start() {
        // ValueAnimator.start restarts an animation that is already running, so this guard keeps
        // repeated start calls from jumping the wave back to phase 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopPlayback() {
        mAnimator.cancel();
        // onDraw checks whether the animator is running, not the phase, so after cancel this
        // redraw shows flat bars.
        mPhase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into 48 equal units, two per bar, and each bar fills the middle of
        // its pair. For a 480px view, a unit is 10px, bar 0 spans 5 to 15 and bar 1 spans 25 to
        // 35.
        final float barWidth = getWidth() / (float) (2 * BAR_COUNT);
        final float middle = getHeight() / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bars stay flat when stopped and follow the travelling wave while playing.
            final float amplitude = mAnimator.isRunning()
                    ? (float) Math.abs(Math.sin(mPhase + i * Math.PI / 8)) * middle : 1f;
            final float left = (2 * i + 0.5f) * barWidth;
            canvas.drawRect(left, middle - amplitude, left + barWidth, middle + amplitude, mPaint);
        }
    }
}
