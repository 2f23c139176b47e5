package com.bradatro.hospital.utils;

/**
 * The app's fixed settings. The system property "hospital.server" (scheme, host and port) points
 * every server address of the app at one other server, such as the stand-in of stubs/standin.
 */
public class RequestCode {
    public static final String WXAppKey = System.getProperty("hospital.wxappid", "wx0000000000000000");
    public static final String SERVER_URL = "http://203.0.113.10:28032";

    public static String server(String url) {
        String host = System.getProperty("hospital.server");
        return host == null ? url : url.replaceFirst("^[a-z]+://[^/]+", host);
    }
}
