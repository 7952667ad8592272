package com.Pelnemex.Pattern.lock.screen.security;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
