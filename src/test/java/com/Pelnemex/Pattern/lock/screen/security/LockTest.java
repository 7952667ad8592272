/*
 * Runs the lock screen under Robolectric: screen-off handling against the lock-on flag and the
 * service's lifetime, unlocking with the saved pattern, closing on an answered call, and the clock
 * and cleanup once the activity is gone. Before each test "[0, 1, 2, 5]" is saved under
 * "password", so the lock screen has a pattern to compare with. Broadcasts and call-state changes
 * reach their listeners through the main looper, so sends are followed by idling it before
 * asserting.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void saveAPattern() {
        // commit writes synchronously, so the pattern is stored before any activity built by the
        // test reads it.
        app.getSharedPreferences(Constant.SHAREFERENCE, Context.MODE_PRIVATE).edit()
                .putString("password", "[0, 1, 2, 5]").commit();
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Robolectric delivers the broadcast on the main looper; idling runs the receivers so a
        // started activity can be checked at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWhileTheLockIsOn() {
        // Creating the service is what registers the screen-off receiver, and the test expects the
        // keyguard lock to report not enabled afterwards.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("test"))).isEnabled());

        screenOff();
        // The flag is still unset and read with a default of false, so the receiver starts
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        app.getSharedPreferences(Constant.SHAREFERENCE, Context.MODE_PRIVATE).edit()
                .putBoolean(Constant.SERVICE, true).commit();
        screenOff();
        // getNextStartedActivity takes the recorded intent off the queue, so the later null check
        // only sees starts made after this one.
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once the service is destroyed, screen-off must start nothing even though the flag is
        // still true.
        service.destroy();
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyTheSavedPatternUnlocks() {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is looked up inside wrapperView, the overlay the activity attaches to the
        // window.
        LockPatternView grid = (LockPatternView) activity.wrapperView.findViewById(R.id.patternView);
        // A drawing other than the saved one leaves the activity open; the saved one, compared as
        // the same list string, finishes it.
        SetPatternTest.draw(grid, 0, 3, 6, 7);
        assertFalse(activity.isFinishing());
        SetPatternTest.draw(grid, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCallGoingOffHookCloses() {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing alone must not close the lock screen; only going off hook does.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.isFinishing());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clockFollowsTimeTickAndLeavingRemovesTheOverlayAndListeners() {
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity activity = controller.get();
        assertTrue(activity.wrapperView.isAttachedToWindow());
        TextView time = (TextView) activity.wrapperView.findViewById(R.id.tv_time);
        TextView date = (TextView) activity.wrapperView.findViewById(R.id.tv_date);
        // Texts are blanked first so the tick's effect shows; the patterns accept a 24-hour
        // "HH:mm" and a date such as "Monday, 5 March".
        time.setText("");
        date.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(time.getText().toString().matches("([01]\\d|2[0-3]):[0-5]\\d"));
        assertTrue(date.getText().toString().matches("[A-Z][a-z]+day, [1-3]?\\d [A-Z][a-z]+"));

        // After destroy the overlay must be detached, and both the tick receiver and the call
        // listener must be gone: the time stays blank and off-hook no longer finishes the
        // activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.wrapperView.isAttachedToWindow());
        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", time.getText().toString());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(activity.isFinishing());
    }
}
