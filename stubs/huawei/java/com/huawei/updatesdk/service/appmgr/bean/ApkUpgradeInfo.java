// Stand-in for Huawei Mobile Services (not served by Maven Central), written from this project's
// callers. The update an update check found.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    /** The new version's code. */
    public int versionCode_;
    /** The new version's release date, ISO local date-time, or null. */
    public String releaseDate_;

    @Override
    public String toString() {
        return "ApkUpgradeInfo{versionCode_=" + versionCode_ + ", releaseDate_=" + releaseDate_ + "}";
    }
}
