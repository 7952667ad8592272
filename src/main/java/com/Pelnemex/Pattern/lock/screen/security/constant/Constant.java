package com.Pelnemex.Pattern.lock.screen.security.constant;

/**
 * Saved values are found by these exact names, so renaming either leaves earlier saves unread.
 */
public class Constant {
    /** Name of the preferences file that holds the lock-on flag and the pattern. */
    public static final String SHAREFERENCE = "lock_screen";
    /** Key of the lock-on flag. */
    public static final String SERVICE = "service";
}
