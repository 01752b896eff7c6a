/*
 * Wraps the system settings in one field, so the map centre is reached through getSetting(), which
 * may return null.
 */
package com.bravivo.lggs.model;

/**
 * 系统管理信息
 */
public class SystemManagerInfo {

    private SystemSettingInfo setting;

    public SystemSettingInfo getSetting() {
        return setting;
    }

    public void setSetting(SystemSettingInfo setting) {
        this.setting = setting;
    }
}
