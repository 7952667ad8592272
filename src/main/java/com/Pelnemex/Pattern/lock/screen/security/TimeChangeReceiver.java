/*
 * Refills the lock screen's time and date views each time a broadcast reaches it, by handing both
 * views to a new TimeAndDateSetter.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Refreshes the lock screen's clock on every TIME_TICK.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    private TextView tvTime;
    private TextView tvDate;

    public TimeChangeReceiver(TextView timeView, TextView dateView) {
        this.tvTime = timeView;
        this.tvDate = dateView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh setter per broadcast means nothing is carried between ticks; the two views are
        // the only state.
        new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();
    }
}
