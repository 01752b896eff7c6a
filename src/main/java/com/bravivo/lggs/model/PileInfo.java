/*
 * Stores one kilometre post of a road: its number, the owning road's UID, type and code, and three
 * coordinate pairs for the centre, left and right sides. The no-argument constructor lets a mapper
 * create an empty object and fill it through setters. The full constructor sets every field at
 * once, in a fixed parameter order that callers must match.
 */
package com.bravivo.lggs.model;

/**
 * A pile (kilometre post) of a road: a greenDAO entity (PileInfoDao) parsed from GetAllPileInfo.
 */
public class PileInfo {

    /**
     * Boxed Long so it can be null, unlike a primitive long, which would default to 0 and could
     * not mark a row that has no key yet.
     */
    private Long mId;
    private String mPileNo;
    private String mRoadUID;
    private int mRoadType;
    private String mRoadCode;
    private double mLatitude;
    private double mLongitude;
    /**
     * The left and right pairs are separate from the centre pair, and all six coordinates read 0
     * when the empty constructor is used and no setter is called.
     */
    private double mLeftLatitude;
    private double mLeftLongitude;
    private double mRightLatitude;
    private double mRightLongitude;

    public PileInfo() {
    }

    /**
     * Latitude comes before longitude in each pair. Because all six coordinates are doubles,
     * swapped arguments compile without error and silently misplace the point.
     */
    public PileInfo(Long id, String pileNo, String roadUID, int roadType, String roadCode,
                    double latitude, double longitude, double leftLatitude, double leftLongitude,
                    double rightLatitude, double rightLongitude) {
        mId = id;
        mPileNo = pileNo;
        mRoadUID = roadUID;
        mRoadType = roadType;
        mRoadCode = roadCode;
        mLatitude = latitude;
        mLongitude = longitude;
        mLeftLatitude = leftLatitude;
        mLeftLongitude = leftLongitude;
        mRightLatitude = rightLatitude;
        mRightLongitude = rightLongitude;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getPileNo() {
        return mPileNo;
    }

    public void setPileNo(String pileNo) {
        mPileNo = pileNo;
    }

    public String getRoadUID() {
        return mRoadUID;
    }

    public void setRoadUID(String roadUID) {
        mRoadUID = roadUID;
    }

    public int getRoadType() {
        return mRoadType;
    }

    public void setRoadType(int roadType) {
        mRoadType = roadType;
    }

    public String getRoadCode() {
        return mRoadCode;
    }

    public void setRoadCode(String roadCode) {
        mRoadCode = roadCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getLeftLatitude() {
        return mLeftLatitude;
    }

    public void setLeftLatitude(double leftLatitude) {
        mLeftLatitude = leftLatitude;
    }

    public double getLeftLongitude() {
        return mLeftLongitude;
    }

    public void setLeftLongitude(double leftLongitude) {
        mLeftLongitude = leftLongitude;
    }

    public double getRightLatitude() {
        return mRightLatitude;
    }

    public void setRightLatitude(double rightLatitude) {
        mRightLatitude = rightLatitude;
    }

    public double getRightLongitude() {
        return mRightLongitude;
    }

    public void setRightLongitude(double rightLongitude) {
        mRightLongitude = rightLongitude;
    }
}
