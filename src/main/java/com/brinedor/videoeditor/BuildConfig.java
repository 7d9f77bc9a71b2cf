package com.brinedor.videoeditor;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
