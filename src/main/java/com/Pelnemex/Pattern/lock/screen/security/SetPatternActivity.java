/*
 * Two-step pattern setup: the user draws a pattern, taps CONTINUE and draws it again to confirm.
 * CONFIRM saves it under "password", sets Constant.SERVICE to true and finishes. Both buttons are
 * dispatched by their current label, so the texts set in initPattern and onComplete must match the
 * strings checked in onClick. The drawn pattern is held in a static field between the two steps.
 */
package com.Pelnemex.Pattern.lock.screen.security;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Pelnemex.Pattern.lock.screen.security.constant.Constant;

public class SetPatternActivity extends Activity implements View.OnClickListener, OnCompleteListener {

    private TextView tvComment;
    private LockPatternView patternView;
    private Button btnOne;
    private Button btnTwo;
    private boolean isVerify;
    /**
     * Static, so every instance in the process shares it; onComplete fills it, and the confirm
     * step and CONFIRM read it.
     */
    private static String password;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        btnOne = (Button) findViewById(R.id.btnOne);
        btnOne.setOnClickListener(this);
        btnTwo = (Button) findViewById(R.id.btnTwo);
        btnTwo.setOnClickListener(this);

        sharedPreferences = this.getSharedPreferences(Constant.SHAREFERENCE,
                Context.MODE_PRIVATE);

        tvComment = (TextView) findViewById(R.id.tvComment);

        patternView = (LockPatternView) findViewById(R.id.patternView);
        patternView.setGridLength(3);
        patternView.setHighlightMode(new LockPatternView.FirstHighlight());
        patternView.setPracticeMode(true);
        patternView.setMinSelectedNodes(4);
        patternView.setOnCompleteListener(this);

        initPattern(false);
    }

    private void initPattern(boolean isConfirm) {
        String text = isConfirm ? "Draw pattern again to confirm:" : "Draw an unlock pattern";
        tvComment.setText(text);

        btnOne.setText("CANCEL");
        text = isConfirm ? "CONFIRM" : "CONTINUE";
        btnTwo.setText(text);
        // Stays disabled until onComplete reports a correct drawing for the current step.
        btnTwo.setEnabled(false);
        if (isConfirm)
            patternView.setPattern(password);
        patternView.resetPractice();
        patternView.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOne:
                if (btnOne.getText().toString()
                        .equalsIgnoreCase("cancel")) {
                    finish();
                } else if (btnOne.getText().toString()
                        .equalsIgnoreCase("retry")) {
                    initPattern(false);
                }

                break;

            case R.id.btnTwo:
                if (btnTwo.getText().toString()
                        .equalsIgnoreCase("continue")) {
                    patternView.setPatternRecorded(true);
                    initPattern(true);
                    // Set after initPattern, so it only changes the messages and button handling
                    // of the next onComplete.
                    isVerify = true;
                } else if (btnTwo.getText().toString()
                        .equalsIgnoreCase("confirm")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("password", password);
                    editor.putBoolean(Constant.SERVICE, true);
                    // commit writes synchronously, so LockScreenPreference finds the new flag when
                    // it reads it in onActivityResult after this finish.
                    editor.commit();
                    finish();
                }

                break;
        }
    }

    @Override
    public void onComplete(boolean isCorrect, String patternString) {
        String comment;
        // On a false result the second argument is shown as the message instead of being kept as
        // the pattern.
        if (isCorrect) {
            comment = isVerify ? "Your new unlock pattern" : "Pattern recorded";
            tvComment.setText(comment);
            btnTwo.setEnabled(true);
            // RETRY appears only in the first step; its click resets the view through
            // initPattern(false).
            if (!isVerify)
                btnOne.setText("RETRY");
            password = patternString;
            // Once the confirmation matches, drawing is disabled, so the accepted pattern stays as
            // it is until CONFIRM or CANCEL.
            if (isVerify)
                patternView.setEnabled(false);
        } else
            tvComment.setText(patternString);
    }
}
