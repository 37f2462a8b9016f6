/*
 * Shows a full-screen, untitled screen with one centred line of white text, then finishes with
 * RESULT_OK after the delay given by the launching intent. The delay and text come from the
 * "geophysics" and "boone" extras. The result carries one empty-string extra whose key is read
 * from the "daughter" preference.
 */
package com.evrevan.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TimedMessageActivity extends Activity {

    SharedPreferences prefs;
    Bundle extras;
    /**
     * Key of the result extra, read from the "daughter" preference, defaulting to "".
     */
    String resultKey;
    /**
     * Stays 0 when the intent has no extras, and then no timer runs.
     */
    long timeoutMillis;
    String message;
    CountDownTimer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if(extras == null)
        {
            timeoutMillis=0;
            message = "";
        }
        else {
            // getLong returns 0 when the extra is missing, which also disables the timer.
            timeoutMillis = extras.getLong("geophysics");
            message = extras.getString("boone");
        }
        prefs = getSharedPreferences("insert", Context.MODE_PRIVATE);
        resultKey = prefs.getString("daughter","");
        // Each time the screen is created, the "shivesh" value is stored under "govt".
        prefs.edit().putString("govt",prefs.getString("shivesh","")).apply();
        // Window features must be requested before setContentView, so this precedes the layout
        // code.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView lblText =new TextView(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params1);

        lblText.setText(message);
        lblText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        lblText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        layout.addView(lblText, params2);

        setContentView(layout);

        // With a zero or negative delay the screen stays until the user leaves, and the caller
        // then gets RESULT_CANCELED.
        if(timeoutMillis>0) {
            // Using the full delay as the tick interval means onFinish runs once, after
            // timeoutMillis.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {
                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from setting a result and finishing after the screen
        // is destroyed.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
