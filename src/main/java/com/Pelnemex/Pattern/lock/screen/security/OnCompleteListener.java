/*
 * Callback passed to LockPatternView to report each completed pattern drawing.
 */
package com.Pelnemex.Pattern.lock.screen.security;

public interface OnCompleteListener {
    public void onComplete(boolean isValid, String code);
}
