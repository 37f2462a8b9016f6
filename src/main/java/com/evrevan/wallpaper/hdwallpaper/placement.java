/*
 * Shows a gallery of bundled wallpaper images with a large preview, and lets the user set the
 * selected image as wallpaper, save it under the public Downloads folder, or share it through a
 * content URI to a file in the cache directory. At start, onCreate decodes a bundled raw resource
 * into key/value strings in the "insert" preferences, copies those keys into fields, and resets
 * per-launch counters and random draws. It then keeps a JSON Settings config in the same
 * preferences in step with a Firebase node, and applyConfig() combines that config with AdHelper
 * counts to decide whether to load ads. The gallery adapter, onResume and the save and set actions
 * all reread these preferences, so they depend on onCreate having run loadBundledSettings first.
 */
package com.evrevan.wallpaper.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Wallpaper gallery screen. It loads key/value settings from a bundled resource into the "insert"
 * preferences, syncs a JSON config (Settings) with a Firebase node, and offers set-as-wallpaper,
 * save-to-Downloads and share actions for the selected image.
 */
public class placement extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Every key this class uses lives in this one preferences file. After each apply() the field
     * is reassigned to the same named preferences, and apply() updates the in-memory values at
     * once, so reads that follow see the new values.
     */
    SharedPreferences prefs;
    /**
     * The fallback for every getString read here, and the marker onCreate checks to tell that no
     * config JSON is stored yet.
     */
    String empty;

    /**
     * Fallback text for the numeric keys "purchasing" and "haul". Because these go through
     * parseLong and parseInt, a missing key with a non-numeric missesValue throws
     * NumberFormatException.
     */
    String missesValue;
    String boutiqueKey;
    /**
     * The config version shipped with the app. onCreate compares it with localVersion and
     * remoteVersion to choose which config to apply, and storeDefaultConfig and seedRemoteConfig
     * write it as the version of the default config.
     */
    long bundledVersion;
    long outpost;
    /**
     * Compared in onResume with the "govt" value, which onCreate sets from startState on each
     * launch.
     */
    String resumeState;
    /**
     * Subdirectory of the cache directory where shareImage writes the PNG. The app's FileProvider
     * paths must include this folder, otherwise getUriForFile throws IllegalArgumentException.
     */
    String shareFolder;
    /**
     * Each of these key strings is appended to "presently" in onCreate to store its own random
     * draw. galleryLoadKey and galleryPreloadKey are also the keys passed to AdHelper.
     */
    String foodKey;
    String fahadKey;
    String startState;
    String galleryLoadKey;
    String galleryPreloadKey;
    String promptStartState;
    String promptPrimaryKey;
    String promptSecondaryKey;
    String moreAppsStartState;
    String moreAppsKey;
    String penguinsKey;

    /**
     * Boxed so that a missing Firebase value can read as null. It stays null until the version
     * read answers.
     */
    Long remoteVersion;
    boolean lyon;

    /**
     * Extension for files written by saveImage, and repeated in the "caicos" path that recordSave
     * stores.
     */
    String saveExtension;

    int randomBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both counters start at zero for each activity instance, so the bind trigger and the
        // resume logic do not carry over from an earlier instance.
        resumeCount = 0;
        triggerCount = 0;
        // Every method in this class reopens this same "insert" file.
        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below. It stores the decoded pairs with apply(), which updates
        // the in-memory preferences immediately, so the getString calls that follow see them.
        loadBundledSettings();
        empty = "";
        // Each field takes the value of one decoded key. A key absent from the resource, and never
        // stored by an earlier launch, leaves its field equal to empty.
        missesValue = prefs.getString("misses", empty);
        boutiqueKey = prefs.getString("boutique", empty);
        resumeState = prefs.getString("towel", empty);
        foodKey = prefs.getString("food", empty);
        fahadKey = prefs.getString("fahad", empty);
        startState = prefs.getString("substance", empty);
        galleryLoadKey = prefs.getString("liable", empty);
        galleryPreloadKey = prefs.getString("splendid", empty);
        promptStartState = prefs.getString("negotiate", empty);
        promptPrimaryKey = prefs.getString("thoughtful", empty);
        promptSecondaryKey = prefs.getString("rsvp", empty);
        moreAppsStartState = prefs.getString("theresa", empty);
        moreAppsKey = prefs.getString("dorothy", empty);
        penguinsKey = prefs.getString("penguins", empty);
        nodePrefix = prefs.getString("pertinent", empty);
        adShowState = prefs.getString("graphite", empty);
        messageState = prefs.getString("shivesh", empty);
        debugValue = prefs.getString("bible", empty);
        defaultMutual = prefs.getString("angry", empty);
        errorSuffix = prefs.getString("symmetric", empty);
        mediaType = prefs.getString("competent", empty);
        shareFolder = prefs.getString("klaus", empty);
        extensionSeparator = prefs.getString("spun", empty);
        namePrefix = prefs.getString("signaling", empty);
        addressKey = prefs.getString("address", empty);
        pathSeparator = prefs.getString("somnath", empty);
        shareExtension = prefs.getString("phenomena", empty);
        saveExtension = prefs.getString("treat", empty);
        pathColumn = prefs.getString("thumbnail", empty);
        dateColumn = prefs.getString("gould", empty);
        mimeTypeColumn = prefs.getString("daha", empty);
        boutiqueKey = prefs.getString("boutique", empty);
        expectedCode = prefs.getString("seeds", empty);
        resourceType = prefs.getString("catalogs", empty);
        chooserTitle = prefs.getString("goal", empty);


        // "purchasing" feeds both bundledVersion and randomBound, so the version number also sets
        // the draw range and the PNG quality. For example, "purchasing" = 100 makes the bundled
        // version 100 and makes the draws fall in 1..100.
        bundledVersion = Long.parseLong(prefs.getString("purchasing", missesValue));
        outpost = Long.parseLong(prefs.getString("haul", missesValue));
        // randomBound must be at least 1, because Random.nextInt throws IllegalArgumentException
        // for a zero or negative bound. It is also passed to compress as the quality value.
        randomBound = Integer.parseInt(prefs.getString("purchasing", missesValue));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        bindCount = 0;


        // AdHelper is initialised before setUpViews attaches the adapter and before applyConfig
        // can run, because both of those call into AdHelper.
        AdHelper.init(this);

        Random rand = new Random();
        // launchDraw falls in 1..randomBound. For example, randomBound = 100 gives a value from 1
        // to 100. applyConfig() compares it with config.prompt.
        launchDraw = rand.nextInt(randomBound) + 1;

        editor = prefs.edit();

        // "govt" is rewritten from startState on every launch, and onResume compares it with
        // resumeState.
        editor.putString("govt", startState);
        // "judging" counts launches across runs. It is incremented here and is not reset anywhere
        // in this class.
        editor.putLong("judging", prefs.getLong("judging", 0) + 1);
        // These counters are reset on every launch. recordWallpaperSet() and recordSave() increment
        // them again later in the session.
        editor.putLong("manmohan", 0);
        editor.putLong("marcos", 0);
        editor.putLong("abundance", 0);

        // Each of the eight keys gets an independent draw in 1..randomBound, stored as "presently"
        // plus the key. If two keys are the same string, for example both empty, the later put
        // overwrites the earlier draw under the same name.
        Random random = new Random();
        editor.putLong("presently" + foodKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + fahadKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + galleryLoadKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + galleryPreloadKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + promptPrimaryKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + promptSecondaryKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + moreAppsKey, random.nextInt(randomBound) + 1);
        random = new Random();
        editor.putLong("presently" + penguinsKey, random.nextInt(randomBound) + 1);

        // "mohal" starts true on each launch. applyConfig() may clear it, and it gates the checks
        // that read it later.
        editor.putBoolean("mohal", true);
        // "animations" starts false on each launch. Only applyConfig sets it to true, and it
        // decides whether the Firebase failure paths show toasts.
        editor.putBoolean("animations", false);

        // Copies the decoded "locating" value into "boone" on each launch.
        editor.putString("boone", prefs.getString("locating", empty));

        // A single apply commits all the launch resets and draws together, before the config logic
        // below reads them.
        editor.apply();

        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        // The gallery is built before any config is applied. getView copes with this because it
        // parses "benefited" itself and skips its trigger logic when the parse gives null.
        setUpViews();
        Gson gson = new Gson();
        // "benefited" holds the Settings JSON and "riddhiman" holds its version.
        // storeDefaultConfig and pullRemoteConfig write them as a pair.
        String storedJson = prefs.getString("benefited", empty);
        storedConfig = new SettingsHolder();
        localVersion = 0L;

        // storedConfig is filled only when JSON is present. Otherwise localVersion stays 0 and the
        // default path below runs.
        if (!storedJson.equals(empty)) {
            storedConfig.backdrop = gson.fromJson(storedJson, Settings.class);
            // JSON that was stored without a "riddhiman" value also gives 0 here, which sends it
            // down the default path as well.
            localVersion = prefs.getLong("riddhiman", 0);
            storedConfig.cases = localVersion;
        }

        // With no stored version, a default config is built from preferences and recorded as
        // the bundled version.
        if (localVersion == 0) {
            storeDefaultConfig();
            // After this, localVersion equals bundledVersion, so the "localVersion >=
            // bundledVersion" fallbacks below pass, and a first launch with no network still
            // applies the default config.
            localVersion = bundledVersion;

        }

        // With no connected network, Firebase is skipped entirely and only the cached config can
        // be applied.
        if (isOnline()) {
            try {
                // Firebase is used only when Play Services reports SUCCESS. Any other result takes
                // the fallback in the else branch.
                if (hasPlayServices(this)) {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The node path is nodePrefix followed by the "handful" value.
                    // seedRemoteConfig and pullRemoteConfig build the same path, so all three
                    // address one node.
                    versionRef = database.getReference(nodePrefix + prefs.getString("handful", empty)).child("cases");
                    readAnswered = false;

                    // The remote "cases" value is read once. If it matches the local version, the
                    // local config is applied. If it is 999, the local config is used only when it
                    // is at least the bundled version. Any other value pulls the full remote config
                    // through pullRemoteConfig().
                    database.getReference(nodePrefix + prefs.getString("handful", empty)).child("cases").addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Set on both success and failure, so it records only that
                                    // Firebase answered, not what it returned.
                                    readAnswered = true;
                                    remoteVersion = dataSnapshot.getValue(Long.class);
                                    // If the node is empty, it is seeded with the default config,
                                    // and the remote version is treated as bundledVersion.
                                    if (remoteVersion == null) {
                                        seedRemoteConfig();
                                        // On a first run, localVersion was also set to
                                        // bundledVersion, so the equals test below succeeds and
                                        // the cached default is applied straight away.
                                        remoteVersion = new Long(bundledVersion);
                                    }
                                    // Long.equals compares values, not references. For example,
                                    // with bundledVersion = 3: local 3 and remote 3 apply the
                                    // cache; local 2 and remote 999 pull, because 2 < 3; local 3
                                    // and remote 7 pull the remote config.
                                    if (remoteVersion.equals(localVersion))
                                        applyConfig();
                                    else if (remoteVersion.longValue() == 999)
                                        if (localVersion >= bundledVersion)
                                            applyConfig();
                                        else
                                            pullRemoteConfig();
                                    else
                                        pullRemoteConfig();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    readAnswered = true;
                                    // At this point "animations" is usually still false from
                                    // onCreate, so the error toast shows only if applyConfig has
                                    // already set it during this launch.
                                    if (getSharedPreferences("insert", Context.MODE_PRIVATE).getBoolean("animations", false)) {
                                        Toast.makeText(placement.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // On any failure, the cached config is applied only if it is at
                                    // least the bundled version, so a stale or empty cache is never
                                    // used.
                                    if (localVersion >= bundledVersion)
                                        applyConfig();
                                }
                            });


                } else {
                    // Without Play Services, the same rule as a failed read applies: the cache is
                    // used only when it is at least the bundled version.
                    if (getSharedPreferences("insert", Context.MODE_PRIVATE).getBoolean("animations", false)) {
                        Toast.makeText(placement.this, "former", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= bundledVersion)
                        applyConfig();
                }
            } catch (Exception ex) {
                // Any exception thrown while setting up the Firebase read lands here and takes the
                // same fallback. Exceptions thrown later inside the listener callbacks are not
                // caught here.
                if (getSharedPreferences("insert", Context.MODE_PRIVATE).getBoolean("animations", false)) {
                    Toast.makeText(placement.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= bundledVersion)
                    applyConfig();
            }
        } else {
            // Offline: only a cache at or above the bundled version is applied. An older cache
            // leaves the config unapplied for this launch.
            if (localVersion >= bundledVersion)
                applyConfig();
        }

    }

    /**
     * The answer arrives in onRequestPermissionsResult, which acts on pendingAction.
     * permissionRequestCode is not set in this class, so it keeps Java's default of 0.
     */
    private void requestStoragePermission() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, perms, permissionRequestCode);
    }

    /**
     * This builds the same default config as storeDefaultConfig(), but writes it to the Firebase
     * node with the bundled version instead of saving it locally. It needs database to be set
     * already.
     */
    private void seedRemoteConfig() {
        // If any of the three numeric keys is missing, Long.parseLong receives empty and throws
        // NumberFormatException inside the Firebase callback.
        defaultSettings = new Settings();

        defaultSettings.prompt = Long.parseLong(prefs.getString("beginnings", empty));
        defaultSettings.attacker = 0;
        defaultSettings.porsche = Long.parseLong(prefs.getString("benchmark", empty));
        defaultSettings.burst = Long.parseLong(prefs.getString("ordinary", empty));
        defaultSettings.kerry = Long.parseLong(prefs.getString("seagate", empty));
        defaultSettings.webmasters = prefs.getString("airfares", empty);
        defaultSettings.kitchens = prefs.getString("modify", empty);
        defaultSettings.pulp = prefs.getString("anonymous", empty);
        // mutual comes from "angry". It switches applyConfig into its alternate path only when it
        // equals debugValue.
        defaultSettings.mutual = defaultMutual;
        // The eight unlike fields start empty. applyConfig, showPreloadedAdIfAllowed and onResume
        // pass unlike21 or unlike22 to RuleSet.
        defaultSettings.unlike11 = empty;
        defaultSettings.unlike12 = empty;
        defaultSettings.unlike21 = empty;
        defaultSettings.unlike22 = empty;
        defaultSettings.unlike31 = empty;
        defaultSettings.unlike32 = empty;
        defaultSettings.unlike41 = empty;
        defaultSettings.unlike42 = empty;

        SettingsHolder remoteDefault = new SettingsHolder();
        remoteDefault.cases = bundledVersion;
        remoteDefault.backdrop = defaultSettings;

        // setValue replaces the whole node, writing both "cases" and backdrop. The write is
        // asynchronous, and the caller goes on without waiting for it.
        database.getReference(nodePrefix + prefs.getString("handful", empty)).setValue(remoteDefault);

    }

    /**
     * This stores the default config locally as JSON under "benefited", with the bundled version
     * under "riddhiman". It reuses the editor opened in onCreate.
     */
    private void storeDefaultConfig() {
        defaultSettings = new Settings();


        defaultSettings.prompt = Long.parseLong(prefs.getString("beginnings", empty));
        defaultSettings.attacker = 0;
        defaultSettings.porsche = Long.parseLong(prefs.getString("benchmark", empty));
        defaultSettings.burst = Long.parseLong(prefs.getString("ordinary", empty));
        defaultSettings.kerry = Long.parseLong(prefs.getString("seagate", empty));
        defaultSettings.webmasters = prefs.getString("airfares", empty);
        defaultSettings.kitchens = prefs.getString("modify", empty);
        defaultSettings.pulp = prefs.getString("anonymous", empty);
        defaultSettings.mutual = defaultMutual;
        defaultSettings.unlike11 = empty;
        defaultSettings.unlike12 = empty;
        defaultSettings.unlike21 = empty;
        defaultSettings.unlike22 = empty;
        defaultSettings.unlike31 = empty;
        defaultSettings.unlike32 = empty;
        defaultSettings.unlike41 = empty;
        defaultSettings.unlike42 = empty;

        String json = new Gson().toJson(defaultSettings);

        // The version and the JSON are written in the same apply, so later reads never see one
        // without the other.
        editor.putLong("riddhiman", bundledVersion);
        editor.putString("benefited", json);
        editor.apply();
        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
    }

    /**
     * This replaces the local config and version with the remote ones, then applies them. If the
     * remote node is null, nothing happens and applyConfig() is not called.
     */
    private void pullRemoteConfig() {
        // The whole node is read, not just "cases", so the version and the backdrop arrive in one
        // snapshot and stay consistent.
        database.getReference(nodePrefix + prefs.getString("handful", empty)).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Firebase maps the node's children onto SettingsHolder by name. A missing
                        // node gives null, and the cached config is then left untouched.
                        remoteConfig = dataSnapshot.getValue(SettingsHolder.class);
                        if (remoteConfig != null) {
                            editor = prefs.edit();
                            editor.putString("benefited", new Gson().toJson(remoteConfig.backdrop));
                            editor.putLong("riddhiman", remoteConfig.cases);
                            editor.apply();
                            prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
                            applyConfig();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On cancellation no config is applied here, unlike the failure path of
                        // the version read. This toast is shown whatever "animations" holds.
                        Toast.makeText(placement.this, "freshman", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Applies the stored config. If "benefited" is empty or invalid, config is null and the reads
     * below throw NullPointerException.
     */
    private void applyConfig() {
        // Reparses from preferences rather than using storedConfig, so it picks up JSON that
        // pullRemoteConfig has just written.
        config = new Gson().fromJson(prefs.getString("benefited", empty), Settings.class);
        // When launchDraw exceeds prompt, "mohal" is cleared for this launch. For example, with
        // prompt = 30 and launchDraw drawn from 1..100, about 70% of launches clear it.
        if (launchDraw > config.prompt) {
            // The flag is cleared and applied before the rule checks below read "mohal", so in the
            // same call a cleared flag blocks both the load and the preload.
            editor.putBoolean("mohal", false);
            editor.apply();
            prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        }


        // A mutual value equal to debugValue switches the config path: it sets "animations", which
        // enables the error toasts, and skips the RuleSet checks below.
        if (config.mutual.equals(debugValue)) {
            // Stays true until the next onCreate resets it to false, so it also enables toasts in
            // later callbacks of this launch.
            editor.putBoolean("animations", true);
            editor.apply();
            prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);

        } else {

            // RuleSet is constructed from this string, so null is replaced with empty first.
            if (config.unlike21 == null)
                config.unlike21 = "";

            RuleSet loadRule = new RuleSet(config.unlike21);
            long ziyaCount = AdHelper.getZiyaCount(this, galleryLoadKey);
            long scorecardCount = AdHelper.getScorecardCount(this, galleryLoadKey);

            // "rajam" reads as 0 when absent, which passes the below-1 test.
            long clickCount = prefs.getLong("rajam", 0);
            boolean mohalSet = prefs.getBoolean("mohal", false);
            // Both AdHelper counts for galleryLoadKey must be below the limits parsed from
            // unlike21. "rajam" must also be below 1 and "mohal" must be set.
            if (ziyaCount < loadRule.countLimit && scorecardCount < loadRule.reactionLimit) {
                if (clickCount < 1 && mohalSet) {
                    // The RuleSet values parsed from unlike21 are passed on unchanged to AdHelper
                    // for this key's decision.
                    if (AdHelper.shouldShowAd(this, galleryLoadKey, loadRule.start, loadRule.minimum, loadRule.overall)) {
                        AdHelper.setAdNetwork(loadRule.category);
                        AdHelper.loadAd(loadRule.identifier, this, loadRule.delay, galleryLoadKey);
                    }
                }
            }
            if (config.unlike22 == null)
                config.unlike22 = "";

            // Same gate as above, but for galleryPreloadKey, using limits from unlike22. This
            // branch does not call shouldShowAd.
            RuleSet preloadRule = new RuleSet(config.unlike22);
            ziyaCount = AdHelper.getZiyaCount(this, galleryPreloadKey);
            scorecardCount = AdHelper.getScorecardCount(this, galleryPreloadKey);

            clickCount = prefs.getLong("rajam", 0);
            mohalSet = prefs.getBoolean("mohal", false);
            if (ziyaCount < preloadRule.countLimit && scorecardCount < preloadRule.reactionLimit) {
                if (clickCount < 1 && mohalSet) {
                    AdHelper.setAdNetwork(preloadRule.category);
                    AdHelper.preloadAd(preloadRule.identifier, this, galleryPreloadKey);
                }

            }

        }
    }

    /**
     * Checks only the write permission. onClick calls this only on API 23 and above; on older
     * versions the manifest grant is assumed.
     */
    public boolean hasStoragePermission() {
        int status = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (status == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    /**
     * Defaults to false, so onItemSelected starts a preview decode unless something sets this to
     * true.
     */
    boolean previewDisabled;
    /**
     * thumbnailIds sets the adapter's item count. imageIds supplies the full image for the
     * preview, save, set and share actions at the same position.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> imageIds;
    /**
     * The most recent preview decode. It is cancelled when a new item is selected or the activity
     * is destroyed, and cleared by onPostExecute once its bitmap is shown.
     */
    private LoadWallpaperTask previewTask;


    /**
     * The bitmap currently in the preview. It is recycled when a newer decode replaces it.
     */
    private Bitmap previewBitmap;


    /**
     * Counts getView calls since the last trigger or since setUpViews, whichever came later.
     */
    int bindCount = 0;

    String addressKey;
    String pathColumn;
    int permissionRequestCode;
    int pendingAction;

    String chooserTitle;
    String mimeTypeColumn;
    String shareExtension;

    long launchDraw;

    /**
     * Number of bind triggers in this instance. Zero selects the first threshold, porsche; any
     * other value selects burst.
     */
    long triggerCount;
    long resumeCount;
    String benson;


    String expectedCode;
    String messageState;
    /**
     * Set by saveImage and read by recordSave, so recordSave gives the right name only after a
     * saveImage call.
     */
    String imageName;

    String defaultMutual;
    String adShowState;

    String extensionSeparator;

    String pathSeparator;

    String mediaType;
    String namePrefix;
    String errorSuffix;
    String dateColumn;


    FirebaseDatabase database;

    Settings mLocalConfig;
    Settings config;
    Settings defaultSettings;

    DatabaseReference versionRef;

    SharedPreferences.Editor editor;

    String resourceType;


    boolean readAnswered;
    String nodePrefix;
    String debugValue;

    /**
     * Boxed Long. The comparisons with bundledVersion unbox it, and equals in the Firebase
     * callback compares it by value.
     */
    Long localVersion;
    SettingsHolder storedConfig;
    SettingsHolder guarantees;
    SettingsHolder remoteConfig;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // From API 23 on, storage access needs a runtime grant. pendingAction records which
            // action to resume in onRequestPermissionsResult: 1 for save, 2 for share.
            case R.id.govern:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // saveImage returns true only when the copy succeeded, so the save is
                        // counted and portions is opened only in that case.
                        if (saveImage(gallery.getSelectedItemPosition()))
                            recordSave();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImage(gallery.getSelectedItemPosition()))
                        recordSave();
                }

                break;

            case R.id.differ:
                // Needs no storage grant, because the image is read from a bundled raw resource
                // and handed to setWallpaper directly.
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.threatens:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    private void shareImage(int position) {
        Intent shareIntent = new Intent();
        File imagePath = null;
        try {
            Bitmap bp = BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(position)));
            // mkdirs returns false when the folder already exists. That result is ignored, and the
            // write below goes ahead.
            imagePath = new File(getCacheDir(), shareFolder);
            imagePath.mkdirs();
            // The write path is the directory path joined directly with pathSeparator, so
            // it must match the File built below from the same parts. Otherwise getUriForFile
            // points at a missing file.
            FileOutputStream stream = new FileOutputStream(imagePath + pathSeparator + mediaType + extensionSeparator + shareExtension);
            // PNG is lossless, so compress ignores the quality hint, but it still rejects a value
            // outside 0..100 with IllegalArgumentException. randomBound = 100 is accepted.
            bp.compress(Bitmap.CompressFormat.PNG, randomBound, stream);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns before any URI is built, so no share chooser
            // appears.
            return;
        }
        imagePath = new File(getCacheDir(), shareFolder);
        File newFile = new File(imagePath, mediaType + extensionSeparator + shareExtension);
        // The authority string must match the FileProvider authority declared for the app, or
        // getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.evrevan.wallpaper.hdwallpaper", newFile);


        if (contentUri != null) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the provider, which works it out from the file's extension,
            // shareExtension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }


    @Override
    protected void onDestroy() {
        AdHelper.destroyAds(this);
        super.onDestroy();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a decode that
        // finishes late does not touch the destroyed activity's views.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }


    private void setAsWallpaper(int position) {
        try {

            // setWallpaper needs the SET_WALLPAPER permission. On success, the launch counters in
            // recordWallpaperSet() are updated.
            setWallpaper(
                    getResources().openRawResource(
                            imageIds.get(position)));
            // The result only matters when another activity started this one for a result.
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("deck", e.getMessage());
        }
    }


    /**
     * Resolves each name in both string arrays to a resource id of type resourceType, and silently
     * skips names that do not resolve. imageIds holds full images and thumbnailIds holds
     * thumbnails. They stay aligned by index only if every name resolves in both arrays.
     */
    private void addResourceIds(Resources resources, String packageName, int imageArray, int thumbnailArray) {
        // getIdentifier returns 0 when no resource of resourceType matches a name, and those names
        // are skipped.
        int resId;
        for (String name : resources.getStringArray(imageArray)) {
            resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                imageIds.add(Integer.valueOf(resId));
            }
        }

        for (String name : resources.getStringArray(thumbnailArray)) {
            resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                thumbnailIds.add(Integer.valueOf(resId));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {


        // Asks the previous decode to stop, so that during fast selection changes only the latest
        // decode is likely to reach the preview.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }

        if (!previewDisabled) {
            // The position is the task's only parameter and indexes imageIds in doInBackground.
            previewTask = (LoadWallpaperTask) new LoadWallpaperTask(this).execute(Integer.valueOf(position));
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Adapter positions map directly onto thumbnailIds. getItem returns the position itself, not
     * the resource id.
     */
    private class ImageAdapter extends BaseAdapter {
        ImageAdapter() {
        }

        /**
         * Initialised when the adapter is constructed, which happens in setUpViews after
         * setContentView.
         */
        private LayoutInflater inflater = getLayoutInflater();

        public int getCount() {
            return thumbnailIds.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // bindCount counts getView calls, not distinct items, because rebinding during
            // scrolling counts too. The first trigger fires once bindCount - 5 exceeds porsche. For
            // example, porsche = 10 fires on the 16th call. After that, a trigger fires each time
            // bindCount exceeds burst.
            bindCount++;

            ImageView tiledImageView;

            // The config is parsed again for every bound view, so a config written by
            // pullRemoteConfig takes effect on the next bind. A null parse skips the trigger, but
            // bindCount still grows.
            config = new Gson().fromJson(prefs.getString("benefited", empty), Settings.class);
            long value = 0;
            int bindsPastFirst = 0;

            if (config != null) {

                if (triggerCount == 0) {
                    bindsPastFirst = bindCount - 5;
                    value = config.porsche;

                    if (bindsPastFirst > value) {
                        showPreloadedAdIfAllowed();
                        // The count resets after each trigger whether or not an ad was actually
                        // shown, because showPreloadedAdIfAllowed returns no result.
                        bindCount = 0;
                        triggerCount = triggerCount + 1;
                    }
                } else {
                    // After the first trigger the offset of 5 no longer applies. For example,
                    // burst = 20 fires on the 21st call after each reset.
                    value = config.burst;
                    if (bindCount > value) {
                        showPreloadedAdIfAllowed();
                        bindCount = 0;
                        triggerCount = triggerCount + 1;
                    }
                }

            }


            if (convertView == null) {
                // A new view is inflated only when no recycled view is offered. Otherwise the
                // recycled ImageView is rebound to the new thumbnail.
                tiledImageView = (ImageView) inflater.inflate(R.layout.fanishwar, parent, false);
            } else {
                tiledImageView = (ImageView) convertView;
            }
            int resId = thumbnailIds.get(position);
            tiledImageView.setImageResource(resId);
            Drawable drawable = tiledImageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                // The format string has no specifiers, so Java ignores the id and position
                // arguments.
                Log.e("cymru", String.format("quamar", new Object[]{Integer.valueOf(resId), Integer.valueOf(position)}));
            }
            return tiledImageView;
        }
    }

    /**
     * All conditions must hold, and they are checked left to right. So shouldShowAd and isAdReady
     * run only when the earlier limits pass.
     */
    private void showPreloadedAdIfAllowed() {
        // Reparses from preferences so the rules reflect the stored config at the moment of the
        // trigger, not at the time of the last bind.
        config = new Gson().fromJson(prefs.getString("benefited", empty), Settings.class);
        if (config.unlike22 == null)
            config.unlike22 = "";

        RuleSet preloadRule = new RuleSet(config.unlike22);
        if (AdHelper.getZiyaCount(this, galleryPreloadKey) < preloadRule.countLimit && AdHelper.getScorecardCount(this, galleryPreloadKey) < preloadRule.reactionLimit
                && prefs.getLong("rajam", 0) < 1 && prefs.getBoolean("mohal", false)
                && AdHelper.shouldShowAd(this, galleryPreloadKey, preloadRule.start, preloadRule.minimum, preloadRule.overall)
                && AdHelper.isAdReady(this)) {
            // Reached only after every condition passed. The rule's delay and the preload key are
            // handed to AdHelper.
            AdHelper.requestShow(this, preloadRule.delay, galleryPreloadKey);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the handle, because other screens started from here, such as portions, share
        // the same preferences file.
        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);

        // resumeCount counts resumes in this instance. The first resume comes right after onCreate
        // and does nothing. Every later resume runs the galleryPreloadKey check.
        resumeCount += 1;
        // cond first holds whether "govt" matches resumeState. In the preload branch it is
        // replaced by the isAdReady result.
        boolean cond = prefs.getString("govt", empty).equals(resumeState);

        if (resumeCount > 1) {
            boolean resumedAgain = false;
            if (resumeCount == 2) {
                resumedAgain = true;
            }
            if (resumeCount > 2)
                resumedAgain = true;

            if (resumedAgain) {
                // config is set only by applyConfig() or by a gallery bind. If neither has run yet,
                // this throws NullPointerException.
                if (config.unlike22 == null)
                    config.unlike22 = "";

                RuleSet preloadRule = new RuleSet(config.unlike22);

                long ziyaCount = AdHelper.getZiyaCount(this, galleryPreloadKey);
                long scorecardCount = AdHelper.getScorecardCount(this, galleryPreloadKey);
                long clickCount = prefs.getLong("rajam", 0);
                boolean mohalSet = prefs.getBoolean("mohal", false);
                if (ziyaCount < preloadRule.countLimit && scorecardCount < preloadRule.reactionLimit) {
                    if (clickCount < 1 && mohalSet) {
                        // When an ad is ready, it is replaced with a fresh preload unless the
                        // current placement already equals galleryPreloadKey. When none is ready,
                        // a preload is started directly.
                        cond = AdHelper.isAdReady(this);
                        if (cond) {
                            // If AdHelper.placement already equals galleryPreloadKey, the method
                            // returns early and skips destroyAds and preloadAd.
                            if (AdHelper.placement.equals(galleryPreloadKey))
                                return;

                            AdHelper.destroyAds(this);

                            AdHelper.setAdNetwork(preloadRule.category);


                            AdHelper.preloadAd(preloadRule.identifier, this, galleryPreloadKey);
                        } else {
                            AdHelper.setAdNetwork(preloadRule.category);


                            AdHelper.preloadAd(preloadRule.identifier, this, galleryPreloadKey);
                        }
                    }
                }


            }
            // resumedAgain is always true here, because resumeCount is greater than 1 in this
            // branch. So finish() is never reached.
            if (!resumedAgain) {
                finish();
            }
        }
    }

    private void loadImageIds() {
        // 24 is only the starting capacity. Both lists grow if the arrays hold more names.
        thumbnailIds = new ArrayList(24);
        imageIds = new ArrayList(24);
        Resources r = getResources();
        // R.array.ladyboys lists the full-image names and R.array.portland lists the thumbnail
        // names, matching the parameter order of addResourceIds.
        addResourceIds(r, getApplication().getPackageName(), R.array.ladyboys, R.array.portland);
    }

    private Gallery gallery;
    private ImageView preview;


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.onActivityResultAd(requestCode, resultCode, data);
    }

    private void setUpViews() {

        // Reset before the adapter is attached, so the first trigger threshold counts from the
        // first bind.
        bindCount = 0;
        setContentView(R.layout.deaf);
        loadImageIds();
        setContentView(R.layout.deaf);
        gallery = findViewById(R.id.medley);
        gallery.setAdapter(new ImageAdapter());
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only after a fling settles, so a decode
        // is not started for every item passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.differ).setOnClickListener(this);
        findViewById(R.id.govern).setOnClickListener(this);
        findViewById(R.id.threatens).setOnClickListener(this);
        // The ImageView that LoadWallpaperTask fills with the decoded full image.
        preview = findViewById(R.id.without);
    }

    /**
     * Reads the input two hex digits at a time and XORs each byte with the next key character. For
     * example, "0a" with key "k" gives 0x0a ^ 0x6b = 0x61, which is 'a'. Input of odd length
     * throws StringIndexOutOfBoundsException on the last pair.
     */
    private static String fromHexXor(String input, String key) {
        StringBuilder output = new StringBuilder();
        // The key is doubled until it covers one character per byte. For example, a 3-character
        // key with 10 hex digits (5 bytes) grows to 6 characters.
        while (key.length() < input.length() / 2) {
            key += key;
        }
        for (int i = 0; i < input.length(); i += 2) {
            int intVal = Integer.parseInt(input.substring(i, i + 2), 16);
            int keyIntVal = (int) key.charAt(i / 2);
            char character = (char) (intVal ^ keyIntVal);
            output.append(Character.toString(character));
        }
        return output.toString();
    }

    /**
     * The inverse of fromHexXor: XORs each character with the key and emits two lowercase hex
     * digits. For example, 'a' with ' ' gives "41".
     */
    private static String toHexXor(String input, String key) {
        String output = "";
        while (key.length() < input.length())
            key += key;
        int s;
        for (int i = 0; i < input.length(); i++) {
            // A character above 0xFF yields more than two hex digits, for example 0x100 gives
            // "100", and fromHexXor would not read that back correctly.
            s = Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(s);
            // Pads single digits so that each character always takes exactly two hex positions,
            // which fromHexXor relies on.
            if (hex.length() < 2)
                hex = "0" + hex;
            if (i == 0)
                output = hex;
            else
                output += hex;
        }

        return output;
    }


    /**
     * Decodes the full image for the selected position off the main thread and shows it in the
     * screen's preview, unless it has been cancelled meanwhile.
     */
    class LoadWallpaperTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        placement screen;

        void cancelDecode() {
            // requestCancelDecode sets options.mCancel and asks BitmapFactory to stop.
            // cancel(true) also marks the task cancelled, so onPostExecute discards any result.
            options.requestCancelDecode();
            super.cancel(true);
        }

        LoadWallpaperTask(placement screen) {
            this.screen = screen;
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            // ARGB_8888 keeps full colour depth for the preview, at four bytes per pixel.
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.screen.getResources(), this.screen.imageIds.get(params[0].intValue()).intValue(), this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }


        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // Both flags are checked because cancelDecode may land after the decode has already
            // returned a bitmap.
            if (!(isCancelled() || this.options.mCancel)) {
                if (this.screen.previewBitmap != null) {
                    // The old bitmap is recycled before it is replaced, so two full-size images
                    // are not held at once.
                    this.screen.previewBitmap.recycle();
                }
                ImageView view = this.screen.preview;
                view.setImageBitmap(bitmap);
                placement.setPreviewBitmap(this.screen, bitmap);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the task lets the next onItemSelected skip cancelling a finished
                // decode.
                placement.setPreviewTask(this.screen, null);
                return;
            }
            // A discarded bitmap is recycled at once to free its memory.
            bitmap.recycle();
        }
    }


    /**
     * Static setters let the inner task update the activity's private fields through the screen
     * reference it holds.
     */
    static void setPreviewBitmap(placement screen, Bitmap bitmap) {
        screen.previewBitmap = bitmap;
    }

    static void setPreviewTask(placement screen, LoadWallpaperTask loadWallpaperTask) {
        screen.previewTask = loadWallpaperTask;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        return false;
    }


    /**
     * "manmohan" counts sets in this session, since onCreate zeroes it, and "artists" counts them
     * across all launches. "caicos" takes a copy of "broadly", and then portions is opened.
     */
    public void recordWallpaperSet() {


        editor = prefs.edit();
        editor.putString("caicos", prefs.getString("broadly", empty));
        long z = 1, amount = prefs.getLong("manmohan", 0);
        amount += z;
        editor.putLong("manmohan", amount);

        z = 1;
        amount = prefs.getLong("artists", 0);
        amount += z;
        editor.putLong("artists", amount);
        editor.apply();
        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        // Started after every successful set, because this method is called only when setWallpaper
        // did not throw.
        startActivity(new Intent(this, portions.class));

    }

    /**
     * After a save, "marcos" (per session) and "dandapaani" (lifetime) go up by one, and "caicos"
     * holds a path built like the one in saveImage().
     */
    public void recordSave() {
        editor = prefs.edit();
        // Unlike saveImage, the prefix here is "nelson" followed by "owns", not the Downloads path
        // and pathSeparator.
        editor.putString("caicos", prefs.getString("nelson", empty) + prefs.getString("owns", empty) + namePrefix + imageName + extensionSeparator + saveExtension);
        long y = 1, amount = prefs.getLong("marcos", 0);
        amount += y;
        editor.putLong("marcos", amount);

        y = 1;
        amount = prefs.getLong("dandapaani", 0);
        amount += y;
        editor.putLong("dandapaani", amount);
        editor.apply();
        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        startActivity(new Intent(this, portions.class));

    }

    private void registerInMediaStore(File filePath) {
        ContentValues image = new ContentValues();
        image.put(namePrefix + pathColumn, filePath.getAbsolutePath());
        image.put(mimeTypeColumn, mediaType + "/*");
        // The date is stored as milliseconds since the epoch.
        image.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }


    /**
     * Saving again to an existing path replaces the old content.
     */
    public void copyToFile(InputStream inputStream, File out) throws IOException {
        out.getParentFile().mkdirs();
        out.createNewFile();
        OutputStream output = new FileOutputStream(out);
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }
        inputStream.close();
        output.close();
        // The file is registered in the media store only after both streams have closed without an
        // exception.
        registerInMediaStore(out);

    }


    /**
     * The saved file name comes from the same array index as imageIds, which assumes every name in
     * the array resolved to a resource.
     */
    private boolean saveImage(int position) {
        Bitmap bp = BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(position)));
        Resources res = getResources();
        imageName = res.getStringArray(R.array.ladyboys)[position];

        // The full path is the Downloads directory, pathSeparator, "owns", namePrefix, imageName,
        // extensionSeparator and saveExtension, joined with no other separators.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("owns", empty);
        path = path + namePrefix + imageName + extensionSeparator + saveExtension;

        File file = new File(path);

        // The name is resolved again, so the raw resource bytes are copied unchanged rather than
        // re-encoded. A name that does not resolve gives id 0, and openRawResource throws
        // Resources.NotFoundException.
        InputStream imageStream = getResources().openRawResource(getResources().getIdentifier(imageName, resourceType, getPackageName()));
        try {
            copyToFile(imageStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (!result) {
                Log.e("prima :: ", "stephen");
                return false;
            }
        }
        return true;
    }

    @Override


    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // grantResults is empty when the request was interrupted. Only the first result, the write
        // permission, is checked.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted - run the pending save or share
            if (pendingAction == 1) {
                if (saveImage(gallery.getSelectedItemPosition()))
                    recordSave();
            }
            if (pendingAction == 2)
                shareImage(gallery.getSelectedItemPosition());
        }

    }

    public boolean hasPlayServices(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    // Decodes the bundled config resource and stores its key/value pairs in the preferences
    private String loadBundledSettings() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.countries);
            reader = new BufferedReader(new InputStreamReader(stream));
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            // The key passed to fromHexXor is itself the hex text produced by toHexXor, so each
            // resource byte is XORed with the code of a hex digit character.
            String h = fromHexXor((new String(buffer)), toHexXor("com.evrevan.wallpaper.hdwallpapergoogle", "repapllawdh.repapllaw.repapllawlians.moc"));
            editor = prefs.edit();
            // Each line is split on double quotes. For example, "a":"b" gives the pieces "", a, :
            // and b, so index 1 is the key and index 3 is the value. Lines with fewer than four
            // pieces are skipped.
            String[] lines = h.split("\n");
            String[] each;
            String key;
            String value;
            for (int i = 0; i < lines.length; i++) {
                each = lines[i].split("\"");
                if (each.length > 3) {
                    key = each[1];
                    value = each[3];
                    // A key that appears again later in the resource overwrites the earlier value.
                    editor.putString(key, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
            return "";
        } catch (IOException e) {
            // On a read failure nothing new is stored. Keys saved by an earlier launch stay in the
            // preferences, and onCreate reads those.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }
}
