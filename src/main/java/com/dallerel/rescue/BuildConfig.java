package com.dallerel.rescue;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dallerel.rescue";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String OAK = "YOUR_APP_KEY";
    public static final String UTSVersion = "32423337303230";
    public static final int VERSION_CODE = 2118;
    public static final String VERSION_NAME = "21.1.8";
}
