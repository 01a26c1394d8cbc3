package com.galdario.rehau;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
