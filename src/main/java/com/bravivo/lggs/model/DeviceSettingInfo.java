/*
 * Holds device data as one text field for later parsing.
 */
package com.bravivo.lggs.model;

/**
 * 设备数据，deviceData 为按设备类型再解析的 JSON 文本
 */
public class DeviceSettingInfo {

    /**
     * Kept raw; no parsing happens in this class.
     */
    private String deviceData;

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }
}
