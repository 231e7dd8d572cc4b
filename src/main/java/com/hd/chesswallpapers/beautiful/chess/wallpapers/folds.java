/*
 * Shows a screen with two configurable buttons, an optional rating bar and texts, all read from
 * the "relatively" SharedPreferences. `onCreate` parses the "supra" JSON into a `vanderbilt`
 * object and builds two `dhcp` records: the `removable31` record gates an interstitial for
 * `primarySlot`, and the `removable32` record gates a preload for `secondarySlot`, all through
 * `AdManager`. The "solutions" preference is written with `savedState` on create, resume and
 * destroy, while the store button can overwrite it with `attackingState`. Each later `onResume`
 * compares "solutions" against known states to decide whether to stay or finish. The "jake" and
 * "sapan" counters, kept both in preferences and in fields, limit how often the store prompt
 * appears.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

public class folds extends Activity {

    private InterstitialAd interstitialAd;
    vanderbilt settings;
    SharedPreferences prefs;
	SharedPreferences.Editor editor;
    /**
     * Filled from preferences in `onCreate`; a missing key gives "".
     */
    String savedState, adCounterKey, attackingState, prayagState, stoppingState, referencedText, sudeshText, sonataText, tumorText, parthapratimText, lexarText, patronsText, urlPrefix, fallbackPrefix, viewUriPrefix, firstState, symantecText, defaultText, targetPackage, blank, primarySlot, kaufmanValue, secondarySlot, lakshanState;
    Button webButton, padsButton;
    /**
     * `jakeCount` and `sapanCount` are incremented in memory alongside their preference values, so
     * checks later in this activity see the new counts without rereading preferences.
     */
    long resumeCount, spurCount, testingCount, sanatCount, remortgageCount, crisisCount, jakeCount, sapanCount;
    int flags;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Starting at 0 makes the first `onResume` after creation reach 1, which skips the
        // stay-or-finish check.
        resumeCount = 0;
        settings = new vanderbilt();

        prefs = getSharedPreferences("relatively", Context.MODE_PRIVATE);
        savedState = prefs.getString("acids",  "");
        primarySlot = prefs.getString("grills", "");
        secondarySlot = prefs.getString("drilled", "");
        firstState = prefs.getString("tran", "");
        lakshanState = prefs.getString("lakshan", "");
        attackingState = prefs.getString("attacking", "");
        adCounterKey = prefs.getString("failing", "");
        prayagState = prefs.getString("prayag", "");
        stoppingState = prefs.getString("stopping", "");
        targetPackage = prefs.getString("tous", "");
        blank = "";
        referencedText = prefs.getString("referenced", "");
        sudeshText = prefs.getString("sudesh", "");
        sonataText = prefs.getString("sonata", "");
        tumorText = prefs.getString("tumor", "");
        parthapratimText = prefs.getString("parthapratim", "");
        lexarText = prefs.getString("lexar", "");
        patronsText = prefs.getString("patrons", "");
        urlPrefix = prefs.getString("robin", "");
        fallbackPrefix = prefs.getString("counsel", "");
        viewUriPrefix = prefs.getString("exeter", "");
        symantecText = prefs.getString("symantec", "");
        defaultText = prefs.getString("dane", "");
        kaufmanValue = prefs.getString("kaufman", "");
        // When "jeans" is missing, the "dane" string is parsed instead. Whichever value is read
        // must be an integer, or `onCreate` throws `NumberFormatException`. The result is used as
        // intent flags by the store listener.
        flags = Integer.parseInt(prefs.getString("jeans", defaultText));
        // Storing `savedState` now means an unchanged "solutions" matches `savedState` on a later
        // resume.
        getSharedPreferences("relatively", Context.MODE_PRIVATE).edit().putString("solutions", savedState).apply();

        Gson gson = new Gson();
        String json = prefs.getString("supra", "");
        vanderbilt obj = gson.fromJson(json, vanderbilt.class);

            sanatCount = prefs.getLong("sanat",0);
            spurCount = prefs.getLong("spur", 0);
            testingCount = prefs.getLong("testing", 0);
            remortgageCount = prefs.getLong("remortgage", 0);
            crisisCount = prefs.getLong("crisis", 0);
            jakeCount = prefs.getLong("jake", 0);
            sapanCount = prefs.getLong("sapan", 0);

		// The layout must be set before the `findViewById` calls below.
		setContentView(R.layout.glorious);

        padsButton = findViewById(R.id.pads);
        padsButton.setText(prefs.getString("fathers", ""));

        webButton = findViewById(R.id.webmd);
        webButton.setText(prefs.getString("aero", ""));

        padsButton.setOnClickListener(new StoreClickListener(this));
        webButton.setOnClickListener(new OfferClickListener(this));

        Button closeButton = findViewById(R.id.love);
        RatingBar rating = findViewById(R.id.cohen);

        // The rating bar stays hidden unless the store-prompt branch below shows it.
        rating.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseClickListener(this));

        if(obj.removable31 == null) {
            obj.removable31 = "";
        }

        AdManager.initialize(this);

        boolean showInter = false;
        // A malformed record has zero limits, so the first comparison fails for any count of 0 or
        // more and no interstitial is planned.
        dhcp primaryRecord = new dhcp(obj.removable31);

        // Conditions short-circuit left to right, so AdManager.shouldShowAd is called only after both
        // counters are under their limits, "jake" is still 0 and "waseem" is true.
        if(
                AdManager.getDailyShowCount(this, primarySlot) < primaryRecord.dailyShowLimit && AdManager.getDailyClickCount(this, primarySlot) < primaryRecord.dailyClickLimit && prefs.getLong("jake", 0) < 1 && prefs.getBoolean("waseem", false) && AdManager.shouldShowAd(this, primarySlot, primaryRecord.minAppIterationCount, primaryRecord.appIterationFrequency, primaryRecord.consumerClickCount)
                ) {
            showInter = true;
        }

        // The store prompt appears only when `adCounterKey` has no shows today, no interstitial is
        // planned, the store was never opened ("jake" is 0) and fewer than 5 prompts were counted.
        if(AdManager.getDailyShowCount(this, adCounterKey) == 0 && !showInter && jakeCount < 1 && sapanCount < 5) {
            ((TextView)findViewById(R.id.overall)).setText(prefs.getString("noodles", ""));
            rating.setVisibility(View.VISIBLE);

            Gson gson3 = new Gson();
            String json3 = prefs.getString("supra", "");
            vanderbilt obj3 = gson3.fromJson(json3, vanderbilt.class);

            if(obj3.removable32 == null) {
                obj3.removable32 = "";
            }

            new dhcp(obj3.removable32);

            // The second alternative alone can trigger single-button mode: with `testingCount` 16,
            // `remortgageCount` 0 and `sanatCount` plus `spurCount` equal to 2, both 16 > 15 and 2
            // > 1 hold.
            if(((!prefs.getBoolean("waseem", false) || AdManager.getDailyShowCount(this, adCounterKey) == 0 ) && sanatCount + spurCount > obj3.nishant && obj3.friedrich.equals(kaufmanValue))
                    || (testingCount + remortgageCount > 15 && sanatCount + spurCount > 1)) {
                // Hide the second button and center the remaining one
                ((Button)findViewById(R.id.webmd)).setVisibility(View.GONE);
                RelativeLayout.LayoutParams newParameter = (RelativeLayout.LayoutParams)padsButton.getLayoutParams();
                // A value of 0 removes ALIGN_PARENT_RIGHT, and RelativeLayout.TRUE adds
                // CENTER_IN_PARENT. setLayoutParams is needed for the change to take effect.
                newParameter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                newParameter.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                padsButton.setLayoutParams(newParameter);
                editor = prefs.edit();
                // Counting in both preferences and the field means that after 5 single-button
                // prompts the `sapanCount < 5` checks here and in the store listener fail.
                editor.putLong("sapan", prefs.getLong("sapan", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("relatively", Context.MODE_PRIVATE);
                sapanCount = sapanCount + 1;
            }
        } else {
            ((TextView)findViewById(R.id.overall)).setText(prefs.getString("tweed", ""));
        }

        ((TextView)findViewById(R.id.catherine)).setText(prefs.getString("alito", ""));
        ((TextView)findViewById(R.id.feeders)).setText(prefs.getString("saeed", ""));

        // The interstitial starts only after all texts are set. `setNetwork` runs first so
        // `loadAndShow` uses the record's network.
        if(showInter) {
            AdManager.setNetwork(primaryRecord.network);
            AdManager.loadAndShow(primaryRecord.adId, this, primaryRecord.whaleMillis, primarySlot);
        }

        if(obj.removable32 == null) {
            obj.removable32 = "";
        }

        dhcp secondaryRecord = new dhcp(obj.removable32);

        // Same gate as the one above, for record removable32 and secondarySlot, but without the
        // AdManager.shouldShowAd timing check.
        if(
                AdManager.getDailyShowCount(this, secondarySlot) < secondaryRecord.dailyShowLimit && AdManager.getDailyClickCount(this, secondarySlot) < secondaryRecord.dailyClickLimit && prefs.getLong("jake", 0) < 1 && prefs.getBoolean("waseem", false)
                ) {
            AdManager.setNetwork(secondaryRecord.network);
            AdManager.preloadAd(secondaryRecord.adId, this, secondarySlot);
        }

	}

    @Override
    protected void onDestroy() {
        // Resets "solutions" so the next creation starts from `savedState`.
        getSharedPreferences("relatively", Context.MODE_PRIVATE).edit().putString("solutions", savedState).apply();
        super.onDestroy();
    }
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
        // `resumeCount` lives only in this instance and is reset in `onCreate`.
        resumeCount = resumeCount + 1;
        if(resumeCount > 1) {
            // Stay on this screen only when the stored state matches a known one
            boolean backButton = false;

            if(resumeCount > 1) {

                // States are tested in the order `firstState`, `lakshanState`, `savedState`, and
                // the first match decides. For example, after the store button wrote
                // `attackingState`, and it differs from all three, `backButton` stays false and
                // the activity finishes.
                if(getSharedPreferences("relatively", Context.MODE_PRIVATE).getString("solutions", "").equals(firstState)) {
                    backButton = true;
                } else if(getSharedPreferences("relatively", Context.MODE_PRIVATE).getString("solutions", "").equals(lakshanState)) {
                    // For lakshanState the screen stays only when AdManager.adTag equals primarySlot.
                    // Both inner branches leave backButton false.
                    if(!AdManager.adTag.equals(primarySlot)) {
                        if(AdManager.adTag.equals(secondarySlot)) {
                            backButton = false;
                        } else {
                            backButton = false;
                        }
                    } else {
                        backButton = true;
                    }
                } else if(getSharedPreferences("relatively", Context.MODE_PRIVATE).getString("solutions", "").equals(savedState)) {
                    backButton = true;
                }

            }

            // Staying on screen re-preloads the secondary ad under the same gate used in
            // `onCreate`.
            if(backButton) {

                Gson gson = new Gson();
                String json = prefs.getString("supra", "");
                vanderbilt obj = gson.fromJson(json, vanderbilt.class);

                if(obj.removable32 == null) {
                    obj.removable32 = "";
                }

                dhcp secondaryRecord = new dhcp(obj.removable32);

                if(
                        AdManager.getDailyShowCount(this, secondarySlot) < secondaryRecord.dailyShowLimit && AdManager.getDailyClickCount(this, secondarySlot) < secondaryRecord.dailyClickLimit && prefs.getLong("jake", 0) < 1 && prefs.getBoolean("waseem", false)
                        ) {

                    // When AdManager.isAdReady is true, AdManager.preloadAd runs only if AdManager.preloadedSlot differs
                    // from secondarySlot.
                    if(AdManager.isAdReady(this)) {
                        if(!AdManager.preloadedSlot.equals(secondarySlot)) {
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(secondaryRecord.network);
                            AdManager.preloadAd(secondaryRecord.adId, this, secondarySlot);
                        }
                    } else {
                        AdManager.setNetwork(secondaryRecord.network);
                        AdManager.preloadAd(secondaryRecord.adId, this, secondarySlot);
                    }

                }

            }

            // Both branches restore `savedState` to "solutions", so every later resume is judged
            // from `savedState` unless a listener writes again.
            if (backButton == false) {
                getSharedPreferences("relatively", Context.MODE_PRIVATE).edit().putString("solutions", savedState).apply();
                finish();
            } else {
                getSharedPreferences("relatively", Context.MODE_PRIVATE).edit().putString("solutions", savedState).apply();
            }
        }
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed only to AdManager.onActivityResult.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Queries activities for `urlPrefix` plus `packageName`. If one belongs to `targetPackage`,
	 * the intent is pinned to that component with new-task and clear-top flags. Otherwise a plain
	 * VIEW intent on `fallbackPrefix` plus `packageName` is started. `startActivity` can throw
	 * `ActivityNotFoundException`, which the store listener catches.
	 */
	public void openStorePage(Context context, String packageName) {
		// Prefer the target package's activity, otherwise fall back to a plain VIEW intent
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + packageName));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		boolean found = false;
		for(ResolveInfo info : list) {
			if(info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				found = true; 
				ActivityInfo installedAppInfo = info.activityInfo;
				ComponentName installedMarketAppName = new ComponentName(installedAppInfo.applicationInfo.packageName, installedAppInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(installedMarketAppName);
				context.startActivity(intent);
				break;
			}
		}
		if(!found) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + packageName));
            context.startActivity(intent);
        }
    }
	
	/**
	 * Has three branches in order: open the store page, open a web URI, or start the `thrill`
	 * activity.
	 */
	class StoreClickListener implements View.OnClickListener {

        public final folds activity;
        /**
         * Parsed once when the listener is built in `onCreate`, so later changes to "supra" are
         * not seen by clicks.
         */
        vanderbilt config = new Gson().fromJson(prefs.getString("supra", ""), vanderbilt.class);
        StoreClickListener(final folds activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
            // Same gate as the rating view in onCreate. "jake" is incremented only after openStorePage
            // returns without throwing, so a failed launch is not counted.
            if (AdManager.getDailyShowCount(activity, adCounterKey) == 0 && !(activity.jakeCount >= 1) && !(activity.sapanCount >= 5)) {
                try {
                        openStorePage(activity, activity.getPackageName());
                        editor = activity.prefs.edit();
						editor.putLong("jake", 1 + activity.prefs.getLong("jake", 0));
						editor.apply();
						prefs = getSharedPreferences("relatively", Context.MODE_PRIVATE);
						activity.jakeCount = activity.jakeCount + 1;
				} catch (ActivityNotFoundException e) {
					activity.finish();
				}
			} else if(((activity.sanatCount + activity.spurCount) % 2 == 0 && config.bauer.toLowerCase().equals(prayagState)) || config.bauer.toLowerCase().equals(stoppingState)) {
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + activity.prefs.getString("paperback", ""))); 
				webIntent.addFlags(flags);
				try {
                    // Writing `attackingState` before launching lets `onResume` see that value
                    // when the user returns.
                    getSharedPreferences("relatively", Context.MODE_PRIVATE).edit().putString("solutions", attackingState).apply();
					activity.startActivity(webIntent);
				} catch (ActivityNotFoundException e) {
                    activity.finish();
                }
				
			} else {
			    // Reached when neither the store prompt nor the web branch applies.
			    activity.startActivity(new Intent(activity, thrill.class));
            }
		}
    }
	
	/**
	 * Rebuilds the `removable32` record on each click, so the current "supra" value is used.
	 */
	class OfferClickListener implements View.OnClickListener {

        public final folds activity;

        OfferClickListener(final folds activity) {
            this.activity = activity;
        }

		@Override
        public void onClick(View arg0) {
            Gson gson = new Gson();
            String json = prefs.getString("supra", "");
            vanderbilt obj = gson.fromJson(json, vanderbilt.class);

            if (obj.removable32 == null) {
                obj.removable32 = "";
            }

            dhcp secondaryRecord = new dhcp(obj.removable32);

            // Same gate as the interstitial check in onCreate, but for removable32 and
            // secondarySlot. Every path that fails it finishes the activity.
            if (
                    AdManager.getDailyShowCount(activity, secondarySlot) < secondaryRecord.dailyShowLimit && AdManager.getDailyClickCount(activity, secondarySlot) < secondaryRecord.dailyClickLimit && prefs.getLong("jake", 0) < 1 && prefs.getBoolean("waseem", false) && AdManager.shouldShowAd(activity, secondarySlot, secondaryRecord.minAppIterationCount, secondaryRecord.appIterationFrequency, secondaryRecord.consumerClickCount)
                    ) {
                    // `launchAd` runs only for an ad that is already loaded; otherwise the screen
                    // just closes.
                    if(AdManager.isAdReady(activity)) {
                        AdManager.launchAd(activity, secondaryRecord.whaleMillis, secondarySlot);
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
        }
    }
	
	class CloseClickListener implements View.OnClickListener {

        public final folds activity;

        CloseClickListener(final folds activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
		    // Closing goes through `onDestroy`, which restores `savedState` in "solutions".
		    activity.finish();
		}
    }
}
