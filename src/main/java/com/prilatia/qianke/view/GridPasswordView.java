/*
 * EditText limited to LENGTH number-password digits. Its onDraw paints a grey outlined row of
 * LENGTH equal boxes in place of the text, with one dark dot per character entered. getPassWord
 * and clearPassword read and reset those digits.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 格子密码输入框: a digit field drawn as a row of LENGTH boxes with a dot per typed digit.
 */
public class GridPasswordView extends EditText {

    private static final int LENGTH = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at LENGTH, so onDraw never draws more dots than there are
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public String getPassWord() {
        return getText().toString();
    }

    public void clearPassword() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes replace the text, so super.onDraw is not called.
        float cell = (float) getWidth() / LENGTH, h = getHeight();
        paint.setColor(Color.parseColor("#cccccc"));
        paint.setStyle(Paint.Style.STROKE);
        // The half-pixel inset keeps the outer stroke inside the view's bounds.
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, h - 0.5f, paint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(i * cell, 0, i * cell, h, paint);
        }
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < length(); i++) {
            // Dot i is centred in box i, with a radius of one eighth of the smaller of box width
            // and height. A 360x60 field gives 60px boxes and 7.5px dots.
            canvas.drawCircle(i * cell + cell / 2, h / 2, Math.min(cell, h) / 8, paint);
        }
    }
}
