/*
 * Constant base URLs for the platform server, plus the SDKVERID string.
 */
package com.lanlevio.platfrom.net.http;

public class URLConstant {
    /**
     * The platform's test server, used when IS_DEBUG is "true".
     */
    public static final String TESTBASE_URL = "http://sdk-test.platform.example/";
    public static final String ZSBASE_URL = "https://sdk.platform.example/";
    public static final String SDKVERID = "103";
}
