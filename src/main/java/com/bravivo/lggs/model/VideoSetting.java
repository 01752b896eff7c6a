/*
 * Holds only a camera's list of historic picture addresses, stored as given and null until set.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 摄像机数据：历史图片地址
 */
public class VideoSetting {

    private List<String> videoPictures;

    public List<String> getVideoPictures() {
        return videoPictures;
    }

    public void setVideoPictures(List<String> videoPictures) {
        this.videoPictures = videoPictures;
    }
}
