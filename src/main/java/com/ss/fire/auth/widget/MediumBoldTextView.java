/*
 * Draws text in a medium-bold weight by stroking each glyph outline on top of the normal fill,
 * rather than switching to a bold typeface.
 */
package com.ss.fire.auth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The paint is changed before super.onDraw because the superclass draws the text with this
        // same paint; a 0.8 px stroke widens every glyph slightly.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.8f);//传入适当的数值
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

}
