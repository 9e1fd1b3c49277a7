/*
 * Edit text that keeps its Context and offers a static OS-brand check; touch handling is unchanged
 * from the superclass.
 */
package com.ss.fire.auth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText{
    public static final String HARMONY_OS = "harmony";
    public Context mContext;

	public MyEditText(Context context) {
		super(context);
		mContext = context;

	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

    /**
     * Loads a vendor system class by name and calls its static getOsBrand by reflection, where the
     * receiver argument is ignored. Any failure, such as the class being absent, prints a trace
     * and yields false; a null brand also gives false.
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return HARMONY_OS.equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

	}
}
