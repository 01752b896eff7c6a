/*
 * Ties a user's settings to their UID. The alarm choices stay as raw text, so readers parse it and
 * writers serialize it themselves.
 */
package com.bravivo.lggs.model;

/**
 * 个人设置，alarmContent 为 AlarmContent 的 JSON 文本
 */
public class SysPersonalSettingInfo {

    private String userUID;
    private String alarmContent;

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }
}
