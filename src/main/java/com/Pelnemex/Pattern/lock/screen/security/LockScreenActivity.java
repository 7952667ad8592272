/*
 * Shows a full-screen pattern lock as an overlay window added through WindowManager above the
 * keyguard. onCreate builds the overlay and loads the saved pattern from shared preferences into a
 * LockPatternView. The activity finishes once a correct pattern is drawn or a call goes off-hook,
 * and onDestroy then removes the overlay. onResume starts LockScreenService and registers a
 * minute-tick clock that onPause unregisters, so those two calls must stay paired.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LockScreenActivity extends Activity {

    public RelativeLayout wrapperView;
    public WindowManager winMan;

    private LockPatternView patternView;
    private TimeChangeReceiver timeChangeReceiver;
    private TextView tvTime;
    private TextView tvDate;
    private StateListener phoneStateListener;

    private LinearLayout adLayout;
    private AdView adview;

    @SuppressWarnings({"deprecation", "all"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overlay window (system alert type) that covers the whole screen
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        winMan = ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));

        wrapperView = new RelativeLayout(getBaseContext());
        // The same flags also go onto the activity's own window, not only onto the overlay added
        // below.
        this.getWindow().setAttributes(params);
        // With a non-null root, View.inflate attaches the layout to wrapperView and returns
        // wrapperView, so view and wrapperView are the same object.
        View view = View.inflate(this, R.layout.activity_lock_screen, wrapperView);

        winMan.addView(wrapperView, params);

        SharedPreferences sh = this.getSharedPreferences(Constant.SHAREFERENCE,
                Context.MODE_PRIVATE);

        // Reads the pattern that SetPatternActivity saves under the same key; before one is saved
        // the default is an empty string.
        String password = sh.getString("password", "");

        adLayout = (LinearLayout) view.findViewById(R.id.adlayout);
        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adLayout.addView(adview);


        adview.loadAd(new AdRequest.Builder().build());


        // Same grid size, highlight mode and minimum of four nodes as in SetPatternActivity, so
        // the saved pattern string is drawn on an identical grid.
        patternView = (LockPatternView) wrapperView.findViewById(R.id.patternView);
        patternView.setGridLength(3);
        patternView.setHighlightMode(new LockPatternView.FirstHighlight());
        patternView.setPracticeMode(true);
        patternView.setMinSelectedNodes(4);
        patternView.setPattern(password);
        patternView.setPatternRecorded(true);

        patternView.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(boolean isCorrect, String answer) {
                // A wrong pattern does nothing here, so the overlay stays until a correct one is
                // drawn.
                if (isCorrect)
                    LockScreenActivity.this.finish();
            }
        });

        phoneStateListener = new StateListener();
        TelephonyManager telephonyManager =
                (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

        // LISTEN_CALL_STATE makes the system call StateListener on each call-state change;
        // onDestroy unregisters it with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Runs on every resume, so views and typefaces are looked up again each time. It shows the
     * current time at once and then relies on ACTION_TIME_TICK, which the system sends each minute
     * and delivers only to receivers registered in code like this one.
     */
    private void initClock() {
        tvTime = (TextView) wrapperView.findViewById(R.id.tv_time);
        tvDate = (TextView) wrapperView.findViewById(R.id.tv_date);
        Typeface timeTypeface = Typeface.createFromAsset(
                getAssets(), "fonts/abc.ttf");
        tvTime.setTypeface(timeTypeface);
        Typeface dateTypeface = Typeface.createFromAsset(
                getAssets(), "fonts/CONSTAN.TTF");
        tvDate.setTypeface(dateTypeface);
        new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();

        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
        timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
        registerReceiver(timeChangeReceiver, timeTickFilter);
    }

    protected void onPause() {
        super.onPause();
        // Removes the receiver that the last initClock registered; without this, each resume would
        // add one more.
        unregisterReceiver(timeChangeReceiver);
    }

    @Override
    public void onResume() {
        Intent intent = new Intent(LockScreenActivity.this, LockScreenService.class);
        // Starting a service that is already running creates no second instance; it only delivers
        // another start request.
        startService(intent);
        super.onResume();
        initClock();
    }

    @Override
    public void onDestroy() {
        // The activity does not own this window, so it stays on screen unless removed here. The
        // call-state listener would keep this activity alive, so it goes too.
        winMan.removeView(wrapperView);
        wrapperView.removeAllViews();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
                PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Only CALL_STATE_OFFHOOK, a call being dialled or answered, is handled. Ringing and idle
     * leave the lock in place, and nothing here reopens it after the call ends.
     */
    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);

            switch (state) {

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LockScreenActivity.this.finish();
                    break;

            }

        }
    }
}
