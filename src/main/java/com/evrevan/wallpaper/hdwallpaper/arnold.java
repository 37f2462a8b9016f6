/*
 * Shows a screen of eight image links whose titles, captions, link codes and share settings all
 * come from the "insert" preferences file, plus share and close actions. onCreate loads the stored
 * strings into fields, writes startState under "govt", labels the views and wires each image to
 * openTarget with its own stored code. openTarget and the share menu read the baseUri,
 * targetPackage, shareText and shareMimeType fields that onCreate filled, so both rely on onCreate
 * having run first. Last, onCreate builds a RuleSet from the unlike41 setting and calls AdHelper
 * helpers only when every rule limit and two preference flags allow it.
 */
package com.evrevan.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class arnold extends Activity
{

    /**
     * Opened in onCreate on the "insert" file in private mode; the click listeners read it
     * again at click time, so it must be set before any click can happen.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Default for every missing string key, so an absent setting shows as blank text instead of
     * null and string joins below never see null.
     */
    String empty;
    String shareMimeType;
    /**
     * Read from key "theresa" and written straight back under "govt" during onCreate.
     */
    String startState;
    /**
     * Passed as the key argument to AdHelper.getZiyaCount, AdHelper.getScorecardCount,
     * AdHelper.shouldShowAd and AdHelper.loadAd in onCreate.
     */
    String trackingKey;
    /**
     * Prefix joined to a link code to build the URI that openTarget first tries to resolve.
     */
    String baseUri;
    /**
     * Used in two roles: as the share message prefix, followed by the package name, and as the web
     * fallback prefix in openTarget.
     */
    String shareText;
    String marketPrefix;
    String footerText;
    /**
     * openTarget launches a resolved activity only when its package name equals this value
     * exactly.
     */
    String targetPackage;
    String namePrefix;

    /**
     * Has the public one-View-argument form Android needs for a layout onClick handler; it closes
     * the screen just as the close button does.
     */
    public void exits(View v)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, or each lookup returns null and the casts and
        // setText calls fail.
        setContentView(R.layout.trailing);


        // The close button only finishes this activity; nothing is written to preferences first.
        Button btnClose = findViewById(R.id.listeners);
        btnClose.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Shared preferences

        this.prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        this.empty = "";

        // Each field falls back to the empty default when its key is absent, so later joins yield
        // just the code or package name.
        this.startState = this.prefs.getString("theresa", this.empty);
        this.trackingKey = this.prefs.getString("dorothy", this.empty);
        this.baseUri = this.prefs.getString("charges", this.empty);
        this.shareText = this.prefs.getString("victoria", this.empty);
        this.marketPrefix = this.prefs.getString("mitchell", this.empty);
        this.footerText = this.prefs.getString("reps", this.empty);
        this.targetPackage = this.prefs.getString("rifle", this.empty);
        this.shareMimeType = this.prefs.getString("ratul", this.empty);
        this.namePrefix = this.prefs.getString("signaling", this.empty);

        // Record the current state
        // apply() writes to disk asynchronously but updates the in-memory value at once; portions
        // reads "govt" when it resumes and compares it with its own stored states.
        getSharedPreferences("insert", Context.MODE_PRIVATE).edit().putString("govt", startState).apply();


        ((TextView) findViewById(R.id.handlers)).setText(this.prefs.getString("mailman", this.empty));
        ((TextView) findViewById(R.id.gangs)).setText(this.prefs.getString("fort", this.empty));
        // Each link row follows one pattern: a title text, a caption from the shared key "bhumi",
        // and an image whose click passes its own stored code to openTarget.
        final ImageView fb = findViewById(R.id.refuse);

        ((TextView) findViewById(R.id.organism)).setText(this.prefs.getString("bhumi", this.empty));

        fb.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // The code is read when the image is clicked, not in onCreate, so a changed
                // preference takes effect on the next click.
                openTarget(arnold.this, prefs.getString("dhevaneyan", empty));
            }
        });

        ((TextView) findViewById(R.id.nightmare)).setText(this.prefs.getString("patrol", this.empty));
        final ImageView tw = findViewById(R.id.narun);
        ((TextView) findViewById(R.id.urging)).setText(this.prefs.getString("bhumi", this.empty));
        tw.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Same pattern as the first row, with the link code stored under "cancel".
                openTarget(arnold.this, prefs.getString("cancel", empty));
            }
        });


        ((TextView) findViewById(R.id.sheet)).setText(this.prefs.getString("micah", this.empty));
        final ImageView ics = findViewById(R.id.site);
        ((TextView) findViewById(R.id.czech)).setText(this.prefs.getString("bhumi", this.empty));
        ics.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Link code read from "sabbath"; the caption again comes from "bhumi".
                openTarget(arnold.this, prefs.getString("sabbath", empty));
            }
        });


        ((TextView) findViewById(R.id.resting)).setText(this.prefs.getString("kalya", this.empty));
        final ImageView sj = findViewById(R.id.anthony);
        ((TextView) findViewById(R.id.sanabhi)).setText(this.prefs.getString("bhumi", this.empty));
        sj.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openTarget(arnold.this, prefs.getString("phenil", empty));
            }
        });



        ((TextView) findViewById(R.id.vapor)).setText(this.prefs.getString("gwen", this.empty));
        final ImageView da = findViewById(R.id.earned);
        ((TextView) findViewById(R.id.appetizers)).setText(this.prefs.getString("bhumi", this.empty));
        da.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Each row reads its own key, so rows stay independent; an absent key opens
                // baseUri or shareText with nothing appended.
                openTarget(arnold.this, prefs.getString("durango", empty));
            }
        });



        ((TextView) findViewById(R.id.teachers)).setText(this.prefs.getString("epson", this.empty));
        final ImageView pp = findViewById(R.id.designer);
        ((TextView) findViewById(R.id.nishanath)).setText(this.prefs.getString("bhumi", this.empty));
        pp.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openTarget(arnold.this, prefs.getString("chin", empty));
            }
        });




        ((TextView) findViewById(R.id.sohan)).setText(this.prefs.getString("crimson", this.empty));
        final ImageView fh = findViewById(R.id.kauai);
        ((TextView) findViewById(R.id.take)).setText(this.prefs.getString("bhumi", this.empty));
        fh.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openTarget(arnold.this, prefs.getString("arafat", empty));
            }
        });




        ((TextView) findViewById(R.id.allow)).setText(this.prefs.getString("budgeting", this.empty));
        final ImageView go = findViewById(R.id.qutub);
        ((TextView) findViewById(R.id.impotence)).setText(this.prefs.getString("bhumi", this.empty));
        go.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Last of the eight rows; its code comes from "pravir".
                openTarget(arnold.this, prefs.getString("pravir", empty));
            }
        });



        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);

        // The JSON under "benefited" is parsed into Settings and only the unlike41 string is kept
        // as the rule text.
        String ruleText = new Gson().fromJson(this.prefs.getString("benefited", this.empty), Settings.class).unlike41;

        // A null rule becomes "", which splits into a single field, so RuleSet takes its default
        // path with all limits 0 and empty strings.
        if (ruleText == null)
        {
            ruleText = "";
        }
        // AdHelper.init is called before the rule is evaluated, whatever the outcome of the checks
        // below.
        AdHelper.init(arnold.this);
        // A short or invalid rule gives countLimit 0, so the first check then needs
        // AdHelper.getZiyaCount to return a value below 0.
        RuleSet rule = new RuleSet(ruleText);
        // && short-circuits left to right, so AdHelper.getScorecardCount runs only if the count
        // check passed and AdHelper.shouldShowAd only if every earlier condition held. The
        // preference part needs "rajam" below 1 and "mohal" true; portions' launch button adds one
        // to "rajam", so after one such click this whole check is false.
        boolean showAd =
                AdHelper.getZiyaCount
                        (
                                arnold.this,
                                this.trackingKey
                        ) < rule.countLimit
                        && AdHelper.getScorecardCount
                        (
                                arnold.this,
                                this.trackingKey
                        ) < rule.reactionLimit
                        && this.prefs.getLong("rajam", 0L) < 1L
                        && this.prefs.getBoolean("mohal", false)
                        && AdHelper.shouldShowAd
                        (
                                arnold.this,
                                this.trackingKey,
                                rule.start,
                                rule.minimum,
                                rule.overall
                        );

        if (showAd)
        {
            // Runs only when the combined check passed: AdHelper.setAdNetwork gets the category
            // first, then AdHelper.loadAd gets identifier, delay and trackingKey.
            AdHelper.setAdNetwork(rule.category);
            AdHelper.loadAd(rule.identifier, arnold.this, rule.delay, this.trackingKey);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.densities, menu);
        // The menu inflated from R.menu.densities is added before the superclass result is
        // returned.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection

        switch (item.getItemId())
        {

            case R.id.action_share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The text is shareText followed directly by the package name with no separator,
                // e.g. shareText "Try " and package "a.b" give "Try a.b".
                sharingIntent
                        .putExtra(Intent.EXTRA_TEXT, this.shareText + this.getPackageName());
                // The MIME type comes from preferences and the intent goes straight to
                // startActivity without a chooser, so the system resolves it by that type.
                sharingIntent.setType(this.shareMimeType);
                this.startActivity(sharingIntent);
                return true;

            default:
                // Every other item, including home or up, is left to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause()
    {

        super.onPause();
    }



    @Override
    protected void onResume()
    {


        super.onResume();

    }

    // Opens the URI in the target app if it can handle it, otherwise falls back to the web link
    public void openTarget(Context context, String code)
    {
        boolean opened = false;
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.baseUri + code));
        PackageManager pm = context.getPackageManager();
        // Flags 0 lists every matching activity, not only those in the default category.
        List<ResolveInfo> appList =
                pm.queryIntentActivities(appIntent, 0);

        for (ResolveInfo resolveInfo : appList)
        {

            ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

            // Only the first resolved activity from targetPackage is used; break stops the loop so
            // at most one activity starts.
            if (packageName.equals(this.targetPackage))
            {
                // NEW_TASK lets the start work from any Context, while CLEAR_TOP and
                // RESET_TASK_IF_NEEDED bring that app's existing task forward instead of stacking
                // another copy.
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setComponent pins the intent to that single activity, so no chooser appears.
                appIntent.setComponent(cn);
                context.startActivity(appIntent);
                opened = true;
                break;
            }

        }

        // Reached when the list is empty or no entry came from targetPackage: the same code is
        // appended to shareText and opened with a plain VIEW intent, letting the system pick a
        // handler.
        if (!opened)
        {

            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.shareText + code));
            context.startActivity(webIntent);
        }
    }

    /**
     * super.onActivityResult is not called; each result goes only to AdHelper.onActivityResultAd.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Pass on the activity result to the helper for handling
        AdHelper.onActivityResultAd(requestCode, resultCode, data);
    }

}
