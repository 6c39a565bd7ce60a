/*
 * Holds one lazily created CuAuthHelperHolder, built with double-checked locking on a volatile
 * field so concurrent first calls to getInstance share the same instance.
 */
package cn.jiguang.verifysdk.carrierauth;

import cn.jiguang.verifysdk.model.BaseHelper;

public class CuAuthHelperHolder extends BaseHelper {

    /**
     * Singleton
     */
    private static volatile CuAuthHelperHolder instance = null;

    public static CuAuthHelperHolder getInstance() {
        if (instance == null) {
            synchronized (CuAuthHelperHolder.class) {
                if (instance == null) {
                    instance = new CuAuthHelperHolder();
                }
            }
        }
        return instance;
    }

    private CuAuthHelperHolder() {

    }

}
