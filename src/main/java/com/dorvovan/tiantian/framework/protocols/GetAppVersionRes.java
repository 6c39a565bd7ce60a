/*
 * Response with a data object holding a download address, maximum and minimum version strings and
 * a description. getData is null unless data was filled.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetAppVersionRes extends BaseProtocolRes {

    data data;

    public GetAppVersionRes.data getData() {
        return data;
    }

    /**
     * All fields are package-private strings, read only through the getters.
     */
    public static class data {
        String downloadUrl;
        String maxVersion;
        String minVersion;
        String description;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getMaxVersion() {
            return maxVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getDescription() {
            return description;
        }
    }
}
