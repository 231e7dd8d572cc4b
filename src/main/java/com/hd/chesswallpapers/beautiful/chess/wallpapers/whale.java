package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The screen shown before an ad. It shows the "taraknath" text for "como" milliseconds, then
 * returns RESULT_OK so that AdManager shows the ad. Leaving it with Back returns RESULT_CANCELED.
 */
public class whale extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("taraknath"));
        setContentView(text);
        handler.postDelayed(done, getIntent().getLongExtra("como", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(done);
        super.onDestroy();
    }
}
