/*
 * Draws an animated row of vertical bars whose heights are randomised on every frame, filled with
 * a linear gradient between two colours. The constructors read the colours, bar count, refresh
 * interval and gap from styled attributes through setPaint. onSizeChanged then builds the gradient
 * shader from the measured size. onDraw fits as many fixed-width slots as the width allows, draws
 * one bar per slot and schedules the next redraw, so the animation keeps running on its own.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.DisplayUtil;

public class AudioPlayView extends View {

    // 显示的小矩形数目
    private int mRectCount;
    // 小矩形高度
    private int mRectHeight;
    // 小矩形宽度
    private int mRectWidth;
    // 小矩形之间间距
    private int offset;

    private int topColor;
    private int downColor;

    // 刷新间隔时间 ms
    private int mSpeed;

    // 每个小矩形占用的宽度 (dp)
    private int MODESIZE = 15;

    // 画笔
    private Paint mRectPaint;

    public AudioPlayView(Context context) {
        super(context);
        setPaint(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaint(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPaint(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each slot is MODESIZE dp wide, and the bar count is the whole number of slots that fit;
        // for example a 300 px view with 45 px slots gets 6 bars and 30 px left over.
        int spw = DisplayUtil.dip2px(getContext(), MODESIZE);
        int temp = getWidth() / spw;

        for (int i = 0; i < temp; i++) {
            double aaa = Math.random();
            // A bar runs from offset px into its slot to the slot's right edge, and its top is a
            // random fraction of the height, so its visible height varies from 0 to the full view
            // height.
            canvas.drawRect(i * spw + offset, (float) (aaa * mRectHeight),
                    i * spw + spw, mRectHeight, mRectPaint);
        }
        //刷新
        postInvalidateDelayed(mSpeed);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int width = getWidth();
        mRectHeight = getHeight();
        // mRectWidth only sets the gradient's extent, and mRectCount must be non-zero for this
        // division.
        mRectWidth = (width - offset) / mRectCount;
        Shader shader = new LinearGradient(0, 0, mRectWidth, mRectHeight, topColor, downColor, Shader.TileMode.CLAMP);
        mRectPaint.setShader(shader);
    }

    public void setPaint(Context context, AttributeSet attrs) {
        // Attributes are read by index into R.styleable.AudioPlayView, and index 4 feeds both the
        // paint colour and topColor; the defaults are 10 bars, 300 ms and a 5 px gap.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayView);
        mRectPaint = new Paint();
        mRectPaint.setColor(typeArray.getColor(4, ContextCompat.getColor(context, R.color.colorPrimary)));
        topColor = typeArray.getColor(4, ContextCompat.getColor(context, R.color.colorPrimary));
        downColor = typeArray.getColor(1, ContextCompat.getColor(context, R.color.colorAccent));
        mRectCount = typeArray.getInt(0, 10);
        mSpeed = typeArray.getInt(3, 300);
        offset = typeArray.getInt(2, 5);

        typeArray.recycle();
    }

}
