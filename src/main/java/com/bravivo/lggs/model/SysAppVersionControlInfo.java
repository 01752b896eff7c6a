/*
 * Carries the server's version record: a version text, an update mode code, the download URL and
 * release notes.
 */
package com.bravivo.lggs.model;

/**
 * App 版本信息，isUpdate：0 不更新，1 可选，2 强制
 */
public class SysAppVersionControlInfo {

    /**
     * Held as text, so comparing it with the installed version needs parsing: plain string order
     * puts "10" before "9".
     */
    private String versionCode;
    private int isUpdate;
    private String updateUrl;
    private String updateLog;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
