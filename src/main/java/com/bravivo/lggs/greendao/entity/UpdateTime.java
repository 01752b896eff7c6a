package com.bravivo.lggs.greendao.entity;

/**
 * Last base-data update time (greenDAO entity, UpdateTimeDao); seeded on the first start.
 */
public class UpdateTime {

    private Long mId;
    private String mUpdateTime;

    public UpdateTime() {
    }

    public UpdateTime(Long id, String updateTime) {
        mId = id;
        mUpdateTime = updateTime;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }
}
