/*
 * Models one node along a road as a row in a multi-type list. The node's kind doubles as the list
 * view type, and its name is shown on the row. Its payload stays as raw JSON, which the reader
 * parses according to that kind. Devices on the up and down directions are kept in separate lists.
 */
package com.bravivo.lggs.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 路段沿线节点，mergeType：0 起终点，1 收费站（mergeJson 为 TollStationModel），
 * 2 枢纽（mergeJson 为 HighWayRoadRecordRelationInfo 数组）
 */
public class HighwayMergeInfo implements MultiItemEntity {

    private int mergeType;
    private String mergeName;
    /**
     * Stays as unparsed text because its shape depends on mergeType, so a reader must check the
     * type before choosing the class to parse it into.
     */
    private String mergeJson;
    private List<DeviceBaseModel> upWayDevices;
    private List<DeviceBaseModel> downWayDevices;

    public int getMergeType() {
        return mergeType;
    }

    public void setMergeType(int mergeType) {
        this.mergeType = mergeType;
    }

    public String getMergeName() {
        return mergeName;
    }

    public void setMergeName(String mergeName) {
        this.mergeName = mergeName;
    }

    public String getMergeJson() {
        return mergeJson;
    }

    public void setMergeJson(String mergeJson) {
        this.mergeJson = mergeJson;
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

    /**
     * 列表的视图类型就是节点类型
     */
    @Override
    public int getItemType() {
        return mergeType;
    }
}
