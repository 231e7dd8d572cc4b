/*
 * Shows a gallery of bundled images with a large preview, and lets the user set the selected one
 * as the device wallpaper, save it to Downloads or share it. At creation it reads a packaged
 * config resource into SharedPreferences, then compares a locally cached settings count with a
 * count held in a Firebase Realtime Database node, refreshing the cached settings JSON when they
 * differ, before deciding whether to preload or show ads through AdManager. The cached settings (a
 * vanderbilt object parsed with Gson) hold the ad thresholds; the gallery adapter,
 * showInterstitial and onResume read them again while the user browses. Preview images decode on a
 * background AsyncTask, and each successful set or save updates counters in preferences and then
 * opens the folds activity.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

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
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts both as the gallery's selection listener, starting a preview decode per selection, and as
 * the click handler for the set, share and save buttons.
 */
public  class determined extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {



    /**
     * The preview decode in progress; onPostExecute clears it after showing its image, and
     * onDestroy cancels it if still running.
     */
    private WallpaperLoader loader;
    /**
     * Thumbnail drawable ids from R.array.wars; its size is the gallery's item count.
     */
    private ArrayList<Integer> warIds;
    /**
     * Full-size image ids from R.array.flags. Gallery positions range over warIds but index this
     * list, so both lists need the same length and order.
     */
    private ArrayList<Integer> resourceIds;
    /**
     * The bitmap now shown in the preview, recycled when a newer decode replaces it.
     */
    private Bitmap previousBitmap;

    private ImageView previewView;
    private Gallery gallery;

    /**
     * dataLoaded turns true once the Firebase count lookup answers, whether it succeeds or is
     * cancelled.
     */
    private boolean isLoading, dataLoaded;
    /**
     * Shared editor; several methods take a fresh one from prefs.edit() before writing.
     */
    SharedPreferences.Editor editor;

    /**
     * The "relatively" preferences file, reopened after each apply so later reads see the new
     * values.
     */
    SharedPreferences prefs;
    /**
     * Counts adapter getView calls since the last interstitial attempt; compared against
     * settings.kramer and settings.ceremony.
     */
    int imageCount=0;
    /**
     * These and the String fields below are filled from preference keys in onCreate, after
     * loadSettings has stored the packaged config; a missing key gives an empty string.
     */
    String referencePrefix, gregorySlot, tumorText, separator, fileExtension, saveExtension, filteredValue, decimalValue, shampooValue, defaultText, kaufmanValue, resourceType;
    String nameSuffix;
    String cacheDirName;
    String mimeBase;

    String chooserTitle;
    String flagName, namePrefix;

    int quality;
    /**
     * randomLimit is this launch's roll from 1 to quality, compared against settings.adopt in
     * showAds; baseCount is the settings count written with fresh defaults.
     */
    long randomLimit,baseCount, secondLimit;
    FirebaseDatabase database;
    DatabaseReference childReference;
    /**
     * The count read from the node's "isles" child; null until the lookup answers or when the
     * child does not exist.
     */
    Long remoteCount;
    /**
     * The count cached locally under "maintains", paired with the settings JSON under "supra".
     */
    Long storedCount;
    /**
     * Wrappers pairing a count (isles) with its settings (renowned), in the shape written to and
     * read from the database node.
     */
    temptation remoteState,fetchedState;
    /**
     * settings is the most recent parse of the "supra" JSON; newSettings holds freshly built
     * defaults.
     */
    vanderbilt settings, newSettings;
    String emptyString;
    String defaultValue;
    String moonlightSlot, secondarySlot,  primarySlot, savedState, warnedSlot, gallerySlot;
    String  launchSlot, lakshanState, diagnosticKey, defaultAnger, referencedText;
    /**
     * resumeCount counts onResume calls since this instance was created; adCount counts
     * interstitial attempts from the adapter and picks which threshold applies.
     */
    long resumeCount, adCount = 0;
    private static final int permissionRequestCode = 0;
    /**
     * Which action to run once storage permission is granted: 1 saves, 2 shares.
     */
    private int pendingAction = 0;


    String claudeSlot;
    String expectedSolution;
    /**
     * solution is copied to the "solutions" key in onCreate, and onResume reads that key back.
     */
    String solution;
    String lastSolution;


