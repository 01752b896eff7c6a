/*
 * Holds two on/off switches for message reminders, one for each alarm kind.
 */
package com.bravivo.lggs.model;

/**
 * 消息提醒开关，存放在 SysPersonalSettingInfo.alarmContent 里
 */
public class AlarmContent {

    /**
     * Both switches are false until set, as for any boolean field.
     */
    private boolean busDangerousAlarm;
    private boolean trafficAccidentAlarm;

    public boolean isBusDangerousAlarm() {
        return busDangerousAlarm;
    }

    public void setBusDangerousAlarm(boolean busDangerousAlarm) {
        this.busDangerousAlarm = busDangerousAlarm;
    }

    public boolean isTrafficAccidentAlarm() {
        return trafficAccidentAlarm;
    }

    public void setTrafficAccidentAlarm(boolean trafficAccidentAlarm) {
        this.trafficAccidentAlarm = trafficAccidentAlarm;
    }
}
