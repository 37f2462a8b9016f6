/*
 * The rules and branches that the jobs rest on: rule text, the ad show rule and day counters, the
 * remote config's version choice, the gallery's config rules, and the prompt screen's decisions.
 */
package com.evrevan.wallpaper.hdwallpaper;

import static com.evrevan.wallpaper.hdwallpaper.Host.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * These tests call AdHelper and the screens directly with chosen inputs, but most still launch the
 * app first so that preferences and config exist.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @After
    public void forgetRemote() {
        FirebaseDatabase.getInstance().getReference(node()).setValue(null);
    }

    @Test
    public void ruleTextParsesOrFallsBackToZeros() {
        // Fields are comma separated and trimmed. A minimum of -4 comes out as 1, the category is
        // lower-cased, and the ninth field is ignored.
        RuleSet rule = new RuleSet("3, 10, 2, 4, -4, 5, Banner, id7, extra");
        assertEquals(3, rule.countLimit);
        assertEquals(10, rule.delay);
        assertEquals(2, rule.reactionLimit);
        assertEquals(4, rule.start);
        assertEquals(1, rule.minimum);
        assertEquals(5, rule.overall);
        assertEquals("banner", rule.category);
        assertEquals("id7", rule.identifier);

        // Seven fields, a non-numeric or blank number, or an empty string each leave every number
        // at 0 and both strings empty, rather than a partly filled rule.
        for (String bad : new String[]{"3,10,2,4,1,5,banner", "x,10,2,4,1,5,banner,id", "3,10,2, ,1,5,banner,id",
                "3,10,2,x,1,5,banner,id", "3,10,2,4,x,5,banner,id", "3,10,2,4,1, ,banner,id", ""}) {
            RuleSet zero = new RuleSet(bad);
            assertEquals(0, zero.countLimit + zero.delay + zero.reactionLimit + zero.start + zero.minimum + zero.overall);
            assertEquals("", zero.category + zero.identifier);
        }
    }

    @Test
    public void showRuleWaitsSkipsAndStopsAtTheLimit() {
        placement gallery = launch().get();
        StringBuilder answers = new StringBuilder();
        // With arguments 2 and 3, the first two calls return false and then every third call
        // returns true. Of seven calls, numbers 3 and 6 return true, which gives nnynnyn.
        for (int i = 0; i < 7; i++)
            answers.append(AdHelper.shouldShowAd(gallery, "rule", 2L, 3L, 100L) ? 'y' : 'n');
        assertEquals("nnynnyn", answers.toString());

        // Sets the count under presently plus the key to the last argument, 100, after which no
        // call shows an ad.
        prefs().edit().putLong("presentlyrule", 100).apply();
        for (int i = 0; i < 3; i++)
            assertFalse(AdHelper.shouldShowAd(gallery, "rule", 2L, 3L, 100L));
    }

    @Test
    public void dayCountersCountShowsPerTriggerAndClicksPerPlacement() {
        placement gallery = launch().get();
        AdHelper.setAdNetwork(cfg("shridhar"));
        AdHelper.loadAd("game#count", gallery, 0L, "shown");
        idle();
        // A show is counted under its own trigger and under the easton total, while an unrelated
        // trigger stays at 0.
        assertEquals(1, AdHelper.getScorecardCount(gallery, "shown"));
        assertEquals(1, AdHelper.getScorecardCount(gallery, cfg("easton")));
        assertEquals(0, AdHelper.getScorecardCount(gallery, "other"));

        AdHelper.preloadAd("game#counted", gallery, "trigger");
        idle();
        // Two show requests for a preloaded trigger bring the ziya count to 2 for both that
        // trigger and easton. The shown trigger is not counted on this counter.
        AdHelper.requestShow(gallery, 0, "trigger");
        AdHelper.requestShow(gallery, 0, "trigger");
        assertEquals(2, AdHelper.getZiyaCount(gallery, "trigger"));
        assertEquals(2, AdHelper.getZiyaCount(gallery, cfg("easton")));
        assertEquals(0, AdHelper.getZiyaCount(gallery, "shown"));
    }

    @Test
    public void unknownNetworkOrBadIdShowsTheMessageOnlyInDebug() {
        placement gallery = launch().get();
        // Clears the toasts shown during launch, so the counts below start from zero.
        ShadowToast.reset();
        AdHelper.setAdNetwork("nowhere");
        AdHelper.loadAd("id", gallery, 0L, "a");
        AdHelper.setAdNetwork(cfg("shridhar"));
        AdHelper.loadAd("no-separator", gallery, 0L, "a");
        // With the debug flag off, neither an unknown network nor an id without # shows a toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // With the animations flag on, each of the three failing calls below shows a toast, and
        // the last one carries the merely text.
        prefs().edit().putBoolean("animations", true).apply();
        AdHelper.setAdNetwork("nowhere");
        AdHelper.preloadAd("id", gallery, "a");
        assertEquals(cfg("merely"), ShadowToast.getTextOfLatestToast());
        AdHelper.setAdNetwork(cfg("shridhar"));
        AdHelper.loadAd("no-separator", gallery, 0L, "a");
        AdHelper.setAdNetwork("nowhere");
        assertFalse(AdHelper.isAdReady(gallery));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(cfg("merely"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void version999KeepsAnUpToDateLocalConfigAndPullsAnOlderOne() {
        launch();
        Settings local = stored();
        Settings remote = stored();
        remote.prompt = 999;
        // Version 999 is not pulled while the local config still carries the bundled version.
        serve(999, remote);
        launch();
        assertEquals(local.prompt, stored().prompt);

        // Version 5 is pulled, which makes the local config older. After that, version 999 is
        // pulled and its prompt is stored.
        serve(5, local);
        launch();
        assertEquals(5, prefs().getLong("riddhiman", 0));
        serve(999, remote);
        launch();
        assertEquals(999, stored().prompt);
        assertEquals(999, prefs().getLong("riddhiman", 0));
    }

    @Test
    public void cancelledReadAppliesOnlyAnUpToDateLocalConfig() {
        launch();
        Settings debug = stored();
        debug.mutual = cfg("bible");
        serve(5, debug);
        launch();
        // Version 5 with the debug value has been pulled. A launch whose read is cancelled then
        // leaves the flag off, because the local version is not the bundled one.
        assertFalse(cancelledLaunch());

        // Once the local config carries the bundled version again, a cancelled read applies it,
        // and the debug value turns the flag on.
        serve(Long.parseLong(cfg("purchasing")), debug);
        launch();
        assertTrue(cancelledLaunch());
    }

    private static boolean cancelledLaunch() {
        // Every getReference and child call returns the same mock, and that mock tells its
        // single-value listener at once that the read was cancelled.
        FirebaseDatabase database = mock(FirebaseDatabase.class);
        DatabaseReference reference = mock(DatabaseReference.class);
        when(database.getReference(anyString())).thenReturn(reference);
        when(reference.child(anyString())).thenReturn(reference);
        doAnswer(call -> {
            ((ValueEventListener) call.getArgument(0)).onCancelled(mock(DatabaseError.class));
            return null;
        }).when(reference).addListenerForSingleValueEvent(any());
        // The static mock of getInstance lasts only for this launch. Closing it restores the real
        // database for the cleanup after the test.
        try (MockedStatic<FirebaseDatabase> cancelling = mockStatic(FirebaseDatabase.class)) {
            cancelling.when(FirebaseDatabase::getInstance).thenReturn(database);
            launch();
        }
        return prefs().getBoolean("animations", false);
    }

    @Test
    public void galleryConfigClearsPromptFlagOrTurnsOnDebug() {
        launch();
        Settings config = stored();
        // A prompt of 0 clears the mohal flag and keeps debug off, and the served gallery load
        // rule produces no count under liable.
        config.prompt = 0;
        config.unlike21 = rule(0, "tanzania", "skipped");
        serve(11, config);
        placement gallery = launch().get();
        assertFalse(prefs().getBoolean("mohal", true));
        assertFalse(prefs().getBoolean("animations", true));
        assertEquals(0, AdHelper.getZiyaCount(gallery, cfg("liable")));

        // A prompt of 1000 with the bible value sets both flags, and the load rule still produces
        // no count under liable.
        config.prompt = 1000;
        config.mutual = cfg("bible");
        serve(12, config);
        gallery = launch().get();
        assertTrue(prefs().getBoolean("mohal", false));
        assertTrue(prefs().getBoolean("animations", false));
        assertEquals(0, AdHelper.getZiyaCount(gallery, cfg("liable")));
    }

    @Test
    public void promptReturnIsJudgedByItsState() {
        ActivityController<portions> controller = openPrompt(1);
        // The negotiate and shivesh states keep the prompt open on return, and both are reset to
        // negotiate.
        String[] kept = {cfg("negotiate"), cfg("shivesh")};
        for (String state : kept) {
            prefs().edit().putString("govt", state).apply();
            controller.pause().resume();
            assertFalse(controller.get().isFinishing());
            assertEquals(cfg("negotiate"), cfg("govt"));
        }
        // The graphite state keeps the prompt open only while adPlacement equals thoughtful; any
        // other placement closes it.
        AdHelper.adPlacement = cfg("thoughtful");
        prefs().edit().putString("govt", cfg("graphite")).apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        AdHelper.adPlacement = "another";
        prefs().edit().putString("govt", cfg("graphite")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        controller = openPrompt(1);
        // The bacterial state closes the prompt.
        prefs().edit().putString("govt", cfg("bacterial")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void primaryOpensTargetAppOrMarketLink() {
        portions prompt = openPrompt(1).get();
        // With the target app installed for the app's own package, primary opens that app and
        // raises rajam.
        installTarget(prompt, prompt.getPackageName());
        prompt.findViewById(R.id.gymnastics).performClick();
        assertEquals(cfg("rifle"), shadowOf(prompt).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, prefs().getLong("rajam", 0));

        // On the prompt opened after two wallpaper sets, primary opens the market link built from
        // mitchell and anonymous.
        prompt = openPrompt(2).get();
        prompt.findViewById(R.id.gymnastics).performClick();
        Intent market = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Uri.parse(cfg("mitchell") + cfg("anonymous")), market.getData());
        // Masking the flags with schultz and getting schultz back proves that every bit of that
        // value is set.
        assertEquals(Integer.parseInt(cfg("schultz")), market.getFlags() & Integer.parseInt(cfg("schultz")));
        // The state becomes bacterial when the market link is opened.
        assertEquals(cfg("bacterial"), cfg("govt"));
    }

    @Test
    public void promptRulesLoadAndPreloadAndSecondaryShowsAReadyAdOrCloses() {
        portions prompt = openPrompt(1).get();
        // With no prompt rules served, the secondary button closes the screen.
        prompt.findViewById(R.id.irwin).performClick();
        assertTrue(prompt.isFinishing());

        launch();
        Settings ads = stored();
        // A load rule and a preload rule on the sand network make the prompt show one ad on
        // opening, set adPlacement to thoughtful and ready another ad.
        ads.unlike31 = rule(0, "sand", "main");
        ads.unlike32 = rule(0, "sand", "next");
        serve(13, ads);
        int shown = com.facebook.ads.InterstitialAd.shows;
        prompt = openPrompt(1).get();
        assertEquals(shown + 1, com.facebook.ads.InterstitialAd.shows);
        assertEquals(cfg("thoughtful"), AdHelper.adPlacement);
        assertTrue(AdHelper.isAdReady(prompt));
        // Secondary then shows the ready ad instead of closing the screen, and the show is counted
        // under rsvp.
        prompt.findViewById(R.id.irwin).performClick();
        assertFalse(prompt.isFinishing());
        assertEquals(shown + 2, com.facebook.ads.InterstitialAd.shows);
        assertEquals(1, AdHelper.getZiyaCount(prompt, cfg("rsvp")));
    }

    @Test
    public void secondaryIsHiddenAfterEnoughUses() {
        // After two wallpaper sets, the secondary button is visible and abundance is still 0.
        portions prompt = openPrompt(2).get();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.irwin).getVisibility());
        assertEquals(0, prefs().getLong("abundance", 0));

        // On the prompt opened after three sets, the button is gone and abundance has become 1.
        prompt = openPrompt(3).get();
        assertEquals(View.GONE, prompt.findViewById(R.id.irwin).getVisibility());
        assertEquals(1, prefs().getLong("abundance", 0));
    }

    /** Launches the app, sets the wallpaper that many times and opens the prompt it starts. */
    private static ActivityController<portions> openPrompt(int wallpapers) {
        placement gallery = launch().get();
        // Each click may start a screen, so every started intent is drained and the last one is
        // kept.
        for (int i = 0; i < wallpapers; i++)
            gallery.findViewById(R.id.differ).performClick();
        Intent prompt = null;
        for (Intent next; (next = shadowOf(gallery).getNextStartedActivity()) != null; )
            prompt = next;
        ActivityController<portions> controller = Robolectric.buildActivity(portions.class, prompt).setup();
        idle();
        return controller;
    }
}