    /**
     * Runs its steps in a set order: load the packaged config, read keys from it, write per-launch
     * counters, build the views, restore cached settings, then check the remote count and decide
     * about ads. Each ad decision ends in showAds or fetchRemoteSettings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        adCount = 0;
       // The preferences must be open before loadSettings, which writes through prefs.edit().
       prefs = getSharedPreferences("relatively", MODE_PRIVATE);
        editor = prefs.edit();
        // Load the bundled configuration into the preferences
        loadSettings();
        emptyString = "";

        // defaultValue is the fallback for the numeric keys below; Long.parseLong and
        // Integer.parseInt throw NumberFormatException, ending onCreate, when both a key and this
        // fallback are missing or not numeric.
        defaultValue = prefs.getString("shin", "");
        defaultText= prefs.getString("dane", "");
        lastSolution = prefs.getString("laavanya",emptyString);
        claudeSlot = prefs.getString("claude","");
        gregorySlot = prefs.getString("gregory","");
        solution = prefs.getString("latino","");
        launchSlot = prefs.getString("hunter","");
        gallerySlot = prefs.getString("payouts","");
        savedState = prefs.getString("acids","");
        primarySlot = prefs.getString("grills","");
        secondarySlot = prefs.getString("drilled","");
        materialValue = prefs.getString("material","");
        moonlightSlot = prefs.getString("moonlight","");
        warnedSlot = prefs.getString("warned","");
        referencePrefix = prefs.getString("dildo","");
        lakshanState = prefs.getString("lakshan","");
        expectedSolution = prefs.getString("tran","");
        diagnosticKey = prefs.getString("helper","");
        defaultAnger = prefs.getString("inclined","");
        referencedText = prefs.getString("referenced","");
        mimeBase = prefs.getString("sudesh","");
        cacheDirName = prefs.getString("symbolic","");
        nameSuffix = prefs.getString("sonata","");
        namePrefix = prefs.getString("plano","");
        tumorText= prefs.getString("tumor","");
        separator= prefs.getString("parthapratim", "");
        fileExtension= prefs.getString("lexar", "");
        saveExtension = prefs.getString("patrons","");
        filteredValue = prefs.getString("filtered","");
        decimalValue = prefs.getString("decimal","");
        shampooValue = prefs.getString("shampoo","");
        defaultText = prefs.getString("dane", emptyString);
        kaufmanValue = prefs.getString("kaufman","");
        resourceType = prefs.getString("spas","");
        chooserTitle = prefs.getString("jeff","");
        baseCount =   Long.parseLong(prefs.getString("nabhith", defaultValue));
        secondLimit =   Long.parseLong(prefs.getString("venues", defaultValue));

        // quality is also the PNG compress quality in shareImage and the bound of every random
        // roll below; Random.nextInt throws IllegalArgumentException unless it is positive.
        quality =   Integer.parseInt(prefs.getString("nabhith", defaultValue));


        quality =   Integer.parseInt(prefs.getString("nabhith", defaultValue));

        try {
            int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        imageCount = 0;

        // AdManager is initialised here, before showAds or any other method in this activity calls
        // it.
        AdManager.initialize(this);


        // With quality 100 the roll falls from 1 to 100; showAds compares it with settings.adopt.
        randomLimit = new Random().nextInt(quality) + 1;
        editor = prefs.edit();
        editor.putString("solutions", solution);
        // "crisis" counts launches across runs.
        editor.putLong("crisis",  1+ prefs.getLong("crisis", 0));
        // "sanat" and "spur" restart at zero on every launch, so the increments in onWallpaperSet
        // and onWallpaperSaved count actions within one launch.
        editor.putLong("sanat", 0);
        editor.putLong("spur", 0);
        editor.putLong("sapan", 0);
        // Each ad slot name gets its own roll from 1 to quality, stored under "jainarayan"
        // followed by the slot name.
        editor.putLong("jainarayan" + claudeSlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + gregorySlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + launchSlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + gallerySlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + primarySlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + secondarySlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + moonlightSlot,new Random().nextInt(quality) + 1);
        editor.putLong("jainarayan" + warnedSlot,new Random().nextInt(quality) + 1);
        // "waseem" allows ads for this launch; showAds clears it when the launch roll exceeds
        // settings.adopt.
        editor.putBoolean("waseem", true);
        // Diagnostic toasts start disabled on every launch. showAds turns them on only when
        // settings.anger matches diagnosticKey.
        editor.putBoolean("cabins",false);
        editor.putString("taraknath",prefs.getString("underway",""));
        editor.apply();
        // Reopened so the values applied above are read back by the code that follows.
        prefs = getSharedPreferences("relatively", MODE_PRIVATE);
        // setupViews builds the image lists and the gallery before any selection or click can use
        // them.
        setupViews();

        // Restores the cached settings; an empty "supra" leaves storedCount at 0.
        Gson gson = new Gson();
        String json = prefs.getString("supra", "");
        remoteState = new temptation();
        storedCount = 0L;
        if(!json.equals(""))
        {
            remoteState.renowned = gson.fromJson(json, vanderbilt.class);
            storedCount = prefs.getLong("maintains", 0);
            remoteState.isles = storedCount;
        }
        // With nothing cached, defaults are written locally and the count is set to baseCount, so
        // every later path finds "supra" filled before showAds parses it.
        if(storedCount==0) {
            saveInitialSettings();
            storedCount = baseCount;
        }
        // Without a network, ads run only when the cached count is at least baseCount.
        if(isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
        remoteCount = null;
        database = FirebaseDatabase.getInstance();
        // The node path is referencePrefix followed by the "solicitor" value; its "isles" child
        // holds the remote count.
        childReference = database.getReference(referencePrefix + (prefs.getString("solicitor", emptyString))).child("isles");
        dataLoaded = false;
        childReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dataLoaded = true;
                remoteCount = dataSnapshot.getValue(Long.class);

                // No remote node yet: pushNewSettings writes a defaults node and the remote count
                // is treated as baseCount.
                if(remoteCount == null)
                {
                    pushNewSettings();
                    remoteCount = baseCount;
                }
                // Long.equals compares values. Equal counts use the cached settings. A remote 999
                // fetches only when the cache is below baseCount, for example baseCount 5 and
                // cached 3 fetches while cached 5 shows ads directly. Any other mismatch, such as
                // cached 5 and remote 7, fetches the remote node first.
                if(remoteCount.equals(storedCount)) {
                    showAds();
                } else {
                    if (remoteCount ==  999 && storedCount<baseCount) {
                        fetchRemoteSettings();


                    } else
                        if (remoteCount ==  999 && storedCount>=baseCount) {
                        showAds();

                    }
                    else {
                        fetchRemoteSettings();

                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                dataLoaded = true;
                // This local prefs hides the field and only reads the diagnostics flag.
                SharedPreferences prefs = getSharedPreferences("relatively", MODE_PRIVATE);
                // Error messages appear only while "cabins" is on, which showAds sets in
                // diagnostic mode.
                if(prefs.getBoolean("cabins", false)) {
                    Toast.makeText(determined.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(storedCount>=baseCount) {
                    showAds();
                }

            }
        });
                } else
                {
                    // Without Play services no lookup is made; the cached count alone decides.
                    if(getSharedPreferences("relatively", MODE_PRIVATE).getBoolean("cabins", false)) {
                        Toast.makeText(determined.this, "interests", Toast.LENGTH_LONG).show();

                    }

                    if(storedCount>=baseCount) {
                        showAds();
                    }

                }
            }
            catch (Exception ex)
            {

                // Any exception while setting up the lookup falls back to the same cached-count
                // rule.
                if(getSharedPreferences("relatively", MODE_PRIVATE).getBoolean("cabins", false)) {
                    Toast.makeText(determined.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(storedCount>=baseCount) {
                    showAds();
                }

            }
        } else
        {
            if(storedCount>=baseCount) {
                showAds();
            }
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which acts on pendingAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(determined.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Builds default settings from config keys and writes the whole node, count baseCount plus
     * settings, to the same path the lookup read. It uses the database field set in onCreate and
     * leaves the local cache as it is.
     */
    private void pushNewSettings() {

        newSettings = new vanderbilt();
        newSettings.adopt = Long.parseLong(prefs.getString("wander", ""));
        newSettings.ekanga = 0;
        newSettings.kramer = Long.parseLong(prefs.getString("busty", ""));
        newSettings.ceremony = Long.parseLong(prefs.getString("governing", ""));
        newSettings.nishant = Long.parseLong(prefs.getString("trained", ""));
        newSettings.friedrich = prefs.getString("encourage", "");
        newSettings.bauer = prefs.getString("texture", "");
       newSettings.olympus = prefs.getString("paperback", "");
        // showAds compares anger with diagnosticKey to enter diagnostic mode.
        newSettings.anger = defaultAnger;
        // The removable fields start blank; showAds and showInterstitial build dhcp ad records
        // from removable21 and removable22.
        newSettings.removable11 = "";
        newSettings.removable12 ="";
        newSettings.removable21 = "";
        newSettings.removable22 ="";newSettings.removable31 = "";
        newSettings.removable32 ="";newSettings.removable41 = "";
        newSettings.removable42 ="";

        temptation  remoteState = new temptation();
        remoteState.isles =  baseCount;
        remoteState.renowned = newSettings;
        DatabaseReference databaseReference = database.getReference(referencePrefix + (prefs.getString("solicitor", emptyString)));
        databaseReference.setValue(remoteState);
    }

