/*
 * main runs the single test through JUnitCore, prints each failure's trace and exits 0 on success,
 * 1 otherwise. start resolves the launcher through the package manager, sets it up and advances
 * the main looper 3 seconds, follows at most one activity the launcher started, then walks the
 * shown window's view tree through print.
 */
package com.fennolor.fastscreen.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * The program's start: Robolectric is the host. It builds the manifest's Application, launches the
 * manifest's launcher Activity as a phone would, lets its main loop run, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's class is loaded by name and must be an Activity subclass, otherwise
        // asSubclass throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper 3 seconds so posted and delayed work runs before the screen is
        // read.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Activity shown = activity;
        // Only the first started activity is followed, one hop; its own starts are not.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println(launcher.getSimpleName() + " opened " + next.getComponent().getShortClassName());
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        }
        System.out.println("Screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), shown.getResources(), "");
    }

    /**
     * Skips an invisible view with its whole subtree, prints a line only when the view has a
     * resolvable id name or non-empty text, e.g. TextView #title "Hello", and indents two spaces
     * per depth; children are visited even when their parent printed nothing.
     */
    private static void print(View view, Resources res, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            // An id without an entry name throws NotFoundException and is printed without an id.
            try { id = " #" + res.getResourceEntryName(view.getId()); } catch (Resources.NotFoundException ignored) { }
        }
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), res, indent + "  ");
        }
    }
}
