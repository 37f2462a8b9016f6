/*
 * One test for each job of the app, each tried from the launcher activity.
 */
package com.evrevan.wallpaper.hdwallpaper;

import static com.evrevan.wallpaper.hdwallpaper.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * Each test starts the app through Host, so shared preferences, the main looper and the Firebase
 * database calls all run in-process. Ad counters such as InterstitialAd.shows are static, so every
 * test reads them just before acting and asserts the difference rather than an absolute count.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @After
    public void forgetRemote() {
        // Clears the remote config node after every test, so a config served in one test is not
        // found by the first launch of the next. The node path is built from two stored config
        // strings, which is why it comes from node() and is not fixed.
        FirebaseDatabase.getInstance().getReference(node()).setValue(null);
    }

    @Test
    public void launchReadsBundledConfigSetsCountersAndShowsGallery() throws Exception {
        placement gallery = launch().get();

        // The bundled config version is kept as text in preferences, so it is parsed before being
        // compared with the long counters below.
        long bundledVersion = Long.parseLong(cfg("purchasing"));
        // The launch counter is 1 after the first launch, and the second launch at the end of the
        // test must raise it to 2.
        assertEquals(1, prefs().getLong("judging", 0));
        // Each counter is read with a default of -1, so a missing key drags the sum below zero. A
        // sum of exactly 0 shows that all three keys exist and hold 0; one missing key would give
        // -1.
        assertEquals(0, prefs().getLong("manmohan", -1) + prefs().getLong("marcos", -1) + prefs().getLong("abundance", -1));
        long presently = prefs().getLong("presently" + cfg("food"), 0);
        // The per-key counter lies between 1 and the bundled version; this test does not pin its
        // exact value.
        assertTrue(presently >= 1 && presently <= bundledVersion);
        // With nothing served remotely yet, the stored config version equals the bundled one.
        assertEquals(bundledVersion, prefs().getLong("riddhiman", 0));
        assertEquals(Long.parseLong(cfg("beginnings")), stored().prompt);

        Gallery medley = gallery.findViewById(R.id.medley);
        // There is one gallery item per entry of the string array resource.
        assertEquals(gallery.getResources().getStringArray(R.array.portland).length, medley.getAdapter().getCount());
        // The strip's first thumbnail is set during setup, while the large preview is loaded off
        // the main thread, so only the preview needs until().
        assertNotNull(((ImageView) medley.getChildAt(0)).getDrawable());
        ImageView preview = gallery.findViewById(R.id.without);
        until(() -> preview.getDrawable() != null);
        // Position 0 maps to the wall_red drawable, found through the resource id that the shown
        // bitmap was decoded from.
        assertEquals(R.drawable.wall_red, shownResource(preview));

        launch();
        assertEquals(2, prefs().getLong("judging", 0));
    }

    @Test
    public void remoteConfigIsSeededPulledOrKeptByVersion() throws Exception {
        // The first launch writes the bundled config to the remote node when that node is empty.
        launch();
        SettingsHolder seeded = read(node());
        assertEquals(Long.parseLong(cfg("purchasing")), seeded.cases);
        // The seeded remote copy carries the same prompt value as the local stored config.
        assertEquals(stored().prompt, seeded.backdrop.prompt);

        Settings debug = stored();
        debug.mutual = cfg("bible");
        // Serves version 7 with mutual set to the bible value. The next launch sees a version
        // different from the stored one, so it pulls this config.
        serve(7, debug);
        launch();
        // The pulled version and fields are stored, and the bible value in mutual turns on the
        // animations flag.
        assertEquals(7, prefs().getLong("riddhiman", 0));
        assertEquals(cfg("bible"), stored().mutual);
        assertTrue(prefs().getBoolean("animations", false));

        Settings other = stored();
        other.prompt = 3;
        // Serves the same version 7 with a changed prompt. Because the version equals the stored
        // one, the launch keeps the local config, so prompt is not 3 and the flag stays on.
        serve(7, other);
        launch();
        assertNotEquals(3, stored().prompt);
        assertTrue(prefs().getBoolean("animations", false));
    }

    @Test
    public void galleryRulesLoadShowAndPreloadAds() throws Exception {
        launch();
        Settings ads = stored();
        // Both gallery rules use delay 0 and Host.rule's daily limits. The load rule shows at
        // once, while the preload rule only readies an ad.
        ads.unlike21 = rule(0, "tanzania", "load");
        ads.unlike22 = rule(0, "tanzania", "preload");
        ads.porsche = 1;
        serve(8, ads);
        // launch() idles the looper, so the load rule's ad has already been shown when the counter
        // is checked.
        int shown = com.google.android.gms.ads.InterstitialAd.shows;
        ActivityController<placement> controller = launch();
        placement gallery = controller.get();

        assertEquals(shown + 1, com.google.android.gms.ads.InterstitialAd.shows);
        // The load rule's show is counted under the liable key, and the placement is set to the
        // splendid value.
        assertEquals(1, AdHelper.getZiyaCount(gallery, cfg("liable")));
        assertEquals(cfg("splendid"), AdHelper.placement);
        // The preload rule leaves an ad ready without showing it.
        assertTrue(AdHelper.isAdReady(gallery));

        Gallery medley = gallery.findViewById(R.id.medley);
        // Selections cycle positions 0, 1 and 2 and stop as soon as the ready ad is used. The loop
        // runs at most eight times, so it ends even if no selection shows the ad.
        for (int i = 0; i < 8 && AdHelper.isAdReady(gallery); i++) {
            medley.setSelection(i % 3);
            idle();
        }
        // Exactly one more ad is shown in total, and it is counted once under splendid.
        assertEquals(shown + 2, com.google.android.gms.ads.InterstitialAd.shows);
        assertEquals(1, AdHelper.getZiyaCount(gallery, cfg("splendid")));

        // Pausing and resuming the gallery preloads again, so an ad is ready for the next
        // selection.
        controller.pause().resume();
        idle();
        assertTrue(AdHelper.isAdReady(gallery));
    }

    @Test
    public void previewShowsTheLatestSelection() throws Exception {
        placement gallery = launch().get();
        ImageView preview = gallery.findViewById(R.id.without);
        until(() -> preview.getDrawable() != null);

        // Two selections in a row start two background loads, and only the later one, position 2,
        // may end up in the preview.
        gallery.onItemSelected(null, null, 1, 1);
        gallery.onItemSelected(null, null, 2, 2);
        // Waits for the blue image, then sleeps and idles once more. This gives a slower load for
        // position 1 the chance to overwrite the preview, which the last assertion rules out.
        until(() -> shownResource(preview) == R.drawable.wall_blue);
        Thread.sleep(100);
        idle();
        assertEquals(R.drawable.wall_blue, shownResource(preview));
    }

    @Test
    public void setAsWallpaperCountsAndOpensPrompt() {
        placement gallery = launch().get();
        // The set button writes the current image as the system wallpaper.
        gallery.findViewById(R.id.differ).performClick();

        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Both wallpaper-set counters go from 0 to 1.
        assertEquals(1, prefs().getLong("manmohan", 0));
        assertEquals(1, prefs().getLong("artists", 0));
        // The string stored under caicos takes the value held under broadly.
        assertEquals(cfg("broadly"), cfg("caicos"));
        // Setting the wallpaper starts the prompt screen.
        assertEquals(portions.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenWritesIntoDownloads() {
        placement gallery = launch().get();
        gallery.findViewById(R.id.govern).performClick();
        // Without the storage permission, the save button only requests it and writes nothing yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Downloads is empty here, so the single file found after granting must come from this
        // save.
        assertEquals(0, downloads.list().length);

        // Granting calls the permission callback, which then carries out the pending save.
        grantStorage(gallery);
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        // The file name starts with the owns prefix and contains the resource name of the image
        // being shown.
        assertTrue(saved[0].getName().startsWith(cfg("owns")) && saved[0].getName().contains("wall_red"));
        assertTrue(saved[0].length() > 0);
        // One content resolver insert records the saved file.
        assertEquals(1, shadowOf(gallery.getContentResolver()).getInsertStatements().size());
        assertEquals(1, prefs().getLong("marcos", 0));
        assertEquals(1, prefs().getLong("dandapaani", 0));
        // As with setting the wallpaper, a finished save starts the prompt screen.
        assertEquals(portions.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAsksForStorageThenSendsThroughFileProvider() {
        placement gallery = launch().get();
        gallery.findViewById(R.id.threatens).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        // After the grant, the share goes out inside a chooser.
        grantStorage(gallery);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI whose authority is the app package.
        assertEquals("com.evrevan.wallpaper.hdwallpaper", stream.getAuthority());
        assertEquals("image/png", send.getType());
        // The shared file is a non-empty file in the cache subfolder named by klaus, and its name
        // is the URI's last path segment.
        assertTrue(new File(new File(gallery.getCacheDir(), cfg("klaus")), stream.getLastPathSegment()).length() > 0);
    }

    @Test
    public void promptShowsLabelsAndPrimaryOpensLinkThenMoreApps() {
        placement gallery = launch().get();
        gallery.findViewById(R.id.differ).performClick();
        // follow() checks the class of the screen the gallery started and then builds that screen
        // from its intent.
        portions prompt = follow(gallery, portions.class);

        assertEquals(cfg("stand"), ((TextView) prompt.findViewById(R.id.process)).getText().toString());
        assertEquals(cfg("broadly"), ((TextView) prompt.findViewById(R.id.dharmadas)).getText().toString());
        assertEquals(cfg("sunasi"), ((TextView) prompt.findViewById(R.id.steals)).getText().toString());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.direction).getVisibility());
        assertEquals(cfg("wireless"), ((TextView) prompt.findViewById(R.id.gymnastics)).getText().toString());

        // The first primary click opens the victoria link for the app's own package and raises the
        // rajam counter.
        prompt.findViewById(R.id.gymnastics).performClick();
        Intent link = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Uri.parse(cfg("victoria") + prompt.getPackageName()), link.getData());
        assertEquals(1, prefs().getLong("rajam", 0));

        // A second primary click opens the more-apps screen instead of the link.
        prompt.findViewById(R.id.gymnastics).performClick();
        assertEquals(arnold.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

        // The gave button finishes the prompt.
        prompt.findViewById(R.id.gave).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void moreAppsOpensLinksSharesAndCloses() {
        launch();
        Settings ads = stored();
        // Sets a gallery load rule and a more-apps rule on the sand network. Version 9 differs
        // from the stored version, so the next launch pulls both rules.
        ads.unlike21 = rule(0, "tanzania", "gallery");
        ads.unlike41 = rule(0, "sand", "more");
        serve(9, ads);
        placement gallery = launch().get();
        gallery.findViewById(R.id.differ).performClick();
        portions prompt = follow(gallery, portions.class);
        prompt.findViewById(R.id.gymnastics).performClick();
        int shown = com.facebook.ads.InterstitialAd.shows;
        // The more-apps rule shows exactly one ad on the sand network when the screen opens.
        arnold more = follow(prompt, arnold.class);

        assertEquals(shown + 1, com.facebook.ads.InterstitialAd.shows);
        assertEquals(cfg("fort"), ((TextView) more.findViewById(R.id.gangs)).getText().toString());
        assertEquals(cfg("budgeting"), ((TextView) more.findViewById(R.id.allow)).getText().toString());

        more.findViewById(R.id.qutub).performClick();
        // The qutub button opens the victoria link for the pravir value.
        assertEquals(Uri.parse(cfg("victoria") + cfg("pravir")), shadowOf(more).getNextStartedActivity().getData());

        // installTarget makes the rifle package resolve the link for dhevaneyan. The refuse button
        // therefore opens that app with the same data.
        Intent inStore = installTarget(more, cfg("dhevaneyan"));
        more.findViewById(R.id.refuse).performClick();
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(cfg("rifle"), opened.getComponent().getPackageName());
        assertEquals(inStore.getData(), opened.getData());

        // The share menu item sends the victoria link for the app's own package as text, with the
        // ratul type.
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(cfg("victoria") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(cfg("ratul"), share.getType());

        // The listeners button closes the screen.
        more.findViewById(R.id.listeners).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void timedMessageReturnsOkAndTheAskingScreenShowsItsAd() {
        launch();
        Settings ads = stored();
        // Sets a preload rule with a 1500 ms delay, and porsche is 0. Selecting items then makes
        // the gallery start the timed message for a result.
        ads.unlike22 = rule(1500, "tanzania", "preload");
        ads.porsche = 0;
        serve(10, ads);
        placement gallery = launch().get();
        Gallery medley = gallery.findViewById(R.id.medley);
        // peek leaves the intent queued, so the get call below can still take it.
        for (int i = 0; i < 8 && shadowOf(gallery).peekNextStartedActivityForResult() == null; i++) {
            medley.setSelection(i % 3);
            idle();
        }
        ShadowActivity.IntentForResult asked = shadowOf(gallery).getNextStartedActivityForResult();
        TimedMessageActivity message = Robolectric.buildActivity(TimedMessageActivity.class, asked.intent).setup().get();
        // The message text is the locating value, found as the first TextView in the window.
        assertEquals(cfg("locating"), findText(message.getWindow().getDecorView()));
        assertFalse(message.isFinishing());

        // Advancing the main looper clock by the rule's 1500 ms ends the message with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(message.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());

        int shown = com.google.android.gms.ads.InterstitialAd.shows;
        // Feeding that result back to the gallery shows the ad exactly once and sets govt to the
        // graphite value.
        shadowOf(gallery).receiveResult(asked.intent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        assertEquals(shown + 1, com.google.android.gms.ads.InterstitialAd.shows);
        assertEquals(cfg("graphite"), cfg("govt"));
    }

    @Test
    public void adHelperLoadsPreloadsShowsAndDestroysOnEachNetwork() {
        placement gallery = launch().get();
        // setAdNetwork switches which network the static AdHelper calls use. The network names
        // come from stored config.
        AdHelper.setAdNetwork(cfg("tanzania"));
        int shown = com.google.android.gms.ads.InterstitialAd.shows;
        // On this network, load shows at once, preload only readies an ad, requestShow shows the
        // ready ad, and destroyAds drops it.
        AdHelper.loadAd("load", gallery, 0L, "a");
        idle();
        assertEquals(shown + 1, com.google.android.gms.ads.InterstitialAd.shows);
        AdHelper.preloadAd("preload", gallery, "b");
        idle();
        assertTrue(AdHelper.isAdReady(gallery));
        AdHelper.requestShow(gallery, 0, "b");
        assertEquals(shown + 2, com.google.android.gms.ads.InterstitialAd.shows);
        AdHelper.preloadAd("preload", gallery, "b");
        idle();
        AdHelper.destroyAds(gallery);
        assertFalse(AdHelper.isAdReady(gallery));

        AdHelper.setAdNetwork(cfg("sand"));
        shown = com.facebook.ads.InterstitialAd.shows;
        // On the sand network, one load plus one preload produce a single show in total.
        AdHelper.loadAd("load", gallery, 0L, "a");
        AdHelper.preloadAd("preload", gallery, "b");
        idle();
        assertEquals(shown + 1, com.facebook.ads.InterstitialAd.shows);
        assertTrue(AdHelper.isAdReady(gallery));
        AdHelper.destroyAds(gallery);
        assertFalse(AdHelper.isAdReady(gallery));

        // The shridhar network takes ids with a # separator. A load shows once and is counted
        // under its trigger a.
        AdHelper.setAdNetwork(cfg("shridhar"));
        shown = com.unity3d.ads.UnityAds.shows;
        AdHelper.loadAd("game#load", gallery, 0L, "a");
        idle();
        assertEquals(shown + 1, com.unity3d.ads.UnityAds.shows);
        assertEquals(1, AdHelper.getScorecardCount(gallery, "a"));
        AdHelper.preloadAd("game#preload", gallery, "b");
        idle();
        assertTrue(AdHelper.isAdReady(gallery));
        AdHelper.requestShow(gallery, 0, "b");
        assertEquals(shown + 2, com.unity3d.ads.UnityAds.shows);
        assertEquals(2, AdHelper.getZiyaCount(gallery, "b"));
        // Loading the id that was already preloaded shows it immediately.
        AdHelper.loadAd("game#preload", gallery, 0L, "c");
        assertEquals(shown + 3, com.unity3d.ads.UnityAds.shows);
        // The show for game#pending is checked only after isAdReady and an idle, by which point
        // the fourth show has happened.
        AdHelper.loadAd("game#pending", gallery, 0L, "d");
        AdHelper.isAdReady(gallery);
        idle();
        assertEquals(shown + 4, com.unity3d.ads.UnityAds.shows);
    }

    /**
     * Grants the permission to the application first, so a permission check inside the callback
     * sees it. The callback is then called directly with request code 0, because Robolectric does
     * not answer the request on its own.
     */
    private static void grantStorage(placement gallery) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Searches the view tree depth first and returns the text of the first TextView in child
     * order, or null if the tree has none.
     */
    private static String findText(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null)
                    return text;
            }
        return null;
    }

    private static SettingsHolder read(String path) {
        // A one-element array lets the anonymous listener hand back its value. If the read is
        // cancelled, onCancelled leaves the value null.
        SettingsHolder[] value = new SettingsHolder[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(SettingsHolder.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the single-value listener run before the value is returned.
        idle();
        return value[0];
    }
}
