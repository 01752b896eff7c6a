/*
 * Holds a camera model and a direction code for the camera detail screen. The no-argument
 * constructor and the setters let a sender fill it in steps.
 */
package com.bravivo.lggs.eventbus.event;

import com.bravivo.lggs.model.DeviceBaseModel;

/**
 * 打开摄像机详情。directionType：1 上行，2 下行，其它为全部
 */
public class EventCameraDetail {

    private DeviceBaseModel mCameraModel;
    private int mDirectionType;

    /**
     * Leaves the model null and the direction at 0, and 0 falls into the case meaning all
     * directions.
     */
    public EventCameraDetail() {
    }

    /**
     * displayType 没有人读取
     */
    public EventCameraDetail(DeviceBaseModel cameraModel, int displayType, int directionType) {
        mCameraModel = cameraModel;
        mDirectionType = directionType;
    }

    public DeviceBaseModel getCameraModel() {
        return mCameraModel;
    }

    public void setCameraModel(DeviceBaseModel cameraModel) {
        mCameraModel = cameraModel;
    }

    public int getDirectionType() {
        return mDirectionType;
    }

    public void setDirectionType(int directionType) {
        mDirectionType = directionType;
    }
}
