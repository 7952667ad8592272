/*
 * Writes the current time as zero-padded 24-hour HH:MM, and the date as weekday, day of month and
 * month name, into two TextViews. The names come from the fixed English arrays whatever the
 * locale.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter {
    private TextView tvTime;
    private TextView tvDate;
    private String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    private String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December" };

    public TimeAndDateSetter(TextView timeView, TextView dateView) {
        this.tvTime = timeView;
        this.tvDate = dateView;
    }

    public void setTimeAndDate() {
        // If either view is missing, nothing is written.
        if ((this.tvTime == null) || (this.tvDate == null)) {
            return;
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // HOUR_OF_DAY runs from 0 to 23, so the clock is 24-hour.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes days;
        // Calendar.WEDNESDAY, which is 4, gives days[3].
        String dayName = this.days[(calendar.get(Calendar.DAY_OF_WEEK) - 1)];
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based
        String monthName = this.months[calendar.get(Calendar.MONTH)];
        String time = "";
        // Appending the int 0 adds the character '0': hour 9 and minute 5 give "09:05", while hour
        // 14 and minute 30 give "14:30".
        if (hour < 10) {
            time += 0;
        }
        time += hour + ":";
        if (minute < 10) {
            time += 0;
        }
        time += minute;
        String date = dayName + ", " + dayOfMonth + " " + monthName;
        this.tvTime.setText(time);
        this.tvDate.setText(date);
    }
}
