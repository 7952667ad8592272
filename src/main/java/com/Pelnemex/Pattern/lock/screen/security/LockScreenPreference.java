/*
 * Settings screen that shows whether the lock is on and lets the user turn it off or set a new
 * pattern. The on state is the Constant.SERVICE flag in shared preferences. Turning it off happens
 * here, while turning it on always goes through SetPatternActivity, whose result comes back to
 * onActivityResult to redraw the check icon. It also starts LockScreenService on every create and
 * shows StartApp and banner ads.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

public class LockScreenPreference extends Activity implements View.OnClickListener {

    private SharedPreferences sharedPreferences;

    private RelativeLayout serviceView;
    private RelativeLayout setPatternLayout;
    private ImageView lockerCheckBox;
    /**
     * Receives the back, resume and pause callbacks below, each forwarded before the superclass
     * call.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private LinearLayout adLayout;
    private AdView adview;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is initialised before the layout is set, and the splash is then shown with the
        // saved state.
        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        setContentView(R.layout.setting);
        StartAppAd.showSplash(this, savedInstanceState);

        // Banner
        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        adLayout.addView(adview);

        adview.loadAd(new AdRequest.Builder().build());
        sharedPreferences = this.getSharedPreferences(Constant.SHAREFERENCE,
                Context.MODE_PRIVATE);

        serviceView = (RelativeLayout) findViewById(R.id.topLayout);
        setPatternLayout = (RelativeLayout) findViewById(R.id.setPatternLayout);
        lockerCheckBox = (ImageView) findViewById(R.id.lockerCheckBox);

        // The flag defaults to false when absent, so a fresh install shows the unchecked icon.
        if (sharedPreferences.getBoolean(Constant.SERVICE, false))
            lockerCheckBox.setBackgroundResource(R.drawable.check);
        else
            lockerCheckBox.setBackgroundResource(R.drawable.uncheck);

        // Started on every create, whatever the SERVICE flag says.
        Intent intent = new Intent(LockScreenPreference.this, LockScreenService.class);
        startService(intent);

        serviceView.setOnClickListener(this);
        setPatternLayout.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        //StartApp AD
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        //StartApp AD
        startAppAd.onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        //StartApp AD
        startAppAd.onPause();

        super.onPause();
    }

    /**
     * Request 0, from the toggle, and request 1, from the second row, refresh the icon.
     * SetPatternActivity sets Constant.SERVICE only on confirm, so a cancel leaves it as it was.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
            case 1:
                if (sharedPreferences.getBoolean(Constant.SERVICE, false))
                    lockerCheckBox.setBackgroundResource(R.drawable.check);
                else
                    lockerCheckBox.setBackgroundResource(R.drawable.uncheck);
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Lock on/off toggle in main screen
            case R.id.topLayout:
                // Turning off takes effect at once; commit writes synchronously, so the flag is
                // stored before the icon changes.
                if (sharedPreferences.getBoolean(Constant.SERVICE, false)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Constant.SERVICE, false);
                    editor.commit();
                    lockerCheckBox.setBackgroundResource(R.drawable.uncheck);
                } else {
                    // The flag is not touched here; the icon is refreshed in onActivityResult
                    // under request code 0.
                    Intent intent = new Intent(LockScreenPreference.this, SetPatternActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.setPatternLayout:
                // Opened whatever the current state; a confirmed new pattern also sets SERVICE to
                // true, so setting a pattern from here turns the lock on.
                Intent intent = new Intent(LockScreenPreference.this, SetPatternActivity.class);
                startActivityForResult(intent, 1);
                break;

        }
    }


}
