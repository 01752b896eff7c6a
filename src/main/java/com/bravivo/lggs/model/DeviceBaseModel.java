/*
 * Describes one roadside device: its keys, type, serial number, region, direction and direction
 * name, pile number and pile distance, model, coordinates and raw device data. It also carries a
 * distance that callers set and that is used for ordering. compareTo sorts devices by that
 * distance ascending, so a sorted list puts the smallest distance first. As a Parcelable,
 * writeToParcel and the Parcel constructor process the same 17 fields in the same order, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.bravivo.lggs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBaseModel implements Comparable<DeviceBaseModel>, Parcelable {

    /**
     * directionName is declared first but parcelled last. The read side must follow the parcel
     * order, not the declaration order.
     */
    private String directionName;
    /**
     * 主键
     */
    private String deviceUID;
    /**
     * 分系统主键
     */
    private String systemUID;
    /**
     * 路段主键
     */
    private String roadUID;
    /**
     * 设备分类
     */
    private int deviceType;
    /**
     * 设备编号
     */
    private String serialNumber;
    /**
     * 行政区域
     */
    private String regionUID;
    /**
     * 方向
     */
    private int direction;
    /**
     * 桩号
     */
    private String pileNo;
    /**
     * 距离路段开始的距离
     */
    private int pileDistance;
    /**
     * 设备型号
     */
    private String deviceMode;
    /**
     * 经度
     */
    private float longitude;
    /**
     * 纬度
     */
    private float latitude;
    /**
     * 设备数据
     */
    private String deviceData;
    /**
     * 区号
     */
    private String systemCode;
    /**
     * 地域名称
     */
    private String regionName;
    /**
     * 距离
     */
    private int distance;

    public String getDirectionName() {
        return directionName;
    }

    public void setDirectionName(String directionNames) {
        this.directionName = directionNames;
    }

    public String getDeviceUID() {
        return deviceUID;
    }

    public void setDeviceUID(String deviceUID) {
        this.deviceUID = deviceUID;
    }

    public String getSystemUID() {
        return systemUID;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRegionUID() {
        return regionUID;
    }

    public void setRegionUID(String regionUID) {
        this.regionUID = regionUID;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public int getPileDistance() {
        return pileDistance;
    }

    public void setPileDistance(int pileDistance) {
        this.pileDistance = pileDistance;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Nothing in this class computes distance. It stays 0 until setDistance is called, and it is
     * the only field compareTo reads.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Orders by distance alone, ascending. For example, this 120 against other 300 gives -1, 300
     * against 120 gives 1, and equal distances give 0, the same signs as Integer.compare. Devices
     * with equal distance compare as 0 whatever their other fields, so a stable sort keeps their
     * input order. A null argument throws NullPointerException at the getDistance call.
     */
    @Override
    public int compareTo(DeviceBaseModel deviceBaseModel) {
        // Comparing with <= and == instead of subtracting avoids int overflow. For example,
        // Integer.MIN_VALUE minus 1 would wrap to a large positive result and invert the order.
        int otherDistance = deviceBaseModel.getDistance();
        int thisDistance = this.getDistance();
        //升序
        return (thisDistance <= otherDistance) ? ((thisDistance == otherDistance) ? 0 : -1) : 1;
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 fields in a fixed order that the Parcel constructor mirrors. A field added to the
     * class must be written and read at the same position in both, or every later read is
     * misaligned. Null strings pass through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceUID);
        dest.writeString(this.systemUID);
        dest.writeString(this.roadUID);
        dest.writeInt(this.deviceType);
        dest.writeString(this.serialNumber);
        dest.writeString(this.regionUID);
        dest.writeInt(this.direction);
        dest.writeString(this.pileNo);
        dest.writeInt(this.pileDistance);
        dest.writeString(this.deviceMode);
        dest.writeFloat(this.longitude);
        dest.writeFloat(this.latitude);
        dest.writeString(this.deviceData);
        dest.writeString(this.systemCode);
        dest.writeString(this.regionName);
        dest.writeInt(this.distance);
        // Appended after distance. The constructor reads it last for the same reason.
        dest.writeString(this.directionName);
    }

    /**
     * No-argument constructor for building a device through the setters.
     */
    public DeviceBaseModel() {
    }

    /**
     * Reads the fields back in exactly the writeToParcel order. Code outside the package and its
     * subclasses obtains parcelled instances through CREATOR.
     */
    protected DeviceBaseModel(Parcel in) {
        this.deviceUID = in.readString();
        this.systemUID = in.readString();
        this.roadUID = in.readString();
        this.deviceType = in.readInt();
        this.serialNumber = in.readString();
        this.regionUID = in.readString();
        this.direction = in.readInt();
        this.pileNo = in.readString();
        this.pileDistance = in.readInt();
        this.deviceMode = in.readString();
        this.longitude = in.readFloat();
        this.latitude = in.readFloat();
        this.deviceData = in.readString();
        this.systemCode = in.readString();
        this.regionName = in.readString();
        this.distance = in.readInt();
        this.directionName = in.readString();
    }

    /**
     * The platform finds this public static field to recreate devices from a Parcel. newArray only
     * allocates null slots.
     */
    public static final Creator<DeviceBaseModel> CREATOR = new Creator<DeviceBaseModel>() {
        @Override
        public DeviceBaseModel createFromParcel(Parcel source) {
            return new DeviceBaseModel(source);
        }

        @Override
        public DeviceBaseModel[] newArray(int size) {
            return new DeviceBaseModel[size];
        }
    };
}
