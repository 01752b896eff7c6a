/*
 * Holds the current text and last update time of one board, both as strings.
 */
package com.bravivo.lggs.model;

/**
 * 情报板当前数据
 */
public class DMCMSCurrentDataInfo {

    /**
     * Upper-case field names carry into the accessor names, such as getTEXT_INFO.
     */
    private String TEXT_INFO;
    private String LAST_UPDATE;

    public String getTEXT_INFO() {
        return TEXT_INFO;
    }

    public void setTEXT_INFO(String TEXT_INFO) {
        this.TEXT_INFO = TEXT_INFO;
    }

    public String getLAST_UPDATE() {
        return LAST_UPDATE;
    }

    public void setLAST_UPDATE(String LAST_UPDATE) {
        this.LAST_UPDATE = LAST_UPDATE;
    }
}
