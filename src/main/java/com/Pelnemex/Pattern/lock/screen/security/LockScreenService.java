/*
 * Turns off the system keyguard while it runs and listens for the screen turning off, passing that
 * broadcast to LockScreenReceiver.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {

    LockScreenReceiver lockScreenReceiver;
    KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that clients cannot bind to.
        return null;
    }

    /**
     * onCreate runs once per instance, so repeated startService calls from both activities add no
     * extra keyguard lock or receiver.
     */
    @SuppressWarnings("all")
    public void onCreate() {
        // Disables the system keyguard until onDestroy re-enables it, then listens for screen-off.
        keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock(
                "IN");
        keyguardLock.disableKeyguard();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        lockScreenReceiver = new LockScreenReceiver();
        registerReceiver(lockScreenReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(lockScreenReceiver);
        keyguardLock.reenableKeyguard();
    }
}
