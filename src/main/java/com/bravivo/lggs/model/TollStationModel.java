/*
 * Represents a toll station on a road: its key, name, owning road, coordinates, distance and the
 * devices in each direction. It can be sorted along the road through compareTo and passed between
 * screens as a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and Android uses CREATOR to rebuild the object.
 */
package com.bravivo.lggs.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * 收费站。按 distance（距路段起点的米数）排序即沿路顺序；可放进 Intent（Parcelable）
 */
public class TollStationModel implements Comparable<TollStationModel>, Parcelable {

    private String tollStationUID;
    private String tollStationName;
    private String roadUID;
    private double longitude;
    private double latitude;
    /**
     * This is the only sort key, so stations at equal distance compare as 0 and keep their
     * relative order under a stable sort.
     */
    private int distance;
    private List<DeviceBaseModel> upWayDevices;
    private List<DeviceBaseModel> downWayDevices;

    public TollStationModel() {
    }

    /**
     * Reads must mirror writeToParcel field for field. Adding, removing or reordering a field in
     * one place but not the other shifts every later value, for example reading a double where an
     * int was written.
     */
    protected TollStationModel(Parcel in) {
        tollStationUID = in.readString();
        tollStationName = in.readString();
        roadUID = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        distance = in.readInt();
        // DeviceBaseModel must itself be Parcelable with a CREATOR. createTypedArrayList returns
        // null when writeTypedList wrote a null list, so a null device list comes back as null
        // after the round trip.
        upWayDevices = in.createTypedArrayList(DeviceBaseModel.CREATOR);
        downWayDevices = in.createTypedArrayList(DeviceBaseModel.CREATOR);
    }

    public String getTollStationUID() {
        return tollStationUID;
    }

    public void setTollStationUID(String tollStationUID) {
        this.tollStationUID = tollStationUID;
    }

    public String getTollStationName() {
        return tollStationName;
    }

    public void setTollStationName(String tollStationName) {
        this.tollStationName = tollStationName;
    }

    public String getRoadUID() {
        return roadUID;
    }

    public void setRoadUID(String roadUID) {
        this.roadUID = roadUID;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<DeviceBaseModel> getUpWayDevices() {
        return upWayDevices;
    }

    public void setUpWayDevices(List<DeviceBaseModel> upWayDevices) {
        this.upWayDevices = upWayDevices;
    }

    public List<DeviceBaseModel> getDownWayDevices() {
        return downWayDevices;
    }

    public void setDownWayDevices(List<DeviceBaseModel> downWayDevices) {
        this.downWayDevices = downWayDevices;
    }

    @Override
    public int compareTo(@NonNull TollStationModel other) {
        // Integer.compare avoids the overflow that subtraction could hit with large values of
        // opposite sign. For example, 1200 against 3500 gives a negative result, which places the
        // nearer station first.
        return Integer.compare(distance, other.distance);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that the Parcel constructor reads back: three strings, two
        // doubles, one int, then the two device lists.
        dest.writeString(tollStationUID);
        dest.writeString(tollStationName);
        dest.writeString(roadUID);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(distance);
        dest.writeTypedList(upWayDevices);
        dest.writeTypedList(downWayDevices);
    }

    /**
     * Android looks up this field by name to recreate instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<TollStationModel> CREATOR = new Creator<TollStationModel>() {
        @Override
        public TollStationModel createFromParcel(Parcel source) {
            return new TollStationModel(source);
        }

        @Override
        public TollStationModel[] newArray(int size) {
            return new TollStationModel[size];
        }
    };
}
