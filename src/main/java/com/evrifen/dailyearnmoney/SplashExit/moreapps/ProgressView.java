/*
 * Draws a row of dots and moves a white highlight back and forth along it. A Handler-posted
 * runnable advances the index by the current step and invalidates, and onDraw paints the lit dot
 * white and the rest in colorPrimary. init, start, stop and the window attach and detach calls
 * control that runnable. Height is one dot diameter plus vertical padding, and width comes from
 * the parent.
 */
package com.evrifen.dailyearnmoney.SplashExit.moreapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evrifen.dailyearnmoney.R;

public class ProgressView extends View {

    private int heightSize;
    private int mDotCount = 5;
    /**
     * Bound to the looper of the thread that constructs the view, so the runnable and its
     * invalidate() run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Index of the white dot; -1 only until the first tick.
     */
    private int mIndex = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private Runnable mRunnable = new MoveDotRunnable();
    private float margin = 2.0f;
    /**
     * Direction of travel, +1 or -1, kept across start() calls.
     */
    private int step = 1;

    private int widthSize;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        this.mRadius = 5.0f * density;
        // Scales the 2 dp initializer to pixels: density 2 gives radius 10 px and margin 4 px.
        this.margin *= density;
        this.mPaintFill.setStyle(Paint.Style.FILL);
        this.mPaintFill.setColor(ContextCompat.getColor(context, R.color.white));
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        start();
    }

    /**
     * Nothing is redrawn here; the new count shows on the next tick, which also pulls an index
     * past the end back inside, e.g. index 4 with 3 dots becomes 1, heading left.
     */
    public void setDotsCount(int count) {
        this.mDotCount = count;
    }

    public void start() {
        // The next tick adds step: with step +1 the first lit dot is 0; with a leftover step -1
        // the index reaches -2 and is reset to 1, moving right. Removing the callback first keeps
        // only one pending runnable.
        this.mIndex = -1;
        this.mHandler.removeCallbacks(this.mRunnable);
        this.mHandler.post(this.mRunnable);
    }

    public void stop() {
        this.mHandler.removeCallbacks(this.mRunnable);
    }

    /**
     * The animation runs while the view is in a window, so a closed screen doesn't keep it going.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores heightMeasureSpec; the radius is truncated before doubling, so radius 10.5 gives
        // 20 px plus padding.
        this.heightSize = ((int) this.mRadius * 2) + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(this.widthSize, this.heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width taken by the row of dots, so the row can be centred horizontally
        float rowWidth = ((this.mDotCount - 1) * this.mRadius * 2.0f) + ((this.mDotCount - 1) * this.margin);
        // rowWidth spans the first dot's centre to the last one's. Halving the rest centres the
        // row: width 300, 5 dots, radius 10, margin 4 gives (300 - 96) / 2 = 102.
        float startX = this.widthSize - rowWidth;
        // Integer division before widening: height 21 gives a centre of 10.
        float cy = this.heightSize / 2;
        float cx = startX / 2.0f;
        for (int i = 0; i < this.mDotCount; i++) {
            if (i == this.mIndex) {
                canvas.drawCircle(cx, cy, this.mRadius, this.mPaintFill);
            } else {
                canvas.drawCircle(cx, cy, this.mRadius, this.mPaint);
            }
            cx += (this.mRadius * 2.0f) + this.margin;
        }
    }

    // Moves the highlighted dot back and forth every 300 ms
    class MoveDotRunnable implements Runnable {
        MoveDotRunnable() {
        }

        @Override
        public void run() {
            // With 5 dots the index runs 0,1,2,3,4, then bounces to 3 and runs down to 0, then
            // bounces to 1, so each end dot is lit once per pass.
            ProgressView.this.mIndex = ProgressView.this.mIndex + ProgressView.this.step;
            if (ProgressView.this.mIndex < 0) {
                ProgressView.this.mIndex = 1;
                ProgressView.this.step = 1;
            } else if (ProgressView.this.mIndex > ProgressView.this.mDotCount - 1) {
                // With a single dot the else branch keeps the index at 0 on every tick.
                if (ProgressView.this.mDotCount - 2 >= 0) {
                    ProgressView.this.mIndex = ProgressView.this.mDotCount - 2;
                    ProgressView.this.step = -1;
                } else {
                    ProgressView.this.mIndex = 0;
                    ProgressView.this.step = 1;
                }
            }
            ProgressView.this.invalidate();
            // Reschedules itself, so the loop ends only through stop() (at the latest when the view
            // leaves its window) or is restarted by start().
            ProgressView.this.mHandler.postDelayed(ProgressView.this.mRunnable, 300);
        }
    }
}
