/*
 * Checks that AppLifecycleTracker follows a Robolectric activity through its lifecycle. A resumed
 * activity becomes both the top and the current resumed activity. Stopping the only started
 * activity marks the app as in the background until that activity starts again.
 */
package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.CoreTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityHandlerTest {

    @Test
    public void topAndResumedActivityAndBackgroundState() {
        Application app = CoreTestEnv.reset();
        APCore.init(app, "1001", "ch", null);
        // The tracker's list and started count are static and CoreTestEnv.reset does not touch
        // them, so they are cleared here.
        AppLifecycleTracker.activities.clear();
        AppLifecycleTracker.startedActivityCount.set(0);
        AppLifecycleTracker.track(app);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, ActivityHandler.getTopActivity());
        assertSame(activity, CoreUtils.getCurrentResumedActivity());
        assertFalse(AppLifecycleTracker.getAppInBackGround());

        controller.pause().stop();
        assertTrue(AppLifecycleTracker.getAppInBackGround());

        controller.start();
        assertFalse(AppLifecycleTracker.getAppInBackGround());
        // Removes the callbacks registered by track so they do not see activities from later tests
        // in this process.
        app.unregisterActivityLifecycleCallbacks(AppLifecycleTracker.lifecycleCallbacks);
    }
}
