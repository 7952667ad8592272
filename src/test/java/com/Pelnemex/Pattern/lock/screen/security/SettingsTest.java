/*
 * Checks LockScreenPreference against the shared lock-on flag: its check box icon follows the
 * flag, opening it starts LockScreenService, and the top row turns the lock off directly but turns
 * it on only by way of SetPatternActivity.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences(Constant.SHAREFERENCE, Context.MODE_PRIVATE);

    private static int icon(Activity activity) {
        // The icon is told apart by the drawable resource the check box background was created
        // from, as recorded by Robolectric's shadow.
        return shadowOf(activity.findViewById(R.id.lockerCheckBox).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheIconOfTheFlagAndStartsTheService() {
        // The flag is written before the activity is built so it is already set when the activity
        // reads it.
        preferences.edit().putBoolean(Constant.SERVICE, true).commit();
        LockScreenPreference activity = Robolectric.buildActivity(LockScreenPreference.class).setup().get();
        assertEquals(R.drawable.check, icon(activity));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void topRowTurnsTheLockOffAtOnceAndOnThroughSetPattern() {
        preferences.edit().putBoolean(Constant.SERVICE, true).putString("password", "[0, 1, 2, 5]").commit();
        LockScreenPreference activity = Robolectric.buildActivity(LockScreenPreference.class).setup().get();

        activity.findViewById(R.id.topLayout).performClick();
        assertFalse(preferences.getBoolean(Constant.SERVICE, true));
        // Turning the lock off clears only the flag; the saved pattern is kept.
        assertEquals("[0, 1, 2, 5]", preferences.getString("password", null));
        assertEquals(R.drawable.uncheck, icon(activity));

        activity.findViewById(R.id.topLayout).performClick();
        // Turning it on does not set the flag itself but starts SetPatternActivity for a result
        // with request code 0.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetPatternActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(0, request.requestCode);
        // The flag is set by hand, as a finished setup leaves it, and RESULT_OK is then delivered;
        // the icon must switch back to the check.
        preferences.edit().putBoolean(Constant.SERVICE, true).commit();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.check, icon(activity));
    }
}