    /**
     * Builds the same defaults as pushNewSettings but stores them only locally, as JSON under
     * "supra" with baseCount under "maintains".
     */
    private void saveInitialSettings() {
        newSettings = new vanderbilt();
        newSettings.adopt = Long.parseLong(prefs.getString("wander", ""));
        newSettings.ekanga = 0;
        newSettings.kramer = Long.parseLong(prefs.getString("busty", ""));
        newSettings.ceremony = Long.parseLong(prefs.getString("governing", ""));
        newSettings.nishant = Long.parseLong(prefs.getString("trained", ""));
        newSettings.friedrich = prefs.getString("encourage", "");
        newSettings.bauer = prefs.getString("texture", "");
        newSettings.olympus = prefs.getString("paperback", "");
        newSettings.anger = defaultAnger;
        newSettings.removable11 = "";
        newSettings.removable12 ="";
        newSettings.removable21 = "";
        newSettings.removable22 ="";newSettings.removable31 = "";
        newSettings.removable32 ="";newSettings.removable41 = "";
        newSettings.removable42 ="";
        Gson gson = new Gson();
        String json = gson.toJson(newSettings);
        editor.putLong("maintains", baseCount);
        editor.putString("supra",json);
        editor.apply();
        prefs = getSharedPreferences("relatively", MODE_PRIVATE);

    }

