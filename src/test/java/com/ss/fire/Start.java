/*
 * Runs the nested Screen test through JUnitCore as a program, prints the trace of each failure,
 * and exits with 0 on success or 1 otherwise. Screen builds LaunchActivity in a landscape
 * configuration with native graphics and idles the main looper. It then prints the visible texts,
 * buttons and images of the activity and of any dialog showing over it. Finally it draws both into
 * one bitmap and writes it as a PNG.
 */
package com.ss.fire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.fire.activitys.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the shell with Robolectric as the Android host: launches LaunchActivity as the launcher does, prints
 * what the screen shows and saves it as a PNG (target/start/launch.png).
 * <pre>mvn -B -q test-compile exec:java -Dexec.mainClass=com.ss.fire.Start -Dexec.classpathScope=test</pre>
 */
public class Start {
    static final String png = "target/start/launch.png";

    public static void main(String[] args) {
        // Set before the run starts so the Robolectric runner sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-hdpi")
    public static class Screen {
        @Test
        public void launch() throws Exception {
            Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Idling runs the work posted during setup, such as showing a dialog, before anything
            // is printed or drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it:");
                print(dialog.getWindow().getDecorView(), "  ");
            }

            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the size of the decor view after layout for the configured
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // The dim overlay's alpha is 255 times dimAmount, truncated to an int; for
                // example, a dimAmount of 0.5 gives 127.
                canvas.drawColor(Color.argb((int) (255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0));
                // Shifts the canvas by half the size difference on each axis, so the dialog window
                // is drawn centred over the activity.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File file = new File(png).getAbsoluteFile();
            // Creates the target/start directory if it is absent, so opening the stream does not
            // fail.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + bitmap.getWidth() + "x" + bitmap.getHeight() + " PNG: " + file);
        }

        /** Texts, buttons and images of the visible views, in drawing order. */
        static void print(View view, String indent) {
            // Returning here skips the view and its whole subtree, because the recursion below is
            // never reached.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Button is tested before TextView because a Button is also a TextView and would
            // otherwise print as text; empty texts and images without a drawable print nothing.
            if (view instanceof Button) {
                System.out.println(indent + "[button] " + ((Button) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + "[text] " + ((TextView) view).getText());
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                System.out.println(indent + "[image] " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                        + ((ImageView) view).getDrawable().getIntrinsicHeight());
            }
            if (view instanceof ViewGroup) {
                // Children are printed with the same indent, so the output is a flat list in
                // drawing order.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
