/*
 * Carries one vehicle's dynamic report (identifiers, vehicle number, colour byte, online, warning
 * and status flags, coordinates, elevation, odometer, mileage, heading and two timestamps) and
 * lets it be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, because a Parcel
 * carries no field names. The platform rebuilds instances through the static CREATOR. The two Date
 * fields travel as epoch milliseconds, with -1 standing for null.
 */
package com.bravivo.lggs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 车辆动态详细实体
 */
public class BusDangerousDynamicData  implements Parcelable {

    /**
     * Each field is public and also has a getter/setter pair. Both paths reach the same storage,
     * so whichever was used last decides what writeToParcel sends.
     */
    public String UID;

    public String CollectedRecordUID;

    public int AccessCode;

    public String TransType;

    public String MCUID;

    public String VehicleNo;

    public byte Color;

    /**
     * 当前接入码
     */
    public int Cur_AccessCode;

    /**
     * 在线标志  大于0 在线
     */
    public int Online_flg;

    /**
     * 报警位
     */
    public int Warn_flg;
    /**
     * 状态
     */
    public int Status_flg;
    /**
     * 纬度
     */
    public float Latitude;
    /**
     * 经度
     */
    public float Longitude;
    /**
     * 高程
     */
    public float Elevation;
    /**
     * 里程表读数
     */
    public int OD_Rate;
    /**
     * 采集方式 and 采集频率
     */
    public int Locator_Rate;
    /**
     * 里程
     */
    public int Mileage;
    /**
     * 方向
     */
    public int Direction;

    /**
     * 定位时间
     */
    public Date Position_Time;

    /**
     * 接收起始时间
     */
    public Date RecvTime;

    public String SystemUID;

    public String SystemCode;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getCollectedRecordUID() {
        return CollectedRecordUID;
    }

    public void setCollectedRecordUID(String collectedRecordUID) {
        CollectedRecordUID = collectedRecordUID;
    }

    public int getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(int accessCode) {
        AccessCode = accessCode;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public String getMCUID() {
        return MCUID;
    }

    public void setMCUID(String MCUID) {
        this.MCUID = MCUID;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public byte getColor() {
        return Color;
    }

    public void setColor(byte color) {
        Color = color;
    }

    public int getCur_AccessCode() {
        return Cur_AccessCode;
    }

    public void setCur_AccessCode(int cur_AccessCode) {
        Cur_AccessCode = cur_AccessCode;
    }

    public int getOnline_flg() {
        return Online_flg;
    }

    public void setOnline_flg(int online_flg) {
        Online_flg = online_flg;
    }

    public int getWarn_flg() {
        return Warn_flg;
    }

    public void setWarn_flg(int warn_flg) {
        Warn_flg = warn_flg;
    }

    public int getStatus_flg() {
        return Status_flg;
    }

    public void setStatus_flg(int status_flg) {
        Status_flg = status_flg;
    }

    public float getLatitude() {
        return Latitude;
    }

    public void setLatitude(float latitude) {
        Latitude = latitude;
    }

    public float getLongitude() {
        return Longitude;
    }

    public void setLongitude(float longitude) {
        Longitude = longitude;
    }

    public float getElevation() {
        return Elevation;
    }

    public void setElevation(float elevation) {
        Elevation = elevation;
    }

    public int getOD_Rate() {
        return OD_Rate;
    }

    public void setOD_Rate(int OD_Rate) {
        this.OD_Rate = OD_Rate;
    }

    public int getLocator_Rate() {
        return Locator_Rate;
    }

    public void setLocator_Rate(int locator_Rate) {
        Locator_Rate = locator_Rate;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int mileage) {
        Mileage = mileage;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public Date getPosition_Time() {
        return Position_Time;
    }

    public void setPosition_Time(Date position_Time) {
        Position_Time = position_Time;
    }

    public Date getRecvTime() {
        return RecvTime;
    }

    public void setRecvTime(Date recvTime) {
        RecvTime = recvTime;
    }

    public String getSystemUID() {
        return SystemUID;
    }

    public void setSystemUID(String systemUID) {
        SystemUID = systemUID;
    }

    public String getSystemCode() {
        return SystemCode;
    }

    public void setSystemCode(String systemCode) {
        SystemCode = systemCode;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the returned bits
     * describe.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read onto the wrong values. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so the string fields need no guard,
        // unlike the Date fields below.
        dest.writeString(this.UID);
        dest.writeString(this.CollectedRecordUID);
        dest.writeInt(this.AccessCode);
        dest.writeString(this.TransType);
        dest.writeString(this.MCUID);
        dest.writeString(this.VehicleNo);
        dest.writeByte(this.Color);
        dest.writeInt(this.Cur_AccessCode);
        dest.writeInt(this.Online_flg);
        dest.writeInt(this.Warn_flg);
        dest.writeInt(this.Status_flg);
        dest.writeFloat(this.Latitude);
        dest.writeFloat(this.Longitude);
        dest.writeFloat(this.Elevation);
        dest.writeInt(this.OD_Rate);
        dest.writeInt(this.Locator_Rate);
        dest.writeInt(this.Mileage);
        dest.writeInt(this.Direction);
        // A Date is not written directly. Its epoch milliseconds go out as a long, and -1 marks
        // null. For example, a time of 1000 ms is written as 1000, and a missing time is written
        // as -1.
        dest.writeLong(Position_Time != null ? Position_Time.getTime() : -1);
        dest.writeLong(RecvTime != null ? RecvTime.getTime() : -1);
        dest.writeString(this.SystemUID);
        dest.writeString(this.SystemCode);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters or the
     * public fields.
     */
    public BusDangerousDynamicData() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Because the constructor is protected, code
     * outside the package and its subclasses obtains parcelled instances through CREATOR instead.
     */
    protected BusDangerousDynamicData(Parcel in) {
        this.UID = in.readString();
        this.CollectedRecordUID = in.readString();
        this.AccessCode = in.readInt();
        this.TransType = in.readString();
        this.MCUID = in.readString();
        this.VehicleNo = in.readString();
        this.Color = in.readByte();
        this.Cur_AccessCode = in.readInt();
        this.Online_flg = in.readInt();
        this.Warn_flg = in.readInt();
        this.Status_flg = in.readInt();
        this.Latitude = in.readFloat();
        this.Longitude = in.readFloat();
        this.Elevation = in.readFloat();
        this.OD_Rate = in.readInt();
        this.Locator_Rate = in.readInt();
        this.Mileage = in.readInt();
        this.Direction = in.readInt();
        // Reverses the -1 convention: -1 becomes null, and any other long becomes a Date at that
        // many milliseconds. A real time of exactly -1 ms therefore also comes back as null.
        long tmpPosition_Time = in.readLong();
        this.Position_Time = tmpPosition_Time == -1 ? null : new Date(tmpPosition_Time);
        long tmpRecvTime = in.readLong();
        this.RecvTime = tmpRecvTime == -1 ? null : new Date(tmpRecvTime);
        this.SystemUID = in.readString();
        this.SystemCode = in.readString();
    }

    /**
     * The platform looks up this public static CREATOR field to rebuild objects from a Parcel, and
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<BusDangerousDynamicData> CREATOR = new Creator<BusDangerousDynamicData>() {
        @Override
        public BusDangerousDynamicData createFromParcel(Parcel source) {
            return new BusDangerousDynamicData(source);
        }

        @Override
        public BusDangerousDynamicData[] newArray(int size) {
            // Only allocates the array; every slot starts as null for the caller to fill.
            return new BusDangerousDynamicData[size];
        }
    };
}