    /**
     * Reads the whole node as a temptation, caches its settings JSON and count locally, then runs
     * showAds. A missing node leaves the cache as it is and shows no ads for this launch.
     */
    private void fetchRemoteSettings() {
        DatabaseReference databaseReference = database.getReference(referencePrefix + (prefs.getString("solicitor", emptyString)));
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                fetchedState = null;
                fetchedState = dataSnapshot.getValue(temptation.class);
                if(fetchedState != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(fetchedState.renowned);
                    editor.putString("supra",json);
                    editor.putLong("maintains", fetchedState.isles);
                    editor.apply();
                    prefs = getSharedPreferences("relatively", MODE_PRIVATE);
                    showAds();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other failure paths, this toast appears whether or not diagnostics
                // are on.
                Toast.makeText(determined.this, "tummy", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the cached settings and applies them. An adopt share above the launch roll keeps ads
     * on; diagnostic mode skips all ad work; otherwise the launch slot may show an ad now and the
     * gallery slot is preloaded for later.
     */
    private void showAds()
    {
        prefs.getString("supra","");
        Gson gson = new Gson();
        settings = gson.fromJson(prefs.getString("supra",""), vanderbilt.class);
        // The roll runs from 1 to quality, so adopt sets the share of launches with ads: with
        // adopt 30 and quality 100, rolls 31 to 100 turn "waseem" off, and about 30% of launches
        // keep ads.
        if(randomLimit>settings.adopt) {
            editor.putBoolean("waseem", false);
            editor.apply();
            prefs = getSharedPreferences("relatively", MODE_PRIVATE);
        }
        // In diagnostic mode "cabins" turns on so failures show as toasts, and no ad slot is
        // touched.
        if(settings.anger.equals(diagnosticKey))
        {
            editor.putBoolean("cabins", true);
            editor.apply();
            prefs = getSharedPreferences("relatively", MODE_PRIVATE);
        } else {
            // A null field becomes blank before dhcp parses it.
            if (settings.removable21 == null) {
                settings.removable21 = "";
            }
            dhcp launchRecord = new dhcp(settings.removable21);
            // The launch slot is shown only while its daily show and click counts are below the
            // record's limits, "jake" is below 1 and "waseem" is on; AdManager.shouldShowAd then
            // applies the iteration settings.
            if (AdManager.getDailyShowCount(this, launchSlot) < launchRecord.dailyShowLimit && AdManager.getDailyClickCount(this, launchSlot) < launchRecord.dailyClickLimit && prefs.getLong("jake", 0) < 1 && prefs.getBoolean("waseem", false)) {
                if (AdManager.shouldShowAd(this, launchSlot, launchRecord.minAppIterationCount, launchRecord.appIterationFrequency, launchRecord.consumerClickCount)) {
                    AdManager.setNetwork(launchRecord.network);
                    AdManager.loadAndShow(launchRecord.adId, this, launchRecord.whaleMillis, launchSlot);
                }
            }
            if (settings.removable22 == null) {
                settings.removable22 = "";
            }
            // The gallery slot is only preloaded here; showInterstitial and onResume later launch
            // or refresh it.
            dhcp galleryRecord = new dhcp(settings.removable22);
            if (AdManager.getDailyShowCount(this, gallerySlot) < galleryRecord.dailyShowLimit && AdManager.getDailyClickCount(this, gallerySlot) < galleryRecord.dailyClickLimit && prefs.getLong("jake", 0) < 1 && prefs.getBoolean("waseem", false)) {
                AdManager.setNetwork(galleryRecord.network);
                AdManager.preloadAd(galleryRecord.adId, this, gallerySlot);
            }
        }
    }

    /**
     * Checks only write permission, which onClick uses on API 23 and above.
     */
    public boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Static setters that the decode task calls with its activity reference.
     */
    static void setPreviousBitmap(determined activity, Bitmap bitmap) {
       activity.previousBitmap = bitmap;
    }
    static void setLoader(determined activity, WallpaperLoader loader) {
       activity.loader = loader;
    }
    /**
     * Streams the raw image into setWallpaper; try-with-resources closes the stream. On
     * IOException only a log entry is made, with no counter update or navigation.
     */
    private void applyWallpaper(int position) {
        try (InputStream wallpaper = getResources().openRawResource(resourceIds.get(position))) {
                setWallpaper(wallpaper);
                setResult(RESULT_OK);
                onWallpaperSet();
        } catch (IOException e) {
            Log.e("leeds", e.getMessage());
        }
    }

    /**
     * Launches the gallery slot's ad only if one is already preloaded and the same daily limits,
     * "jake" and "waseem" checks pass; otherwise nothing happens.
     */
    private void showInterstitial()
    {

        settings = new Gson().fromJson(prefs.getString("supra",""), vanderbilt.class);

        if (settings.removable22==null)
        {
            settings.removable22 = "";

        }
        dhcp galleryRecord = new dhcp(settings.removable22);
        if(AdManager.getDailyShowCount(this, gallerySlot)<galleryRecord.dailyShowLimit && AdManager.getDailyClickCount(this, gallerySlot)<galleryRecord.dailyClickLimit && prefs.getLong("jake",0)<1&&prefs.getBoolean("waseem", false))
        {
            if(AdManager.shouldShowAd(this, gallerySlot, galleryRecord.minAppIterationCount, galleryRecord.appIterationFrequency, galleryRecord.consumerClickCount)) {
                if (AdManager.isAdReady(this)) {
                    AdManager.launchAd(this, galleryRecord.whaleMillis, gallerySlot);
                }
            }
        }
    }
    private void loadResourceLists() {
        // 24 is only the starting capacity; the lists grow to fit the arrays.
        warIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);

        final Resources res = getResources();
        final String packageName = getApplication().getPackageName();

        collectResourceIds(res, packageName, R.array.flags, R.array.wars);

    }
    /**
     * Resolves each name to a resource id of type resourceType. A name with no match returns 0 and
     * is dropped, so later entries in that list move up one position.
     */
    private void collectResourceIds(final Resources res,
                                    final String packageName, int wallpapersArray, int thumbnailsArray) {
        String[] img = res.getStringArray(wallpapersArray);
        for (String name : img) {
            int resId = res.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                resourceIds.add(resId);
            }
        }

        img = res.getStringArray(thumbnailsArray);
        for (String name : img) {
            int resId = res.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                warIds.add(resId);
            }
        }
    }
    /**
     * Copies "marcos" into "saeed", increments "sanat" for this launch and "testing" across
     * launches, then opens the folds activity.
     */
    public void onWallpaperSet()
    {
        editor = prefs.edit();
        editor.putString("saeed",prefs.getString("marcos",""));
        editor.putLong("sanat", prefs.getLong("sanat", 0) + 1);
        editor.putLong("testing", 1+ prefs.getLong("testing", 0));
        editor.apply();
        prefs = getSharedPreferences("relatively", MODE_PRIVATE);

        Intent foldsIntent = new Intent(this, folds.class);
        startActivity(foldsIntent);
    }
    /**
     * Records in "saeed" a name built the same way as saveWallpaper's file name, so flagName must
     * already be set by saveWallpaper; increments "spur" for this launch and "remortgage" across
     * launches.
     */
    public void onWallpaperSaved()
    {
        editor = prefs.edit();
        editor.putString("saeed",prefs.getString("jordan","") + prefs.getString("nationwide","")  +namePrefix+flagName+nameSuffix+saveExtension);
        editor.putLong("spur", 1+ prefs.getLong("spur", 0));
        editor.putLong("remortgage", 1+ prefs.getLong("remortgage", 0));
        editor.apply();
        prefs = getSharedPreferences("relatively", MODE_PRIVATE);
        Intent foldsIntent = new Intent(this, folds.class);
        startActivity(foldsIntent);
    }

