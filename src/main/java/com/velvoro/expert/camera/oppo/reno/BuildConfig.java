package com.velvoro.expert.camera.oppo.reno;

/**
 * The app's build values, as the manifest gives them.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.velvoro.expert.camera.oppo.reno";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
}
