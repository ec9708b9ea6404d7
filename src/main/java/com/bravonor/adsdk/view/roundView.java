/*
 * Draws a round skip button: a filled circle with an outline ring, the TextView's text centred,
 * and a progress arc whose sweep follows progress from 0 to 100. start moves progress one step
 * every timeMillis/100 through tickRunnable, redrawing each step, until it leaves the range.
 * setProgress sets progress directly instead. onMeasure forces a square so the circle and arc fit.
 */
package com.bravonor.adsdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class roundView extends TextView {

    public enum ProgressType {
        COUNT, // 从进度0~100
        COUNT_BACK, // 从进度100~0
    }

    /**
     * Last colour read from inCircleColor; updateColor redraws only when a drawable state change
     * alters it.
     */
    private int currentColor;
    private ProgressListener listener;
    private int outlineColor = Color.BLACK;// 空心圆 圈颜色
    private int outlineWidth = 1;// 空心圆 大小
    private ColorStateList inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int progressColor = Color.BLUE;// 进度条颜色
    private int progressLineWidth = 3;// 进度条宽度
    private Paint paint = new Paint();
    private RectF arcRect = new RectF();
    private int progress = 100; // 调整进度
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private long timeMillis = 5000L; // 从进走到出所用时间

    /**
     * The code-built skip button: transparent outline, translucent grey fill, blue arc, 11sp text
     * and 5 s run. Its params are set to 70×70 px, aligned right, with a 15 px top and 45 px right
     * margin, replacing the FILL_PARENT/WRAP_CONTENT they were built with.
     */
    public roundView(Context context) {
        this(context, null);
        setOutLineColor(Color.TRANSPARENT);
        setInCircleColor(Color.parseColor("#AAC6C6C6"));
        setProgressColor(Color.BLUE);
        setText("跳过");
        setTextSize(11);   // 设置字体大小
        setTimeMillis(5000L);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(  // 设置layoutParams 重定位
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.width=70;
        layoutParams.height=70;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 重定位控件位置
        layoutParams.setMargins(0, 15,45,0);
        setLayoutParams(layoutParams);
    }

    public roundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public roundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int clampProgress(int progress) { // 进度条上下限
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * COUNT starts at 0 and COUNT_BACK at 100, the end each type counts away from.
     */
    private void resetProgress() {// 每次setProgressType后都要reset
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
    }

    private void updateColor() {
        final int color = inCircleColor.getColorForState(getDrawableState(), 0);
        if (currentColor != color) {
            currentColor = color;
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateColor();
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            // Removing itself first means a repeated start leaves only one chain of ticks running.
            removeCallbacks(this);

            switch (progressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
            }

            // Counting back from 100 at the default 5000 ms, each tick waits 50 ms. The tick that
            // takes progress to -1 falls outside the range, is clamped back to 0 and is not
            // reposted, ending the run after 101 ticks at about 5000 ms.
            if (progress >= 0 && progress <= 100) {
                if (listener != null) {
                    listener.onProgress(progressId, progress);
                }
                invalidate();
                postDelayed(this, timeMillis / 100);
            } else {
                progress = clampProgress(progress);
            }

        }
    };
    private int progressId = 0;

    final Rect drawingRect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true); // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); // Paint.FILTER_BITMAP_FLAG：位图抗锯齿

        getDrawingRect(drawingRect); // 得到这个控件的绘图绘图区
        // The radius is half the shorter side, so the circle fits a non-square view, e.g. a width
        // of 126 gives 63.
        float radius = (drawingRect.height() > drawingRect.width() ? drawingRect.width() : drawingRect.height()) / 2;

        int color = inCircleColor.getColorForState(getDrawableState(), 0); // 取控件初始化颜色
        paint.setStyle(Paint.Style.FILL);//设置填满

        paint.setColor(color); // 设置颜色
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outlineWidth, paint); // 画圆
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setStrokeWidth(outlineWidth);
        paint.setColor(outlineColor);
        // The outline stroke is centred on the radius minus half its width, so it stays inside the
        // view's edge.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outlineWidth / 2, paint);
// 取得控件设置的字体的颜色
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setTextAlign(Paint.Align.CENTER);// 文字居中

        // 居中
        float y = drawingRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // y moves the baseline down by half the text's height (ascent is negative), so the text's
        // middle sits at centerY.
        canvas.drawText(getText().toString(), drawingRect.centerX(), y, textPaint);

        // 画进度
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Insets the arc by half the arc and outline widths, (3 + 1) / 2 = 2 px by default, so the
        // stroke stays within the view's sides.
        int progressOffset = (progressLineWidth + outlineWidth) / 2;
        arcRect.set(drawingRect.left + progressOffset, (drawingRect.bottom - drawingRect.right) / 2, drawingRect.right- progressOffset, (drawingRect.bottom - drawingRect.right) / 2 + drawingRect.right);

        final int startAngle = 0;// 单位度数，默认x轴正方向

        // The arc sweeps clockwise from the 3 o'clock position, e.g. progress 50 gives 180 degrees
        // and 100 a full ring.
        int sweepAngle = progress * 360 / 100;
        canvas.drawArc(arcRect, startAngle, sweepAngle , false, paint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view to the larger measured side plus 40, then adds (outlineWidth +
        // progressLineWidth) * 4. With the 70×70 params that is 70 + 40 + (1 + 3) * 4 = 126 px
        // each way.
        int padding = (outlineWidth + progressLineWidth) * 4;
        int textLength = getMeasuredWidth() + 40;
        int height = getMeasuredHeight() + 40;
        int side = textLength > height ? textLength: height;
        setMeasuredDimension(side + padding, side + padding);
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    public void setOutLineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        invalidate();
    }

    public void setOutLineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
        invalidate();
    }

    /** 用这个方法控制进度 */
    public void setProgress(int progress) {
        this.progress = clampProgress(progress);// 保持progress在范围内
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        resetProgress();
        invalidate();
    }

    /**
     * Sets the length of the whole run; each tick waits a hundredth of it, e.g. 3000 ms gives 30
     * ms.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    /** 开始走进度 */
    public void start() {
        // Progress restarts from the type's end each time, and the first tick runs on a later turn
        // of the message loop.
        resetProgress();
        post(tickRunnable);
    }

    public interface ProgressListener {
        void onProgress(int progressId, int progress);
    }
}
