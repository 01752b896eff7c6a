package com.bravivo.lggs.greendao.entity;

/**
 * Sketch picture URL of a road, keyed by the road's UID (greenDAO entity, HighwayImgUrlDao).
 */
public class HighwayImgUrl {

    private String mRoadUID;
    private String mRoadPicUrl;

    public HighwayImgUrl() {
    }

    public HighwayImgUrl(String roadUID, String roadPicUrl) {
        mRoadUID = roadUID;
        mRoadPicUrl = roadPicUrl;
    }

    public String getRoadUID() {
        return mRoadUID;
    }

    public void setRoadUID(String roadUID) {
        mRoadUID = roadUID;
    }

    public String getRoadPicUrl() {
        return mRoadPicUrl;
    }

    public void setRoadPicUrl(String roadPicUrl) {
        mRoadPicUrl = roadPicUrl;
    }
}
