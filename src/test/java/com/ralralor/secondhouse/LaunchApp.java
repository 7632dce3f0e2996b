/*
 * Builds each started activity as the next screen and advances the simulated clock while started
 * services run. It stops at Main2Activity once the list with id lv_esf_tuijian has items.
 */
package com.ralralor.secondhouse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ralralor.secondhouse.ui.Main2Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the app as its host would, under Robolectric, against the backend
 * replacement. Starts the manifest's launcher, grants what the user would grant, lets the timers run
 * and follows the screens the app starts until Main2Activity shows the home page, printing each
 * screen's visible text. Run by `mvn -q test-compile exec:exec`; surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the first screen, as a user would grant them on the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        while (!(activity instanceof Main2Activity)) {
            Intent next = null;
            // Each screen gets up to 30 simulated seconds. Each round runs the started services,
            // idles the main looper one second and checks for a started activity.
            for (int second = 0; second < 30 && next == null; second++) {
                TestSupport.runStartedServices();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // A screen that starts nothing in that time ends the run with an error that names it.
            if (next == null) {
                throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
            }
            // Each screen is printed just before the run moves past it.
            print(activity);
            activity = start(next);
        }
        // The adapter is filled from an HTTP answer on another thread, so waitFor idles until it
        // has at least one item.
        ListView esf = activity.findViewById(R.id.lv_esf_tuijian);
        TestSupport.waitFor("the home page's lists", () -> esf.getAdapter() != null && esf.getAdapter().getCount() > 0);
        print(activity);
    }

    /**
     * Builds the activity class named by the intent's component and takes it through setup to
     * resumed and visible.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * A view that is not visible is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with text prints that text. Otherwise a view with an id above 0x7f000000 prints
        // its resource entry name. Children are indented two more spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println(indent + view.getClass().getSimpleName() + " #" + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
