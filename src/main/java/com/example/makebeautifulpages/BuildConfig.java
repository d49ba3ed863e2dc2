package com.example.makebeautifulpages;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
