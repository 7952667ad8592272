package com.Pelnemex.Pattern.lock.screen.security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of dots that the user joins with one finger, each dot once. A finished drawing is passed
 * to the OnCompleteListener as the selected dots' indices in drawn order, for example
 * "[0, 1, 2, 5]", which is also the form that setPattern takes.
 */
public class LockPatternView extends View {
    private static final int UNSELECTED = Color.rgb(0x9E, 0x9E, 0x9E);
    private static final int SELECTED = Color.rgb(0x21, 0x96, 0xF3);
    private static final int FIRST = Color.rgb(0xFF, 0x98, 0x00);
    private static final int ACCEPTED = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int REFUSED = Color.rgb(0xF4, 0x43, 0x36);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<Integer>();
    /**
     * Dots are numbered row by row from 0 to gridLength * gridLength - 1. With the default 3, the
     * middle dot is 4.
     */
    private int gridLength = 3;
    private int minSelectedNodes;
    private String pattern;
    private boolean patternRecorded;
    private boolean practiceMode;
    private FirstHighlight highlightMode;
    private OnCompleteListener onCompleteListener;
    /** ACCEPTED or REFUSED while a finished drawing stays on the grid, else 0. */
    private int resultColor;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridLength(int gridLength) {
        this.gridLength = gridLength;
    }

    public void setMinSelectedNodes(int minSelectedNodes) {
        this.minSelectedNodes = minSelectedNodes;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /** While true, a finished drawing is only accepted when it equals the given pattern. */
    public void setPatternRecorded(boolean patternRecorded) {
        this.patternRecorded = patternRecorded;
    }

    /** In practice mode the last drawing stays on the grid until the next one or resetPractice. */
    public void setPracticeMode(boolean practiceMode) {
        this.practiceMode = practiceMode;
    }

    public void setHighlightMode(FirstHighlight highlightMode) {
        this.highlightMode = highlightMode;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void resetPractice() {
        selected.clear();
        resultColor = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a new drawing wipes the one left on the grid in practice mode.
                resetPractice();
                // The dot under the finger is selected at once, as on a move.
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(event.getX(), event.getY());
                // A dot joins once, so passing over it again adds nothing: 0, 1, 0, 2 records [0,
                // 1, 2].
                if (node >= 0 && !selected.contains(node)) {
                    selected.add(node);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                complete();
                break;
        }
        // Touches are consumed even off the dots, so the view keeps getting MOVE and UP after
        // DOWN.
        return true;
    }

    private void complete() {
        // List.toString gives "[0, 1, 2, 5]", the exact text compared with pattern, so its spacing
        // matters.
        String drawing = selected.toString();
        // With patternRecorded on and no pattern set, every drawing is refused, because
        // equals(null) is false.
        boolean isValid = false;
        String code;
        // minSelectedNodes starts at 0, so unless it is set, even an empty drawing "[]" passes
        // this check.
        if (selected.size() < minSelectedNodes)
            code = "Connect at least " + minSelectedNodes + " dots";
        else if (patternRecorded && !drawing.equals(pattern))
            code = "Wrong pattern, try again";
        else {
            isValid = true;
            code = drawing;
        }
        // Set before the listener runs and kept until the next resetPractice, so onDraw shows the
        // verdict colour.
        resultColor = isValid ? ACCEPTED : REFUSED;
        // The listener must be set before the first ACTION_UP, or this throws
        // NullPointerException.
        onCompleteListener.onComplete(isValid, code);
        // Outside practice mode the drawing is wiped right after the listener returns.
        if (practiceMode)
            invalidate();
        else
            resetPractice();
    }

    /** Index of the dot within a third of a cell of (x, y), or -1. */
    private int nodeAt(float x, float y) {
        // The cast rounds toward zero, so a point just left of or above the view lands in column
        // or row 0. The sign test below rejects it.
        int column = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        if (x < 0 || y < 0 || column >= gridLength || row >= gridLength)
            return -1;
        int node = row * gridLength + column;
        float dx = x - centreX(node);
        float dy = y - centreY(node);
        // Example: a 300 by 300 view has 100-pixel cells and a reach of 33.3, so (150, 150) hits
        // dot 4 and (150, 190), 40 away, hits nothing.
        float reach = Math.min(cellWidth(), cellHeight()) / 3;
        return dx * dx + dy * dy <= reach * reach ? node : -1;
    }

    private float cellWidth() {
        return getWidth() / (float) gridLength;
    }

    private float cellHeight() {
        return getHeight() / (float) gridLength;
    }

    private float centreX(int node) {
        return (node % gridLength + 0.5f) * cellWidth();
    }

    private float centreY(int node) {
        return (node / gridLength + 0.5f) * cellHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(cellWidth(), cellHeight()) / 8;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(resultColor != 0 ? resultColor : SELECTED);
        // Lines are drawn before the dots so that each dot covers the line ends.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centreX(from), centreY(from), centreX(to), centreY(to), paint);
        }
        for (int node = 0; node < gridLength * gridLength; node++) {
            // order is the dot's place in the drawing, or -1 when it is not selected.
            int order = selected.indexOf(node);
            if (order < 0)
                paint.setColor(UNSELECTED);
            else if (resultColor != 0)
                paint.setColor(resultColor);
            else
                paint.setColor(highlightMode == null ? SELECTED : highlightMode.colorOf(order));
            canvas.drawCircle(centreX(node), centreY(node), order < 0 ? radius / 2 : radius, paint);
        }
    }

    /** Highlight mode that gives the drawing's first dot a colour of its own. */
    public static class FirstHighlight {
        int colorOf(int order) {
            return order == 0 ? FIRST : SELECTED;
        }
    }
}
