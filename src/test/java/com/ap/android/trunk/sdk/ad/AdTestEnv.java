/*
 * Shared helpers for the ad-module Robolectric tests. reset rebuilds core state, initializes
 * APCore, then clears the static config of both third-party SDK classes. Codes collects listener
 * callbacks as strings, which take returns and clears. idle and idleFor drain the paused main
 * looper, and findText searches a view tree depth-first. Tests call reset first, often from
 * @Before, so each case starts with unconfigured SDKs, then drive asynchronous work with the idle
 * helpers.
 */
package com.ap.android.trunk.sdk.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.CoreTestEnv;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.jd.ad.sdk.JadYunSdk;
import com.kwad.sdk.api.KsAdSDK;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test support for the ad module: a fresh SDK state, a recording AdListener, view lookup. */
public class AdTestEnv {

    /**
     * CoreTestEnv.reset yields the Application that APCore.init needs. The config fields are
     * nulled afterwards so that a realInit from an earlier test cannot leak into the next, since
     * tests assert on these fields after realInit.
     */
    public static Application reset() {
        Application app = CoreTestEnv.reset();
        APCore.init(app, "1001", "ch", null);
        KsAdSDK.config = null;
        JadYunSdk.config = null;
        return app;
    }

    /** Records "code" or "code msg" for each callback. */
    public static class Codes implements AdListener {
        /**
         * Copy-on-write, so callbacks on other threads can append while a test reads or clears the
         * list.
         */
        public final List<String> list = new CopyOnWriteArrayList<>();

        @Override
        public void onCallback(int code, String msg) {
            // A null or empty msg records the code alone: onCallback(10000, "") gives "10000", and
            // onCallback(100022, "load failed.") gives "100022 load failed.".
            list.add(msg == null || msg.isEmpty() ? String.valueOf(code) : code + " " + msg);
        }

        public String take() {
            // Returns the list's toString form, e.g. "[10000, 100021]", then empties it, so each
            // assertion sees only the callbacks since the previous take; an empty list yields
            // "[]".
            String s = list.toString();
            list.clear();
            return s;
        }
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        // Moves the main looper clock forward by ms and runs each task that comes due, which lets
        // delayed posts and countdowns fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first TextView (or Button) under root whose text starts with prefix, else null. */
    public static TextView findText(View root, String prefix) {
        // Pre-order: the root is tested before its children, and the first match in child order
        // wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
