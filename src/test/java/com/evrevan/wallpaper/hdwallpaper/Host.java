/*
 * Test helpers: start the app as a launcher would, let its main looper and background work run,
 * and serve a remote config through the Firebase replacement's own calls.
 */
package com.evrevan.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

final class Host {
    private Host() {
    }

    static ActivityController<placement> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<placement> controller = Robolectric.buildActivity(placement.class, intent).setup();
        idle();
        return controller;
    }

    /** Opens the screen that the activity started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("insert", 0);
    }

    static String cfg(String key) {
        return prefs().getString(key, "");
    }

    static Settings stored() {
        return new Gson().fromJson(cfg("benefited"), Settings.class);
    }

    static String node() {
        return cfg("pertinent") + cfg("handful");
    }

    static void serve(long version, Settings settings) {
        SettingsHolder holder = new SettingsHolder();
        holder.backdrop = settings;
        holder.cases = version;
        FirebaseDatabase.getInstance().getReference(node()).setValue(holder);
    }

    /** Rule text that lets every call show an ad until its key has five shows or five clicks today. */
    static String rule(long delay, String networkKey, String id) {
        return "5," + delay + ",5,0,1,1000," + cfg(networkKey) + "," + id;
    }

    /** Installs the target app (the "rifle" package) as the handler of its link to that code. */
    static Intent installTarget(Activity activity, String code) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(cfg("charges") + code));
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.name = "Target";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = cfg("rifle");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(link, target);
        return link;
    }

    static int shownResource(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
