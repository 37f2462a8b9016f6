/*
 * Runs a prompt screen with a primary, a secondary and a close button, driven by strings and
 * counters in the "insert" preferences and the Settings JSON under "benefited". onCreate loads
 * keys, labels and counters, marks "govt" with startState, decides whether to show the rating bar
 * and hide the secondary button, then checks the unlike31 rule for primaryKey and the unlike32 rule
 * for secondaryKey. LaunchListener opens the target, opens a market link or starts arnold;
 * ContinueListener hands off to AdHelper.requestShow or closes. Each resume after the first checks
 * "govt" and closes the screen unless it matches an accepted state.
 */
package com.evrevan.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class portions extends Activity
{

    private InterstitialAd interstitialAd;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Key for the unlike31 rule check in onCreate; onResume also compares it with
     * AdHelper.adPlacement.
     */
    String primaryKey;
    /**
     * Key for every unlike32 rule check and for AdHelper.preloadAd and AdHelper.requestShow;
     * onResume compares it with AdHelper.placement.
     */
    String secondaryKey ;
    /**
     * While AdHelper.getZiyaCount returns 0 for this key, the rating bar may show and the launch
     * button may take its first branch.
     */
    String actionKey;
    /**
     * Written to "govt" just before the market link starts, so the next onResume judges that
     * value.
     */
    String referrerState;
    /**
     * Read from "negotiate" and written to "govt" in onCreate, in onDestroy and on every later
     * resume, so "govt" is reset after each check.
     */
    String startState;
    /**
     * keywordA and keywordB are compared with the lower-cased Settings.kitchens, so they only
     * match if stored in lower case.
     */
    String keywordA;
    String keywordB;
    /**
     * stateA and stateB are the "govt" values, besides startState, that onResume accepts.
     */
    String stateB;
    String stateA;
    String footerText;
    String marketPrefix;
    String targetPackage;
    String errorSuffix;
    String baseUri;
    /**
     * Must equal Settings.webmasters for the first part of the hide-secondary test.
     */
    String expectedCode;
    String empty;
    /**
     * Flags added to the market-link intent, parsed in onCreate.
     */
    int intentFlags;

    String extensionSeparator;
    String mediaType;
    String pathSeparator;
    String addressKey;
    String saveExtension;
    String shareExtension;
    String boutiqueKey;

    Button primaryButton;
    Button secondaryButton;
    String shareText;

    Settings settings;

    /**
     * launchCountA and launchCountB come from "manmohan" and "marcos"; their sum feeds the
     * hide-secondary test and the parity test in LaunchListener.
     */
    long launchCountA;
    long launchCountB;

    /**
     * bonusCount and sessionCount come from "dandapaani" and "artists"; their sum must exceed 15
     * for the second part of the hide-secondary test.
     */
    long bonusCount;
    long sessionCount;
    long judgeCount;
    /**
     * Copy of "rajam", raised by one after a launch click that did not throw, so the first launch
     * branch is taken only while it is 0.
     */
    long clickCount;
    /**
     * Copy of "abundance"; the rating bar and first launch branch need it below 5, and it grows by
     * one each time the secondary button is hidden.
     */
    long visitCount;

    /**
     * Counts onResume calls for this instance; the first call, which follows onCreate, is left out
     * of the check.
     */
    long resumeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        resumeCount = 0L;

        settings = new Settings();

        this.prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        this.startState = this.prefs.getString("negotiate", "");
        this.primaryKey = this.prefs.getString("thoughtful", "");
        this.secondaryKey = this.prefs.getString("rsvp", "");
        this.stateA = this.prefs.getString("shivesh", "");
        this.stateB = this.prefs.getString("graphite", "");
        this.referrerState = this.prefs.getString("bacterial", "");

        this.actionKey = this.prefs.getString("easton", "");
        this.keywordA = this.prefs.getString("partha", "");
        this.keywordB = this.prefs.getString("days", "");

        this.targetPackage = this.prefs.getString("rifle", "");
        this.empty = "";
        this.errorSuffix = this.prefs.getString("symmetric", "");
        this.mediaType = this.prefs.getString("competent", "");
        this.extensionSeparator = this.prefs.getString("spun", "");
        this.addressKey = this.prefs.getString("address", "");
        this.pathSeparator = this.prefs.getString("somnath", "");

        this.shareExtension = this.prefs.getString("phenomena", "");
        this.saveExtension = this.prefs.getString("treat", "");
        this.baseUri = this.prefs.getString("charges", "");
        this.shareText = this.prefs.getString("victoria", "");
        this.marketPrefix = this.prefs.getString("mitchell", "");
        this.footerText = this.prefs.getString("reps", "");

        this.boutiqueKey = this.prefs.getString("boutique", "");
        this.expectedCode = this.prefs.getString("seeds", "");
        // The "schultz" string defaults to the "boutique" string; Integer.parseInt throws
        // NumberFormatException when the result is not an integer, so onCreate stops here.
        intentFlags = Integer.parseInt(this.prefs.getString("schultz",boutiqueKey));

        // Record the starting state
        // apply() updates the in-memory value at once, so onResume's later reads of "govt" see
        // startState.
        getSharedPreferences("insert", Context.MODE_PRIVATE).edit().putString("govt", startState).apply();


        // Settings is parsed from "benefited" here and again in several places below, so each use
        // sees the JSON stored at that moment.
        Settings current = new Gson().fromJson(prefs.getString("benefited", ""), Settings.class);

        launchCountA = prefs.getLong("manmohan", 0);
        launchCountB = prefs.getLong("marcos", 0);
        sessionCount = prefs.getLong("artists", 0);
        bonusCount = prefs.getLong("dandapaani", 0);
        judgeCount = prefs.getLong("judging", 0);
        clickCount = prefs.getLong("rajam", 0);
        visitCount = prefs.getLong("abundance", 0);

        // The layout is set only after all preferences are read; every findViewById below depends
        // on it.
        setContentView(R.layout.ranajay);


        this.primaryButton = findViewById(R.id.gymnastics);

        primaryButton.setText(prefs.getString("wireless",this.empty));

        this.secondaryButton = findViewById(R.id.irwin);
        secondaryButton.setText(prefs.getString("serve",this.empty));

        // Both listeners are inner classes holding this activity; LaunchListener parses the
        // Settings JSON once, while it is built here.
        this.primaryButton.setOnClickListener(new LaunchListener(this));

        this.secondaryButton.setOnClickListener(new ContinueListener(this));

        Button closeButton = findViewById(R.id.gave);
        RatingBar ratingBar = findViewById(R.id.direction);
        // The rating bar starts hidden and is shown only when the first-visit conditions below
        // hold.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));


        // The primary rule comes from unlike31; null becomes "" so RuleSet falls back to zero
        // limits.
        String ruleText = current.unlike31 ;

        if (ruleText == null)
        {
            ruleText = "";
        }

        AdHelper.init(portions.this);
        RuleSet primaryRule = new RuleSet(ruleText);
        // Same left-to-right short-circuit chain as in arnold but keyed on primaryKey;
        // AdHelper.shouldShowAd is called only if "rajam" is below 1 and "mohal" is true.
        boolean loadPrimaryAd =
                        AdHelper.getZiyaCount
                        (
                                portions.this,
                                this.primaryKey
                        ) < primaryRule.countLimit
                && AdHelper.getScorecardCount
                        (
                                portions.this,
                                this.primaryKey
                        ) < primaryRule.reactionLimit
                && this.prefs.getLong("rajam", 0L) < 1L
                && this.prefs.getBoolean("mohal", false)
                && AdHelper.shouldShowAd
                        (
                                portions.this,
                                this.primaryKey,
                                primaryRule.start,
                                primaryRule.minimum,
                                primaryRule.overall
                        );

        // The rating bar shows only if AdHelper.getZiyaCount gives 0 for actionKey, the primary
        // rule did not pass, no launch click is recorded and fewer than five hides are counted;
        // otherwise the "doubts" text is shown.
        if
                (
                        AdHelper.getZiyaCount
                                (
                                        portions.this,
                                        this.actionKey
                                ) == 0
                                && !loadPrimaryAd
                                && clickCount < 1L
                                && this.visitCount < 5L
                )
        {

            ((TextView) findViewById(R.id.steals)).setText(prefs.getString("sunasi",this.empty));
            ratingBar.setVisibility(View.VISIBLE);

            current = new Gson().fromJson(prefs.getString("benefited", ""), Settings.class);

             ruleText = current.unlike32 ;

            if (ruleText == null)
            {
                ruleText = "";
            }

            new RuleSet(ruleText);

            // Java groups this as (X && Y) || Z: X is "mohal" false or getZiyaCount(actionKey) 0; Y
            // needs launchCountA + launchCountB above Settings.kerry and webmasters equal to
            // expectedCode; Z needs sessionCount + bonusCount above 15 and more than one launch.
            // Example: session and bonus counts 10 and 6 with launch counts 1 and 1 satisfy Z
            // whatever X and Y are.
            boolean hideSecondary
                = (
                !this.prefs.getBoolean("mohal", false) || AdHelper.getZiyaCount(portions.this, this.actionKey) == 0

                  ) &&
                  (
                  launchCountA + launchCountB > current.kerry
                  && (current.webmasters.equals(this.expectedCode))
                  )
                  || (
                  (sessionCount + bonusCount > 15L)
                  && launchCountA + launchCountB > 1L
            );

            // Hiding the secondary button leaves only the primary one, which is re-anchored to the
            // centre; "abundance" and visitCount both grow by one so they stay equal.
            if (hideSecondary)
            {
                findViewById(R.id.irwin).setVisibility(View.GONE);

                Button rate = findViewById(R.id.gymnastics);
                RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) rate.getLayoutParams();
                // Passing 0 clears ALIGN_PARENT_RIGHT, so CENTER_IN_PARENT alone places the
                // button.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rate.setLayoutParams(params);

                editor = prefs.edit();
                editor.putLong("abundance", prefs.getLong("abundance", 0) + 1L);
                editor.apply();
                // Reassigning prefs reopens the same "insert" file, so later reads in this method
                // see the new count.
                prefs =  getSharedPreferences("insert", Context.MODE_PRIVATE);

                this.visitCount = 1 + this.visitCount;
            }

        }
        else
        {
            ((TextView) findViewById(R.id.steals)).setText(prefs.getString("doubts",this.empty));
        }


        ((TextView) findViewById(R.id.process)).setText(prefs.getString("stand",this.empty));
        ((TextView) findViewById(R.id.dharmadas)).setText(prefs.getString("caicos",this.empty));


        // The primary rule's AdHelper calls run only after every label is set.
        if (loadPrimaryAd)
        {
            AdHelper.setAdNetwork(primaryRule.category);
            AdHelper.loadAd(primaryRule.identifier, portions.this, primaryRule.delay, this.primaryKey);
        }

        // current holds either the first parse or the rating-bar branch's second one; both come
        // from the same stored JSON.
        ruleText = current.unlike32;
        if (ruleText == null)
        {
            ruleText = "";
        }

        RuleSet secondaryRule = new RuleSet(ruleText);
        // Unlike the primary rule, AdHelper.shouldShowAd is not part of this check, so start,
        // minimum and overall are not consulted; a pass leads to AdHelper.preloadAd with
        // secondaryKey.
        boolean preloadSecondaryAd =
                AdHelper.getZiyaCount
                        (
                                portions.this,
                                this.secondaryKey
                        ) < secondaryRule.countLimit
                        && AdHelper.getScorecardCount
                        (
                                portions.this,
                                this.secondaryKey
                        ) < secondaryRule.reactionLimit
                        && this.prefs.getLong("rajam", 0L) < 1L
                        && this.prefs.getBoolean("mohal", false);

        if (preloadSecondaryAd)
        {
            AdHelper.setAdNetwork(secondaryRule.category);
            AdHelper.preloadAd(secondaryRule.identifier, portions.this, this.secondaryKey);

        }

    }


    @Override
    protected void onDestroy()
    {
        // Resetting "govt" here means whatever reads it next sees startState after this screen is
        // gone.
        getSharedPreferences("insert", Context.MODE_PRIVATE).edit().putString("govt", startState).apply();

        super.onDestroy();
    }



    @Override
    protected void onResume()
    {
        super.onResume();
        resumeCount++;

        // Only resumes after the first are checked; the first follows onCreate directly.
        if (resumeCount > 1)
        {
            // coming back to this screen, e.g. from an ad
            boolean ad = resumeCount > 1;
            // True when "govt" equals stateA, or, if it equals stateB, when AdHelper.adPlacement
            // equals primaryKey, or otherwise when it equals startState. Example: a "govt" still
            // holding startState keeps the screen open, while a referrerState written by the
            // market-link branch closes it unless it matches one of those.
            ad = ad && (
                    getSharedPreferences("insert", Context.MODE_PRIVATE).getString("govt", "")
                            .equals(this.stateA)  ||
                            (this.getSharedPreferences("insert", Context.MODE_PRIVATE)
                                    .getString("govt", "")
                                    .equals(this.stateB)
                                    ? AdHelper.adPlacement.equals(this.primaryKey)
                                    : this.getSharedPreferences("insert", Context.MODE_PRIVATE)
                                            .getString("govt", "")
                                            .equals(this.startState))
            ) ;

            if (ad)
            {
                // The JSON is parsed again here, so a rule stored while the screen was away is
                // used on return.
                Settings current = new Gson().fromJson(prefs.getString("benefited", ""), Settings.class);



                String ruleText = current.unlike32;
                if (ruleText == null)
                {
                    ruleText = "";
                }


                RuleSet secondaryRule = new RuleSet(ruleText);
                boolean preloadSecondaryAd =
                        AdHelper.getZiyaCount
                                (
                                        portions.this,
                                        this.secondaryKey
                                ) < secondaryRule.countLimit
                            && AdHelper.getScorecardCount
                                (
                                        portions.this,
                                        this.secondaryKey
                                ) < secondaryRule.reactionLimit
                            && prefs.getLong("rajam", 0L) < 1L
                            && prefs.getBoolean("mohal", false);

                // When AdHelper.isAdReady returns true, AdHelper.destroyAds runs and the rule fires
                // only if AdHelper.placement differs from secondaryKey; otherwise the rule fires
                // directly.
                if (preloadSecondaryAd)
                {
                    if (AdHelper.isAdReady(portions.this))
                    {
                        if (!AdHelper.placement.equals(this.secondaryKey))
                        {
                            AdHelper.destroyAds(portions.this);

                            AdHelper.setAdNetwork(secondaryRule.category);
                            AdHelper.preloadAd(secondaryRule.identifier, portions.this, this.secondaryKey);
                        }
                    }
                    else
                    {
                        AdHelper.setAdNetwork(secondaryRule.category);
                        AdHelper.preloadAd(secondaryRule.identifier, portions.this, this.secondaryKey);
                    }

                }



            }

            // Both branches reset "govt" to startState, so each return is judged only on what
            // happened since the previous resume; only the failing branch closes the screen.
            if (!ad)
            {
                this.getSharedPreferences("insert", Context.MODE_PRIVATE).edit().putString("govt", this.startState).apply();



                this.finish();
            }
            else
            {
                this.getSharedPreferences("insert", Context.MODE_PRIVATE).edit().putString("govt", this.startState).apply();
            }

        }
    }




    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Pass on the activity result to the helper for handling
        AdHelper.onActivityResultAd(requestCode, resultCode, data);
    }



    /**
     * Closes without touching preferences; "govt" is reset by onDestroy.
     */
    class CloseListener implements View.OnClickListener
    {
        final portions activity;

        CloseListener(portions activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            this.activity.finish();
        }
    }

    /**
     * Picks one of three actions per click, in priority order: open the target, open a market
     * link, or start arnold.
     */
    class LaunchListener implements View.OnClickListener
    {

        final portions activity;

        Settings settings;

        LaunchListener(portions activity)
        {
            this.activity = activity;

            // Settings is captured once when the listener is built in onCreate, so later changes
            // to "benefited" are not seen by clicks.
            this.settings =  new Gson().fromJson(portions.this.prefs.getString("benefited", ""), Settings.class);

        }

        @Override
        public void onClick(View v)
        {
            // Same counters as the rating-bar gate, without the primary rule check.
            if
                    (
                    AdHelper.getZiyaCount(activity, actionKey) == 0L &&
                            clickCount < 1L &&
                            visitCount < 5L
                    )
            {
                try
                {

                    // openTarget gets this app's package name as the code; "rajam" and clickCount
                    // rise only if it does not throw, and a non-zero "rajam" fails every rule
                    // check that needs it below 1.
                    openTarget(activity, activity.getPackageName());

                    editor = prefs.edit();
                    editor.putLong("rajam", 1L + prefs.getLong("rajam",0));
                    editor.apply();
                    prefs =  getSharedPreferences("insert", Context.MODE_PRIVATE);

                    this.activity.clickCount = 1 + this.activity.clickCount;
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    this.activity.finish();
                }
            }
            else if (

                            (launchCountA +
                            launchCountB) % 2 == 0
                            &&
                            settings.kitchens
                            .toLowerCase()
                            .equals(keywordA)

                            || settings.kitchens
                            .toLowerCase()
                            .equals(keywordB)
                   )
            {
                // Reached when the launch total is even and kitchens matches keywordA, or whenever
                // kitchens matches keywordB, since && binds before ||; e.g. launch counts 1 and 2
                // (sum 3) with kitchens matching only keywordA go on to arnold.
                Intent mIntent =
                        new Intent
                                (
                                        Intent.ACTION_VIEW,
                                        Uri.parse
                                                (
                                                        portions.this.marketPrefix +
                                                        this.activity.prefs.getString("anonymous", "")
                                                )
                                );

                // Flags come from the stored "schultz" integer parsed in onCreate.
                mIntent.addFlags
                        (
                                intentFlags
                        );

                try
                {
                    // "govt" is set before starting so that the following onResume compares
                    // referrerState.
                    getSharedPreferences("insert", Context.MODE_PRIVATE).edit().putString("govt", portions.this.referrerState).apply();

                    this.activity.startActivity(mIntent);
                }
                catch(android.content.ActivityNotFoundException anfe)
                {
                    this.activity.finish();
                }
            }
            else
            {
                // Used when neither earlier branch applies.
                this.activity.startActivity(new Intent(this.activity, arnold.class));
            }
        }
    }


    /**
     * Parses the Settings JSON on every click, so it uses the current unlike32 rule; the screen
     * stays open only if the full rule, including AdHelper.shouldShowAd, passes and
     * AdHelper.isAdReady returns true, in which case AdHelper.requestShow receives the delay and
     * secondaryKey.
     */
    class ContinueListener implements View.OnClickListener
    {

        final portions activity;

        ContinueListener(portions activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {


                boolean hasToClose;
                Settings current = new Gson().fromJson(portions.this.prefs.getString("benefited", ""), Settings.class);

                String ruleText = current.unlike32;

                if (ruleText == null)
                {
                    ruleText = "";
                }

                RuleSet secondaryRule = new RuleSet(ruleText);
                boolean showSecondaryAd =
                                AdHelper.getZiyaCount
                                (
                                        this.activity,
                                        portions.this.secondaryKey
                                ) < secondaryRule.countLimit
                        && AdHelper.getScorecardCount
                                (
                                        this.activity,
                                        portions.this.secondaryKey
                                ) < secondaryRule.reactionLimit
                        && prefs.getLong("rajam", 0L) < 1L
                        && prefs.getBoolean("mohal", false)

                                &&
                                (
                                        AdHelper.shouldShowAd
                                        (
                                                this.activity,
                                                portions.this.secondaryKey,
                                                secondaryRule.start,
                                                secondaryRule.minimum,
                                                secondaryRule.overall
                                        )
                                );

                if (showSecondaryAd)
                {
                    if (AdHelper.isAdReady(this.activity))
                    {
                        AdHelper.requestShow(this.activity, secondaryRule.delay,portions.this.secondaryKey);
                        hasToClose = false;
                    }
                    else
                    {
                        hasToClose = true;
                    }
                }
                else
                {
                    hasToClose = true;
                }

                if (hasToClose)
                {
                    this.activity.finish();
                }

        }
    }


    // Opens the URI in the target app if it can handle it, otherwise falls back to the web link
    public void openTarget(Context context, String code)
    {
        boolean opened = false;
        // Same steps as arnold's openTarget, using this activity's own baseUri, targetPackage and
        // shareText read in onCreate.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.baseUri + code));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> appList =
                pm.queryIntentActivities(appIntent, 0);

        for (ResolveInfo resolveInfo : appList)
        {

            ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

            // Exact, case-sensitive match; the first match wins and stops the loop.
            if (packageName.equals(this.targetPackage))
            {
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appIntent.setComponent(cn);
                context.startActivity(appIntent);
                opened = true;
                break;
            }

        }

        // Reached when nothing from targetPackage resolved; the fallback URI is shareText + code.
        if (!opened)
        {

            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.shareText + code));
            context.startActivity(webIntent);
        }
    }

}
