/*
 * Reads the settings record cached as JSON under "supra" in the "relatively" preferences, then
 * fills the screen with a WebView that loads the "exeter" preference followed by that record's
 * olympus field.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.Gson;

/**
 * The in-app page: the "exeter" prefix followed by olympus of the cached settings ("supra").
 */
public class thrill extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("relatively", Context.MODE_PRIVATE);
        vanderbilt settings = new Gson().fromJson(prefs.getString("supra", ""), vanderbilt.class);
        WebView page = new WebView(this);
        setContentView(page);
        // The URL is plain concatenation, so any separator must already be in one of the two
        // parts.
        page.loadUrl(prefs.getString("exeter", "") + settings.olympus);
    }
}