    /**
     * Share and save need write permission on API 23 and above; when it is missing, the action is
     * recorded in pendingAction and finished in onRequestPermissionsResult. Below API 23 the
     * permission is granted at install.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewer:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.lounge:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission())
                    {
                        shareImage(gallery.getSelectedItemPosition());
                    }
                    else {
                        pendingAction = 2;
                        requestStoragePermission();

                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
            case R.id.bold:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission())
                    {
                        saveWallpaper(gallery.getSelectedItemPosition());
                        // This must follow saveWallpaper, which sets the flagName that onWallpaperSaved
                        // uses to build the saved name.
                        onWallpaperSaved();

                    }
                    else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveWallpaper(gallery.getSelectedItemPosition());
                    onWallpaperSaved();
                }

                break;


        }
    }

    /**
     * Decodes the raw image, writes it as PNG into a subfolder of the cache, then shares it
     * through a FileProvider URI. The PNG format is lossless, so Android ignores the quality value
     * here.
     */
    private void shareImage(int position) {
        InputStream wallpaper = getResources().openRawResource(resourceIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaper);

        try {
            wallpaper.close();
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // The path is the folder, separator, mimeBase, nameSuffix and fileExtension; the URI
            // below must build the same file name.
            FileOutputStream fos = new FileOutputStream(file + separator +mimeBase+ nameSuffix+fileExtension);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
            fos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Nothing is shared when the image could not be written.
            return;
        }
        File cachePath = new File(getCacheDir(), cacheDirName);
        // The authority must match the provider declared in the app manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri bmpUri = FileProvider.getUriForFile(this, "com.hd.chesswallpapers.beautiful.chess.wallpapers", new File(cachePath, mimeBase+nameSuffix+fileExtension));
        if (bmpUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }


    /**
     * The unchecked cast to T lets a checked exception leave a method that does not declare it; at
     * the call site T is taken as RuntimeException, and the original exception object is the one
     * thrown.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable undeclaredThrowable) throws T {
        throw (T) undeclaredThrowable;
    }


    /**
     * Ads are released first; a decode still running is cancelled so it does not touch the preview
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
       AdManager.destroyAds(this);
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    /**
     * Asks any running decode to stop, then starts a new decode for the selected position while
     * isLoading is false.
     */
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancelDecoding();
        }

