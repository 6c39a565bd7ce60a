/*
 * Base for server requests. A subclass supplies the API path and the class used to read the
 * response, and fills the parameter collections in its constructor. getURL builds the address, and
 * the collections are returned live to whoever sends the request.
 */
package com.dorvovan.tiantian.framework.protocol;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseProtocolReq {
    private static final String API_URL = "https://api.service.example/v2/";

    /**
     * Text fields, file parts keyed by part name (one per key), and two parallel lists for extra
     * file parts that share a key.
     */
    private HashMap<String, String> listParam = new HashMap<>();
    private HashMap<String, String> fileListParam = new HashMap<>();
    private ArrayList<String> fileKeyListParam = new ArrayList<>();
    private ArrayList<String> filePathListParam = new ArrayList<>();
    private boolean fullUrl;

    public BaseProtocolReq(Context context) {
        this(context, false);
    }

    /** fullUrl: getApiPath() is a whole address, not a path under the API. */
    public BaseProtocolReq(Context context, boolean fullUrl) {
        this.fullUrl = fullUrl;
    }

    protected abstract String getApiPath();

    public abstract Class<?> getResponseType();

    public String getURL() {
        // Relative paths are appended to the fixed API base. Constants.url then swaps scheme and
        // host for the tiantian.server system property when that is set.
        return Constants.url(fullUrl ? getApiPath() : API_URL + getApiPath());
    }

    public HashMap<String, String> getListParam() {
        return listParam;
    }

    public HashMap<String, String> getFileListParam() {
        return fileListParam;
    }

    public ArrayList<String> getFileKeyListParam() {
        return fileKeyListParam;
    }

    public ArrayList<String> getFilePathListParam() {
        return filePathListParam;
    }
}
