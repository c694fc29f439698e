package com.vellezo.run.util;

/**
 * Compile-time constants are inlined into callers, so recompile them after changing.
 */
public class MmConstant {
    // Credentials of the merchant registered with the MM billing service
    public static final String appId = "YOUR_MM_APP_ID";
    public static final String appKey = "YOUR_MM_APP_KEY";


}
