/*
 * Gson-mapped holder for a download URL and maximum and minimum version strings, each bound by
 * @SerializedName to the JSON key of the same name and exposed through plain getters and setters.
 */
package com.dorvovan.tiantian.ui.my.downloadapk;

import com.google.gson.annotations.SerializedName;

public class VersionDate {
    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("maxVersion")
    private String maxVersion;

    @SerializedName("minVersion")
    private String minVersion;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }
}
