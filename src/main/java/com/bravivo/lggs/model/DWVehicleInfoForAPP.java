/*
 * Holds basic details of an alarmed vehicle: type, owner, principal name and telephone, and
 * license code, all as strings with plain accessors.
 */
package com.bravivo.lggs.model;

/**
 * 告警车辆基本信息
 */
public class DWVehicleInfoForAPP {

    /**
     * Vehicle type is text here, while AMAlarmInfo holds vehicle type as an int, so the two values
     * cannot be compared directly.
     */
    private String vehicleType;
    private String ownerName;
    private String principalName;
    private String principalTelephone;
    private String licenseCode;

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getPrincipalTelephone() {
        return principalTelephone;
    }

    public void setPrincipalTelephone(String principalTelephone) {
        this.principalTelephone = principalTelephone;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }
}
