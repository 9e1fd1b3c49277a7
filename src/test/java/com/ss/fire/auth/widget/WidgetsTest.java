/*
 * Robolectric checks that MediumBoldTextView keeps FILL until it is drawn and then draws with
 * FILL_AND_STROKE and a 0.8 stroke, and that MyEditText.isHarmonyOS follows the static
 * BuildEx.osBrand.
 */
package com.ss.fire.auth.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.system.BuildEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void mediumBoldTextThickensGlyphsWhenDrawn() {
        MediumBoldTextView view = new MediumBoldTextView(RuntimeEnvironment.getApplication());
        view.setText("Fire");
        view.layout(0, 0, 200, 60);
        assertEquals(Paint.Style.FILL, view.getPaint().getStyle());
        view.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(Paint.Style.FILL_AND_STROKE, view.getPaint().getStyle());
        assertEquals(0.8f, view.getPaint().getStrokeWidth(), 0.001f);
    }

    @Test
    public void harmonyOsIsReadFromTheVendorBrand() {
        BuildEx.osBrand = "android";
        assertFalse(MyEditText.isHarmonyOS());
        BuildEx.osBrand = "harmony";
        assertTrue(MyEditText.isHarmonyOS());
        // The brand field is static, so it is set back to null to keep "harmony" from reaching
        // later tests.
        BuildEx.osBrand = null;
    }
}
