/*
 * Walks SetPatternActivity's two-step setup through real touch events on its grid: a first drawing
 * is recorded, a matching second one confirms it, and the confirm button saves it and turns the
 * lock on. It also covers refusals of too few dots and of a mismatched second drawing, and the
 * retry and cancel paths of the other button. The draw helper is shared with LockTest.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetPatternTest {
    private SetPatternActivity activity;
    private LockPatternView grid;
    private TextView comment;
    private Button btnOne;
    private Button btnTwo;

    /** Joins the given dots of a 3x3 grid with one finger, as a user does. */
    static void draw(LockPatternView view, int... nodes) {
        // Each touch lands on a dot's centre of a 3x3 layout; on a 300x300 view dot 5 is at (250,
        // 150), since 5 % 3 = 2 gives 2.5 * 100 and 5 / 3 = 1 gives 1.5 * 100.
        float cellWidth = view.getWidth() / 3f;
        float cellHeight = view.getHeight() / 3f;
        for (int i = 0; i < nodes.length; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (nodes[i] % 3 + 0.5f) * cellWidth, (nodes[i] / 3 + 0.5f) * cellHeight, 0));
        // The position of the up event is not used: lifting only completes the drawing and adds no
        // dot, while the first event, a down, clears any earlier drawing.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SetPatternActivity.class).setup().get();
        grid = (LockPatternView) activity.findViewById(R.id.patternView);
        comment = (TextView) activity.findViewById(R.id.tvComment);
        btnOne = (Button) activity.findViewById(R.id.btnOne);
        btnTwo = (Button) activity.findViewById(R.id.btnTwo);
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(Constant.SHAREFERENCE, Context.MODE_PRIVATE);
    }

    @Test
    public void confirmedPatternIsSavedAndTurnsTheLockOn() {
        // Four dots meet the minimum, so the first drawing is recorded.
        draw(grid, 0, 1, 2, 5);
        assertEquals("Pattern recorded", comment.getText().toString());
        // Moving to the second step relabels btnTwo, which then confirms.
        btnTwo.performClick();
        assertEquals("CONFIRM", btnTwo.getText().toString());
        draw(grid, 0, 1, 2, 5);
        assertEquals("Your new unlock pattern", comment.getText().toString());
        // The grid is locked now: another drawing is not taken.
        draw(grid, 6, 7, 8, 5);
        assertEquals("Your new unlock pattern", comment.getText().toString());
        btnTwo.performClick();
        // The pattern is stored as the list string of drawn indices, the same form LockTest saves
        // and compares.
        assertEquals("[0, 1, 2, 5]", preferences().getString("password", null));
        assertTrue(preferences().getBoolean(Constant.SERVICE, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooFewDotsAreRefusedAndADotCountsOnce() {
        // Three dots fall short of the minimum of four, and the confirm button stays disabled.
        draw(grid, 0, 1, 2);
        assertEquals("Connect at least 4 dots", comment.getText().toString());
        assertFalse(btnTwo.isEnabled());
        // Dots already joined are skipped, so 0, 1, 0, 2, 1 leaves [0, 1, 2], still three dots.
        draw(grid, 0, 1, 0, 2, 1);
        assertEquals("Connect at least 4 dots", comment.getText().toString());
        assertFalse(btnTwo.isEnabled());
    }

    @Test
    public void aDifferentSecondDrawingIsRefused() {
        draw(grid, 0, 1, 2, 5);
        btnTwo.performClick();
        // Four valid dots that differ from the recorded drawing are refused at the confirm step.
        draw(grid, 0, 3, 6, 7);
        assertEquals("Wrong pattern, try again", comment.getText().toString());
        assertFalse(btnTwo.isEnabled());
    }

    @Test
    public void retryStartsOverAndCancelLeavesWithoutSaving() {
        draw(grid, 0, 1, 2, 5);
        // After a drawing btnOne is retry: it starts over and becomes cancel, and a second click
        // leaves without writing a pattern.
        btnOne.performClick();
        assertEquals("Draw an unlock pattern", comment.getText().toString());
        assertFalse(btnTwo.isEnabled());
        assertEquals("CANCEL", btnOne.getText().toString());
        btnOne.performClick();
        assertTrue(activity.isFinishing());
        assertNull(preferences().getString("password", null));
    }
}
