/*
 * Starts the app in Robolectric: launches the activity that the manifest declares as
 * MAIN/LAUNCHER, as a launcher would, lets the main looper run and prints what the screen shows.
 * Run it with the README's start command.
 */
package com.evrevan.wallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * This runs as a JUnit test only so that Robolectric provides the Android runtime. It asserts
 * nothing, and all its output goes to standard out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest, so the entry activity's class is taken from
        // its component rather than hard-coded.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evrevan.wallpaper.hdwallpaper");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Twenty rounds of a 50 ms sleep followed by an idle, about one second, give background
        // work time to post its results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen " + activity.getLocalClassName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A view without an id has a non-positive id, which has no resource entry name to look up.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView)
            System.out.println("  " + view.getClass().getSimpleName() + " " + name + ": " + ((TextView) view).getText());
        else if (view instanceof ImageView)
            System.out.println("  ImageView " + name + ": " + (((ImageView) view).getDrawable() == null ? "empty" : "shows an image"));
        // Children are printed after their parent, depth first.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