        if (!isLoading) {
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Decodes a full-size image off the UI thread; as an inner class it reads resourceIds and
     * previewView from the activity directly.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        determined activity;




        WallpaperLoader(determined a) {
            activity = a;

            // Full ARGB_8888 colour with dithering off for the decoded preview.
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
             }

        /**
         * requestCancelDecode sets options.mCancel, which onPostExecute checks before showing a
         * result.
         */
        void cancelDecoding() {
            options.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity
                        .getResources(), resourceIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // Results from a cancelled task or request are recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                // The old preview bitmap is freed because the new one replaces it next.
                if (previousBitmap != null) {
                    previousBitmap.recycle();
                }

                previewView.setImageBitmap(b);
                setPreviousBitmap(activity, b);
                Drawable d = previewView.getDrawable();
                d.setFilterBitmap(true);d.setDither(true);
                previewView.postInvalidate();
                // Clearing the loader tells onItemSelected and onDestroy that no decode is
                // pending.
                setLoader(activity,null);
            } else {
                b.recycle();
            }

        }
    }

    /**
     * The first resume follows onCreate and does nothing more. From the second resume on, it keeps
     * the gallery ad preloaded, using the settings field parsed earlier by showAds or the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs=getSharedPreferences("relatively", MODE_PRIVATE);
        resumeCount++;
        boolean equality = prefs.getString("solutions", emptyString).equals(lastSolution);


        if(resumeCount>1) {
            boolean t = false;

            if (resumeCount == 2) {

                if (!prefs.getString("solutions", emptyString).equals(expectedSolution)) {
                    prefs.getString("solutions", emptyString).equals(expectedSolution);
                }
                t = true;

            }
            if (resumeCount > 2) {
                t = true;
            }
            if (t) {
                if (settings.removable22 == null) {
                    settings.removable22 = "";

                }
                dhcp galleryRecord = new dhcp(settings.removable22);
                // Same daily limit, "jake" and "waseem" checks as the other ad paths.
                if(AdManager.getDailyShowCount(this, gallerySlot)<galleryRecord.dailyShowLimit && AdManager.getDailyClickCount(this, gallerySlot)<galleryRecord.dailyClickLimit && prefs.getLong("jake",0)<1 &&prefs.getBoolean("waseem", false)) {
                    if (AdManager.isAdReady(this)) {
                        // A ready ad preloaded for a different slot is destroyed and replaced with
                        // one for the gallery slot.
                        if (!AdManager.preloadedSlot.equals(gallerySlot)) {
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(galleryRecord.network);
                            AdManager.preloadAd(galleryRecord.adId, this, gallerySlot);
                        }
                    }
                    else {
                        AdManager.setNetwork(galleryRecord.network);
                        AdManager.preloadAd(galleryRecord.adId, this, gallerySlot);
                    }
                }

            }
            if (t == false) {
                finish();
            }
        }
    }
    /**
     * Only the first result, the write permission, is checked; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                saveWallpaper(gallery.getSelectedItemPosition());
                onWallpaperSaved();

            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }
    /**
     * Forwards results so AdManager can handle any activity it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       AdManager.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The file name comes from R.array.flags at the gallery position, which holds only when no
     * name was dropped while the lists were built. The destination is Downloads, then separator,
     * "nationwide", namePrefix, flagName, nameSuffix and saveExtension. The raw resource bytes are
     * copied as they are, not re-encoded.
     */
    private void saveWallpaper(int position) {

        Bitmap src = BitmapFactory.decodeStream(getResources().openRawResource(resourceIds.get(position)));
        flagName = getResources().getStringArray(R.array.flags)[position];
        String filepath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + separator+prefs.getString( "nationwide","") + namePrefix+flagName+nameSuffix+saveExtension;
        File dest = new File(filepath);

            InputStream sourceStream = getResources().openRawResource(getResources().getIdentifier(flagName,
                    resourceType, getPackageName()));
            try {
                this.copyFile(sourceStream, dest);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
    }

    /**
     * Creates the parent folders and the file, then copies in 1 KB chunks.
     */
    public void copyFile(InputStream src, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        dest.createNewFile();

        // The file is opened without append, so an existing file with this name is replaced. Both
        // streams are closed even when a read or write fails.
        try (InputStream in = src; FileOutputStream fos = new FileOutputStream(dest, false)) {
            int read;
            byte[] buffer = new byte[1024];

            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
        }

    }

    private void insertPendingImage(File file) {
        ContentValues values = new ContentValues();
        values.put("relative_path", file.getAbsolutePath());
        values.put("mime_type", mimeBase + "/*");
        values.put("datetaken", System.currentTimeMillis());
        values.put("is_pending", true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the folder already exists or was created, false after logging when mkdirs
     * fails.
     */
    public static boolean createFolder(String downloadFolderPath) {
        File folder = new File(downloadFolderPath);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e("penalties :: ", "tribal");
                return false;
            }
        }
        return true;
    }


    /**
     * Only ConnectionResult.SUCCESS counts; any other state, such as missing or out-of-date
     * services, returns false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when there is an active network that is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectiongManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectiongManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else  {
            return false;
        }
    }
    /**
     * Supplies gallery thumbnails; item and id are both just the position.
     */
    private class ImageAdapter extends BaseAdapter {
        determined activity;
        private LayoutInflater mLayoutInflater;

        ImageAdapter(determined activity) {
            this.activity = activity;
            mLayoutInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.warIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call counts toward an interstitial, including re-binds while scrolling. The first
         * attempt needs imageCount minus 5 above kramer, for example kramer 10 triggers on the
         * 16th call; later attempts need imageCount above ceremony, for example ceremony 8
         * triggers on the 9th call after each reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                imageCount++;
                settings = new Gson().fromJson(prefs.getString("supra",""), vanderbilt.class);
                if(settings!=null) {
                    if (adCount == 0 ) {
                        if(activity.imageCount-5>settings.kramer) {
                            activity.showInterstitial();
                            activity.imageCount = 0;
                            adCount++;
                        }

                    } else {
                        if(activity.imageCount >settings.ceremony) {
                            activity.showInterstitial();
                            activity.imageCount = 0;
                            adCount++;
                        }

                    }
                }


            ImageView image;
            // A recycled view is reused when the gallery passes one in.
            if (convertView == null) {
                image = (ImageView) mLayoutInflater.inflate(
                        R.layout.dress, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            int res = activity.warIds.get(position);
           image.setImageResource(res);

            Drawable drawable = image.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("sitemap", String.format("hitachi", res, position));
            }
            return image;
        }
    }

    String materialValue;

    /**
     * Sets the layout, fills both image lists, then wires the gallery, the three buttons and the
     * preview.
     */
    private void setupViews() {
        imageCount = 0;

        setContentView(R.layout.spikes);

        // Set up the initial adapters to draw the gallery
        loadResourceLists();
        setContentView(R.layout.spikes);
        gallery = findViewById(R.id.chocolate);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.viewer).setOnClickListener(this);
        findViewById(R.id.bold).setOnClickListener(this);
        findViewById(R.id.lounge).setOnClickListener(this);

        previewView = findViewById(R.id.passive);
    }

    // Reads the encoded raw resource and stores its quoted key/value pairs in the preferences
    private String loadSettings() {
        // Reads the whole resource in one call sized by available(), decodes it, then stores one
        // key/value pair per line. Each line is split on double quotes, taking field 1 as the key
        // and field 3 as the value: a line "a":"b" splits into "", a, :, b and stores a=b. Lines
        // with fewer than four pieces are skipped.
        try {
            String s = emptyString;
            BufferedReader reader = null;
            try {

                InputStream is = null;
                is = getResources().openRawResource(R.raw.lekh);
                reader = new BufferedReader(new InputStreamReader(is));

                char[] buffer = new char[is.available()];
                reader.read(buffer);
                reader.close();
                // The key passed to decode is itself produced by encodeXor from two literal
                // strings.
                String storedConfig = decode(new String(buffer), encodeXor("com.hd.chesswallpapers.beautiful.chess.wallpapersgoogle","srepapllaw.ssehc.lufituaeb.srepapllawssehc.dh.moc"));
                editor = prefs.edit();
                String[] config = storedConfig.split("\n");
                for(int i=0;i<config.length;i++ )
                {
                    String[] config2 = config[i].split("\"");
                    if(config2.length>3) {
                        editor.putString(config2[1] ,config2[3]);
                    }
                }
                editor.apply();
                prefs = getSharedPreferences("relatively", MODE_PRIVATE);
            } catch (IOException ex) {
                Log.e("ContentValues", ex.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        Log.e("ContentValues", ex.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, checked or not, leaves through rethrow unchanged and ends onCreate.
            throw rethrow(e);
        }
        return "";
    }
    // XORs a hex-encoded string with the repeated key
    private static String decode(String encrypted, String key) {
        StringBuilder sb = new StringBuilder();
        // The key is doubled until it has at least one character per output character. Each
        // two-digit hex pair is XORed with the key character at half its offset: "4142" with key
        // "ab" gives 0x61^0x41 and 0x62^0x42, two spaces. An odd-length input fails on its last
        // pair, and non-hex digits throw NumberFormatException.
        while (key.length() < encrypted.length() / 2) {
            key = key + key;
        }
        for (int ctr = 0; ctr < encrypted.length(); ctr += 2) {
            String piece = encrypted.substring(ctr, ctr + 2);
            int hex = Integer.parseInt(piece, 16);
            char c = (char) (key.charAt(ctr / 2) ^ hex);
            sb.append(Character.toString(c));
        }
        return sb.toString();
    }
    // XORs the data with the repeated key and returns it hex-encoded
    private static String encodeXor(final String data, String key) {
        String result = "";
        // The key is doubled until it covers every data character.
        while (key.length() < data.length()) {
            key = key + key;
        }
        for (int i = 0; i < data.length(); i++) {
            // A single hex digit is zero-padded: 'a' XOR 'b' is 0x61^0x62 = 3, written as "03".
            String hex = Integer.toHexString(Integer.valueOf(data.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (i == 0)
                result = hex;
            else
                result += hex;
        }
        return result;
    }
}
