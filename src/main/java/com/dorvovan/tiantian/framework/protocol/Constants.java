package com.dorvovan.tiantian.framework.protocol;

public class Constants {
    public static boolean DEV_MODE = false;

    /** An address named in the code, pointed at the server setting (system property tiantian.server, e.g. http://127.0.0.1:8089) when it is set. */
    public static String url(String address) {
        String server = System.getProperty("tiantian.server");
        if (server == null || server.length() == 0) return address;
        return address.replaceFirst("^https?://[^/]+", server.replaceAll("/+$", ""));
    }
}
