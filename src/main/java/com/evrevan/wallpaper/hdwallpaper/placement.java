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
    SharedPreferences they;
    String legitimacy;

    String evidently;
    String sanyog;
    long kung;
    long outpost;
    String dildos;
    String consoles;
    String appliance;
    String planting;
    String spawn;
    String signup;
    String tomcat;
    String claiming;
    String owed;
    String mahanidhi;
    String dandak;
    String election;
    String orgasm;

    Long devakantha;
    boolean lyon;

    String panties;

    int sanctuary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        works = 0;
        geared = 0;
        // The mode 0 is MODE_PRIVATE. Every method in this class reopens this same "insert" file.
        they = getSharedPreferences("insert", 0);
        furniture = they.edit();
        handsome();
        // This empty string is the default for every missing key below. It is also the "not stored
        // yet" marker compared against later.
        legitimacy = "";
        evidently = they.getString("misses", legitimacy);
        sanyog = they.getString("boutique", legitimacy);
        dildos = they.getString("towel", legitimacy);
        appliance = they.getString("food", legitimacy);
        planting = they.getString("fahad", legitimacy);
        spawn = they.getString("substance", legitimacy);
        signup = they.getString("liable", legitimacy);
        tomcat = they.getString("splendid", legitimacy);
        claiming = they.getString("negotiate", legitimacy);
        owed = they.getString("thoughtful", legitimacy);
        mahanidhi = they.getString("rsvp", legitimacy);
        dandak = they.getString("theresa", legitimacy);
        election = they.getString("dorothy", legitimacy);
        orgasm = they.getString("penguins", legitimacy);
        countless = they.getString("pertinent", legitimacy);
        numerous = they.getString("graphite", legitimacy);
        bedford = they.getString("shivesh", legitimacy);
        jared = they.getString("bible", legitimacy);
        smoke = they.getString("angry", legitimacy);
        vitality = they.getString("symmetric", legitimacy);
        contexts = they.getString("competent", legitimacy);
        consoles = they.getString("klaus", legitimacy);
        shravan = they.getString("spun", legitimacy);
        sterling = they.getString("signaling", legitimacy);
        provincial = they.getString("address", legitimacy);
        sensor = they.getString("somnath", legitimacy);
        lewis = they.getString("phenomena", legitimacy);
        panties = they.getString("treat", legitimacy);
        lama = they.getString("thumbnail", legitimacy);
        forum = they.getString("gould", legitimacy);
        anangaanang = they.getString("daha", legitimacy);
        sanyog = they.getString("boutique", legitimacy);
        battles = they.getString("seeds", legitimacy);
        prostate = they.getString("catalogs", legitimacy);
        pressures = they.getString("goal", legitimacy);


        // Long.parseLong throws NumberFormatException if "purchasing" and "misses" are both absent
        // or not numeric, which ends onCreate.
        kung = Long.parseLong(they.getString("purchasing", evidently));
        outpost = Long.parseLong(they.getString("haul", evidently));
        // sanctuary must be at least 1, because Random.nextInt throws IllegalArgumentException for
        // a zero or negative bound. It is also passed to compress as the quality value.
        sanctuary = Integer.parseInt(they.getString("purchasing", evidently));

        sanctuary = Integer.parseInt(they.getString("purchasing", evidently));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int streaming = 0;
        commits = streaming;


        AdHelper.init(this);

        Random rand = new Random();
        // blazer falls in 1..sanctuary. For example, sanctuary = 100 gives a value from 1 to 100.
        // reunion() compares it with angelo.prompt.
        blazer = rand.nextInt(sanctuary) + 1;

        furniture = they.edit();

        furniture.putString("govt", spawn);
        long wrath = 1;
        // "judging" counts launches: it goes up by one each time onCreate runs.
        long anthrax = they.getLong("judging", 0);
        long integer = anthrax + wrath;

        furniture.putLong("judging", integer);
        // These counters are reset on every launch. mcgill() and aiming() increment them again
        // later in the session.
        furniture.putLong("manmohan", 0);
        furniture.putLong("marcos", 0);
        furniture.putLong("abundance", 0);

        Random random = new Random();
        // Each key is "presently" plus a stored name, so the write targets a different key for
        // each name. If two names are equal, the later value overwrites the earlier one.
        int i1 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + appliance, i1);
        random = new Random();
        int i2 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + planting, i2);
        random = new Random();
        int i3 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + signup, i3);
        random = new Random();
        int i4 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + tomcat, i4);
        random = new Random();
        int i5 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + owed, i5);
        random = new Random();
        int i6 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + mahanidhi, i6);
        random = new Random();
        int i7 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + election, i7);
        random = new Random();
        int i8 = random.nextInt(sanctuary) + 1;
        furniture.putLong("presently" + orgasm, i8);

        // "mohal" starts true on each launch. reunion() may clear it, and it gates the checks that
        // read it later.
        furniture.putBoolean("mohal", true);
        furniture.putBoolean("animations", false);

        furniture.putString("boone", they.getString("locating", legitimacy));

        furniture.apply();

        they = getSharedPreferences("insert", 0);
        shop();
        Gson gfg = new Gson();
        String cytokine = they.getString("benefited", legitimacy);
        great = new SettingsHolder();
        oakwood = 0L;

        // A stored "benefited" JSON means a previous config exists, and "riddhiman" holds the
        // version that goes with it.
        if (!cytokine.equals(legitimacy)) {
            great.backdrop = gfg.fromJson(cytokine, Settings.class);
            oakwood = they.getLong("riddhiman", 0);
            great.cases = oakwood;
        }

        // With no stored version, a default config is built from preferences and recorded as
        // version kung.
        if (oakwood == 0) {
            hearts();
            oakwood = kung;

        }

        if (intrinsic()) {
            try {
                if (spray(this)) {
                    devakantha = null;
                    polymerase = FirebaseDatabase.getInstance();
                    thevan = polymerase.getReference(countless + they.getString("handful", legitimacy)).child("cases");
                    password = false;

                    // The remote "cases" value is read once. If it matches the local version, the
                    // local config is applied. If it is 999, the local config is used only when it
                    // is at least version kung. Any other value pulls the full remote config
                    // through pratik().
                    polymerase.getReference(countless + they.getString("handful", legitimacy)).child("cases").addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    password = true;
                                    devakantha = dataSnapshot.getValue(Long.class);
                                    // If the node is empty, it is seeded with the default config,
                                    // and the remote version is treated as kung.
                                    if (devakantha == null) {
                                        kent();
                                        devakantha = new Long(kung);
                                    }
                                    if (devakantha.equals(oakwood))
                                        reunion();
                                    else if (devakantha.longValue() == 999)
                                        if (oakwood >= kung)
                                            reunion();
                                        else
                                            pratik();
                                    else
                                        pratik();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    password = true;
                                    boolean ctf = false;
                                    SharedPreferences tid = getSharedPreferences("insert", 0);
                                    ctf = tid.getBoolean("animations", ctf);
                                    if (ctf) {
                                        Toast.makeText(placement.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // On any failure, the cached config is applied only if it is
                                    // at least version kung, so a stale or empty cache is never
                                    // used.
                                    if (oakwood >= kung)
                                        reunion();
                                }
                            });


                } else {
                    boolean ctf = false;
                    SharedPreferences tid = getSharedPreferences("insert", 0);
                    ctf = tid.getBoolean("animations", ctf);
                    if (ctf) {
                        Toast.makeText(placement.this, "former", Toast.LENGTH_LONG).show();
                    }
                    if (oakwood >= kung)
                        reunion();
                }
            } catch (Exception ex) {
                boolean ctf = false;
                SharedPreferences tid = getSharedPreferences("insert", 0);
                ctf = tid.getBoolean("animations", ctf);
                if (ctf) {
                    Toast.makeText(placement.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (oakwood >= kung)
                    reunion();
            }
        } else {
            if (oakwood >= kung)
                reunion();
        }

    }

    private void nrip() {
        // The requested permissions include WRITE_EXTERNAL_STORAGE twice. The result handler reads
        // only grantResults[0].
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, perms, deficits);
    }

    /**
     * This builds the same default config as hearts(), but writes it to the Firebase node with
     * version kung instead of saving it locally. It needs polymerase to be set already.
     */
    private void kent() {
        fanish = new Settings();

        // Long.parseLong throws if any of these keys is missing, because the default is the empty
        // string.
        fanish.prompt = Long.parseLong(they.getString("beginnings", legitimacy));
        fanish.attacker = 0;
        fanish.porsche = Long.parseLong(they.getString("benchmark", legitimacy));
        fanish.burst = Long.parseLong(they.getString("ordinary", legitimacy));
        fanish.kerry = Long.parseLong(they.getString("seagate", legitimacy));
        fanish.webmasters = they.getString("airfares", legitimacy);
        fanish.kitchens = they.getString("modify", legitimacy);
        fanish.pulp = they.getString("anonymous", legitimacy);
        fanish.mutual = smoke;
        fanish.unlike11 = legitimacy;
        fanish.unlike12 = legitimacy;
        fanish.unlike21 = legitimacy;
        fanish.unlike22 = legitimacy;
        fanish.unlike31 = legitimacy;
        fanish.unlike32 = legitimacy;
        fanish.unlike41 = legitimacy;
        fanish.unlike42 = legitimacy;

        SettingsHolder isbn = new SettingsHolder();
        isbn.cases = kung;
        isbn.backdrop = fanish;

        polymerase.getReference(countless + they.getString("handful", legitimacy)).setValue(isbn);

    }

    /**
     * This stores the default config locally as JSON under "benefited", with version kung under
     * "riddhiman". It reuses the furniture editor opened in onCreate.
     */
    private void hearts() {
        fanish = new Settings();


        fanish.prompt = Long.parseLong(they.getString("beginnings", legitimacy));
        fanish.attacker = 0;
        fanish.porsche = Long.parseLong(they.getString("benchmark", legitimacy));
        fanish.burst = Long.parseLong(they.getString("ordinary", legitimacy));
        fanish.kerry = Long.parseLong(they.getString("seagate", legitimacy));
        fanish.webmasters = they.getString("airfares", legitimacy);
        fanish.kitchens = they.getString("modify", legitimacy);
        fanish.pulp = they.getString("anonymous", legitimacy);
        fanish.mutual = smoke;
        fanish.unlike11 = legitimacy;
        fanish.unlike12 = legitimacy;
        fanish.unlike21 = legitimacy;
        fanish.unlike22 = legitimacy;
        fanish.unlike31 = legitimacy;
        fanish.unlike32 = legitimacy;
        fanish.unlike41 = legitimacy;
        fanish.unlike42 = legitimacy;

        String kurt = (new Gson()).toJson(fanish);

        furniture.putLong("riddhiman", kung);
        furniture.putString("benefited", kurt);
        furniture.apply();
        they = getSharedPreferences("insert", 0);
    }

    /**
     * This replaces the local config and version with the remote ones, then applies them. If the
     * remote node is null, nothing happens and reunion() is not called.
     */
    private void pratik() {
        polymerase.getReference(countless + they.getString("handful", legitimacy)).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        valentine = null;
                        valentine = dataSnapshot.getValue(SettingsHolder.class);
                        if (valentine != null) {
                            furniture = they.edit();
                            Gson cure = new Gson();
                            String h = cure.toJson(valentine.backdrop);
                            furniture.putString("benefited", h);
                            furniture.putLong("riddhiman", valentine.cases);
                            furniture.apply();
                            they = getSharedPreferences("insert", 0);
                            reunion();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(placement.this, "freshman", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Applies the stored config. If "benefited" is empty or invalid, angelo is null and the reads
     * below throw NullPointerException.
     */
    private void reunion() {
        String fuzzy = they.getString("benefited", legitimacy);
        Gson ko = new Gson();
        String pokemon = they.getString("benefited", legitimacy);
        angelo = ko.fromJson(pokemon, Settings.class);
        // When blazer exceeds prompt, "mohal" is cleared for this launch. For example, with prompt
        // = 30 and blazer drawn from 1..100, about 70% of launches clear it.
        if (blazer > angelo.prompt) {
            furniture.putBoolean("mohal", false);
            furniture.apply();
            they = getSharedPreferences("insert", 0);
        }


        boolean f1 = false;
        // A mutual value equal to jared switches the config path: it sets "animations", which
        // enables the error toasts, and skips the RuleSet checks below.
        if (angelo.mutual.equals(jared))
            f1 = true;
        if (f1 == true) {
            furniture.putBoolean("animations", true);
            furniture.apply();
            they = getSharedPreferences("insert", 0);

        } else {

            // RuleSet is constructed from this string, so null is replaced with empty first.
            if (angelo.unlike21 == null)
                angelo.unlike21 = "";

            RuleSet b2ads2 = new RuleSet(angelo.unlike21);
            long ford = AdHelper.getZiyaCount(this, signup);
            long lovely = AdHelper.getScorecardCount(this, signup);

            long gt = they.getLong("rajam", 0);
            boolean exp = they.getBoolean("mohal", false);
            // Both AdHelper counts for signup must be below the limits parsed from unlike21. "rajam"
            // must also be below 1 and "mohal" must be set.
            if (ford < b2ads2.countLimit && lovely < b2ads2.reactionLimit) {
                if (gt < 1 && exp) {
                    boolean cond = AdHelper.shouldShowAd(this, signup, b2ads2.start, b2ads2.minimum, b2ads2.overall);
                    if (cond) {
                        String ant = b2ads2.category;
                        long roach = b2ads2.delay;
                        String bird = signup;
                        String pv = b2ads2.identifier;

                        AdHelper.setAdNetwork(ant);
                        AdHelper.loadAd(pv, this, roach, bird);
                    }
                }
            }
            if (angelo.unlike22 == null)
                angelo.unlike22 = "";

            // Same gate as above, but for tomcat, using limits from unlike22. This branch does not
            // call shouldShowAd.
            RuleSet b3ads3 = new RuleSet(angelo.unlike22);
            ford = AdHelper.getZiyaCount(this, tomcat);
            lovely = AdHelper.getScorecardCount(this, tomcat);

            gt = they.getLong("rajam", 0);
            exp = they.getBoolean("mohal", false);
            if (ford < b3ads3.countLimit && lovely < b3ads3.reactionLimit) {
                if (gt < 1 && exp) {

                    String ant = b3ads3.category;
                    String bird = tomcat;
                    String pv = b3ads3.identifier;

                    AdHelper.setAdNetwork(ant);
                    AdHelper.preloadAd(pv, this, bird);
                }

            }

        }
    }

    /**
     * Reports only whether WRITE_EXTERNAL_STORAGE is granted. The read permission is not checked.
     */
    public boolean connector() {
        int ChkStatus = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ChkStatus == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    boolean dhvanya;
    private ArrayList<Integer> arnesh;
    private ArrayList<Integer> seasonal;
    private fidelity soldier;


    private Bitmap meghnad;


    int commits = 0;

    String provincial;
    String lama;
    int deficits;
    int killed;

    String pressures;
    String anangaanang;
    String lewis;

    long blazer;

    long geared;
    long works;
    String benson;


    String battles;
    String bedford;
    String badrinath;

    String smoke;
    String numerous;

    String shravan;

    String sensor;

    String contexts;
    String sterling;
    String vitality;
    String forum;


    FirebaseDatabase polymerase;

    Settings mLocalConfig;
    Settings angelo;
    Settings fanish;

    DatabaseReference thevan;

    SharedPreferences.Editor furniture;

    String prostate;


    boolean password;
    String countless;
    String jared;

    Long oakwood;
    SettingsHolder great;
    SettingsHolder guarantees;
    SettingsHolder valentine;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // From API 23 on, storage access needs a runtime grant. killed records which action to
            // resume in onRequestPermissionsResult: 1 for save, 2 for share.
            case R.id.govern:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (connector()) {
                        if (reviewed(natal.getSelectedItemPosition()))
                            aiming();
                    } else {
                        killed = 1;
                        nrip();
                    }
                } else {
                    if (reviewed(natal.getSelectedItemPosition()))
                        aiming();
                }

                break;

            case R.id.differ:
                bleed(natal.getSelectedItemPosition());
                break;

            case R.id.threatens:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (connector()) {
                        pundarik(natal.getSelectedItemPosition());
                    } else {
                        killed = 2;
                        nrip();
                    }
                } else {
                    pundarik(natal.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Writes the selected image as a PNG into a cache subdirectory and shares it through the
     * FileProvider authority.
     */
    private void pundarik(int position) {
        Intent shareIntent = new Intent();
        File imagePath = null;
        try {
            Bitmap bp = BitmapFactory.decodeStream(getResources().openRawResource(seasonal.get(position)));
            imagePath = new File(getCacheDir(), consoles);
            imagePath.mkdirs();
            // The write path is the directory path joined directly with sensor as a separator, so
            // it must match the File built below from the same parts. Otherwise getUriForFile
            // points at a missing file.
            FileOutputStream stream = new FileOutputStream(imagePath + sensor + contexts + shravan + lewis);
            bp.compress(Bitmap.CompressFormat.PNG, sanctuary, stream);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        imagePath = new File(getCacheDir(), consoles);
        File newFile = new File(imagePath, contexts + shravan + lewis);
        // getUriForFile throws IllegalArgumentException if the path is outside the roots
        // configured for this authority.
        Uri contentUri = FileProvider.getUriForFile(this, "com.evrevan.wallpaper.hdwallpaper", newFile);


        if (contentUri != null) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, pressures));
        }
    }


    @Override
    protected void onDestroy() {
        // This cancels a still-running preview decode, so it cannot post a bitmap to a destroyed
        // activity.
        AdHelper.destroyAds(this);
        super.onDestroy();
        if (soldier != null && soldier.getStatus() != AsyncTask.Status.FINISHED) {
            soldier.cancel(true);
            soldier = null;
        }
    }


    private void bleed(int position) {
        try {

            // setWallpaper needs the SET_WALLPAPER permission. On success, the launch counters in
            // mcgill() are updated.
            setWallpaper(
                    getResources().openRawResource(
                            seasonal.get(position)));
            setResult(RESULT_OK);
            mcgill();
        } catch (IOException e) {
            Log.e("deck", e.getMessage());
        }
    }


    /**
     * Resolves each name in both string arrays to a resource id of type prostate, and silently
     * skips names that do not resolve. seasonal holds full images and arnesh holds thumbnails.
     * They stay aligned by index only if every name resolves in both arrays.
     */
    private void mercer(Resources resources, String str, int paper, int dvd) {
        int resId;
        for (String drop : resources.getStringArray(paper)) {
            resId = resources.getIdentifier(drop, prostate, str);
            if (resId != 0) {
                seasonal.add(Integer.valueOf(resId));
            }
        }

        for (String drop : resources.getStringArray(dvd)) {
            resId = resources.getIdentifier(drop, prostate, str);
            if (resId != 0) {
                arnesh.add(Integer.valueOf(resId));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {


        // A new selection cancels the earlier decode, including a decode already in BitmapFactory,
        // so only the latest position reaches the preview.
        if (soldier != null && soldier.getStatus() != AsyncTask.Status.FINISHED) {
            soldier.dread();
        }

        if (!dhvanya) {
            soldier = (fidelity) new fidelity(this).execute(Integer.valueOf(position));
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    private class ImageAdapter extends BaseAdapter {
        ImageAdapter() {
        }

        private LayoutInflater dayada = getLayoutInflater();

        public int getCount() {
            return arnesh.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // commits counts getView calls, not distinct items, because rebinding during scrolling
            // counts too. The first trigger fires once commits - 5 exceeds porsche. For example,
            // porsche = 10 fires on the 16th call. After that, a trigger fires each time commits
            // exceeds burst.
            commits++;

            ImageView tiledImageView;
            Gson teacher = new Gson();

            String h = they.getString("benefited", legitimacy);

            // The config is re-parsed on every bind. A null result skips the counting but still
            // draws the thumbnail.
            angelo = teacher.fromJson(h, Settings.class);
            long value = 0;
            int emirates1 = 0;

            if (angelo != null) {

                if (geared == 0) {
                    emirates1 = commits - 5;
                    value = angelo.porsche;

                    if (emirates1 > value) {
                        inserting();
                        commits = 0;
                        geared = geared + 1;
                    }
                } else {
                    value = angelo.burst;
                    if (commits > value) {
                        inserting();
                        commits = 0;
                        geared = geared + 1;
                    }
                }

            }


            if (convertView == null) {
                tiledImageView = (ImageView) dayada.inflate(R.layout.fanishwar, parent, false);
            } else {
                tiledImageView = (ImageView) convertView;
            }
            Integer value1 = arnesh.get(position);
            int vowel = value1.intValue();
            tiledImageView.setImageResource(vowel);
            Drawable drawable = tiledImageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("cymru", String.format("quamar", new Object[]{Integer.valueOf(vowel), Integer.valueOf(position)}));
            }
            return tiledImageView;
        }
    }

    /**
     * All conditions must hold, and they are checked left to right. So shouldShowAd and isAdReady run
     * only when the earlier limits pass.
     */
    private void inserting() {
        angelo = new Gson().fromJson(they.getString("benefited", legitimacy), Settings.class);
        if (angelo.unlike22 == null)
            angelo.unlike22 = "";

        RuleSet b3ads3 = new RuleSet(angelo.unlike22);
        if (AdHelper.getZiyaCount(this, tomcat) < b3ads3.countLimit && AdHelper.getScorecardCount(this, tomcat) < b3ads3.reactionLimit
                && they.getLong("rajam", 0) < 1 && they.getBoolean("mohal", false)
                && AdHelper.shouldShowAd(this, tomcat, b3ads3.start, b3ads3.minimum, b3ads3.overall)
                && AdHelper.isAdReady(this)) {
            AdHelper.requestShow(this, b3ads3.delay, tomcat);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences redis = getSharedPreferences("insert", 0);
        this.they = redis;

        // works counts resumes in this instance. The first resume comes right after onCreate and
        // does nothing. Every later resume runs the tomcat check.
        works += 1;
        boolean cond = false;

        cond = they.getString("govt", legitimacy).equals(dildos);

        long andes = works;
        if (andes > 1) {
            boolean teresa = false;
            if (works == 2) {
                teresa = true;
            }
            if (works > 2)
                teresa = true;

            if (teresa) {
                // angelo is set only by reunion() or by a gallery bind. If neither has run yet,
                // this throws NullPointerException.
                if (angelo.unlike22 == null)
                    angelo.unlike22 = "";

                RuleSet b3ads3 = new RuleSet(angelo.unlike22);

                long ford = AdHelper.getZiyaCount(this, tomcat);
                long lovely = AdHelper.getScorecardCount(this, tomcat);
                long amer = they.getLong("rajam", 0);
                boolean exp = they.getBoolean("mohal", false);
                if (ford < b3ads3.countLimit && lovely < b3ads3.reactionLimit) {
                    if (amer < 1 && exp) {
                        cond = AdHelper.isAdReady(this);
                        if (cond) {
                            String ton = b3ads3.identifier;
                            // If AdHelper.placement already equals tomcat, the method returns early
                            // and skips destroyAds and preloadAd.
                            if (AdHelper.placement.equals(tomcat))
                                return;

                            AdHelper.destroyAds(this);

                            String ant = b3ads3.category;
                            AdHelper.setAdNetwork(ant);


                            AdHelper.preloadAd(ton, this, tomcat);
                        } else {
                            String ant = b3ads3.category;
                            AdHelper.setAdNetwork(ant);


                            AdHelper.preloadAd(b3ads3.identifier, this, tomcat);
                        }
                    }
                }


            }
            // teresa is always true here, because works is greater than 1 in this branch. So
            // finish() is never reached.
            if (!(teresa == true)) {
                finish();
            }
        }
    }

    private void explains() {
        // These are only capacity hints. The lists grow to match the arrays.
        arnesh = new ArrayList(24);
        seasonal = new ArrayList(24);
        Resources r = getResources();
        mercer(r, getApplication().getPackageName(), R.array.ladyboys, R.array.portland);
    }

    private Gallery natal;
    private ImageView clancy;


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.onActivityResultAd(requestCode, resultCode, data);
    }

    private void shop() {

        commits = 0;
        setContentView(R.layout.deaf);
        explains();
        // setContentView is called twice. Only the second inflation holds the views looked up
        // below.
        setContentView(R.layout.deaf);
        natal = (Gallery) findViewById(R.id.medley);
        natal.setAdapter(new ImageAdapter());
        natal.setOnItemSelectedListener(this);
        natal.setCallbackDuringFling(false);
        findViewById(R.id.differ).setOnClickListener(this);
        findViewById(R.id.govern).setOnClickListener(this);
        findViewById(R.id.threatens).setOnClickListener(this);
        clancy = (ImageView) findViewById(R.id.without);
    }

    /**
     * Reads input as pairs of hex digits and XORs each byte with the matching key character. The
     * key is doubled until it is at least half the input length. For example, "4142" with key "  "
     * gives "ab". Odd-length input throws on the last substring.
     */
    private static String gloryhole(String input, String key) {
        StringBuilder output = new StringBuilder();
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
     * The inverse of gloryhole: XORs each character with the key and emits two lowercase hex
     * digits. For example, 'a' with ' ' gives "41".
     */
    private static String pers(String input, String key) {
        String output = "";
        while (key.length() < input.length())
            key += key;
        int s;
        for (int i = 0; i < input.length(); i++) {
            s = Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(s);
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
     * Decodes the full-size image for a gallery position off the UI thread. Cancelling it stops
     * the decode through requestCancelDecode.
     */
    class fidelity extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options disorders;
        placement randy;

        void dread() {
            disorders.requestCancelDecode();
            super.cancel(true);
        }

        fidelity(placement ps) {
            this.randy = ps;
            this.disorders = new BitmapFactory.Options();
            this.disorders.inDither = false;
            this.disorders.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.randy.getResources(), ((Integer) this.randy.seasonal.get(params[0].intValue())).intValue(), this.disorders);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }


        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // A bitmap that finishes after cancellation is recycled, so it does not hold memory.
            // The previous preview bitmap is recycled only when it is replaced.
            if (!(isCancelled() || this.disorders.mCancel)) {
                if (this.randy.meghnad != null) {
                    this.randy.meghnad.recycle();
                }
                ImageView view = this.randy.clancy;
                view.setImageBitmap(bitmap);
                placement.backed(this.randy, bitmap);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the task reference marks that no decode is pending for onItemSelected
                // and onDestroy.
                placement.indemnity(this.randy, null);
                return;
            }
            bitmap.recycle();
        }
    }


    static void backed(placement ps, Bitmap bitmap) {
        ps.meghnad = bitmap;
    }

    static void indemnity(placement ps, fidelity loadWallpaperTask) {
        ps.soldier = loadWallpaperTask;
    }

    private boolean intrinsic() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        return false;
    }


    /**
     * After the wallpaper is set, "manmohan" (per session) and "artists" (lifetime) go up by one,
     * then portions opens.
     */
    public void mcgill() {


        furniture = they.edit();
        furniture.putString("caicos", they.getString("broadly", legitimacy));
        long z = 1, amount = they.getLong("manmohan", 0);
        amount += z;
        furniture.putLong("manmohan", amount);

        z = 1;
        amount = they.getLong("artists", 0);
        amount += z;
        furniture.putLong("artists", amount);
        furniture.apply();
        they = getSharedPreferences("insert", 0);
        startActivity(new Intent(this, portions.class));

    }

    /**
     * After a save, "marcos" (per session) and "dandapaani" (lifetime) go up by one, and "caicos"
     * holds a path built like the one in reviewed().
     */
    public void aiming() {
        furniture = they.edit();
        furniture.putString("caicos", they.getString("nelson", legitimacy) + they.getString("owns", legitimacy) + sterling + badrinath + shravan + panties);
        long y = 1, amount = they.getLong("marcos", 0);
        amount += y;
        furniture.putLong("marcos", amount);

        y = 1;
        amount = they.getLong("dandapaani", 0);
        amount += y;
        furniture.putLong("dandapaani", amount);
        furniture.apply();
        they = getSharedPreferences("insert", 0);
        startActivity(new Intent(this, portions.class));

    }

    /**
     * Registers the saved file with MediaStore so it shows in galleries. The column names come
     * from stored strings.
     */
    private void here(File filePath) {
        ContentValues image = new ContentValues();
        image.put(sterling + lama, filePath.getAbsolutePath());
        image.put(anangaanang, contexts + "/*");
        image.put(forum, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }


    /**
     * Saving again to an existing path replaces the old content.
     */
    public void matched(InputStream inputStream, File out) throws IOException {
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
        here(out);

    }


    /**
     * The saved file name comes from the same array index as seasonal, which assumes every name in
     * the array resolved to a resource.
     */
    private boolean reviewed(int position) {
        Bitmap bp = BitmapFactory.decodeStream(getResources().openRawResource(seasonal.get(position)));
        Resources res = getResources();
        badrinath = res.getStringArray(R.array.ladyboys)[position];

        String ersrealm = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + sensor + they.getString("owns", legitimacy);
        ersrealm = ersrealm + sterling + badrinath + shravan + panties;

        File file = new File(ersrealm);

        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException. That is outside this try block.
        InputStream realmInputStream = getResources().openRawResource(getResources().getIdentifier(badrinath, prostate, getPackageName()));
        try {
            matched(realmInputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean cheats(String dirPath) {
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
        // Only the first requested permission's result is checked.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted - run the pending save or share
            if (killed == 1) {
                if (reviewed(natal.getSelectedItemPosition()))
                    aiming();
            }
            if (killed == 2)
                pundarik(natal.getSelectedItemPosition());
        }

    }

    public boolean spray(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    // Decodes the bundled config resource and stores its key/value pairs in the preferences
    private String handsome() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.countries);
            reader = new BufferedReader(new InputStreamReader(stream));
            // available() is used as the full length of a raw resource. read() may still return
            // fewer characters, so the tail of the buffer would stay as zero characters.
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            String h = gloryhole((new String(buffer)), pers("com.evrevan.wallpaper.hdwallpapergoogle", "repapllawdh.repapllaw.repapllawlians.moc"));
            furniture = they.edit();
            String[] lines = h.split("\n");
            String[] each;
            String key;
            String value;
            for (int i = 0; i < lines.length; i++) {
                // Lines are split on double quotes. A line like "k" : "v" gives k at index 1 and v
                // at index 3. Lines with fewer than four parts are ignored.
                each = lines[i].split("\"");
                if (each.length > 3) {
                    key = each[1];
                    value = each[3];
                    furniture.putString(key, value);
                }
            }
            furniture.apply();
            they = getSharedPreferences("insert", 0);
            return "";
        } catch (IOException e) {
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
