/*
 * Holds the result of an app version check: a version string, lowerVersion and a download URL,
 * each set and read through plain accessors.
 */
package com.zenralio.e_lap.clap.bean;

public class VersionResData {
    /**
     * All three stay null until their setters run; nothing here compares versions.
     */
    private String version;
    private String lowerVersion;
    private String downloadUrl;
 

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLowerVersion(String lowerVersion) {
        this.lowerVersion = lowerVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getLowerVersion() {
        return lowerVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
