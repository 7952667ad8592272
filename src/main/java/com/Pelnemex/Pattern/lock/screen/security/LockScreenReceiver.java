package com.Pelnemex.Pattern.lock.screen.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;

/**
 * Registered by LockScreenService for screen-off. Shows the lock screen only while the lock is on.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is read on each broadcast, so turning the lock off takes effect at once. A
        // missing flag counts as off.
        if (context.getSharedPreferences(Constant.SHAREFERENCE, Context.MODE_PRIVATE)
                .getBoolean(Constant.SERVICE, false)) {
            Intent lockIntent = new Intent(context, LockScreenActivity.class);
            // Needed because a receiver's context is not an activity and has no task to start
            // into.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);
        }
    }
}
