package com.dalroza.pokerstove.pokerstove;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
