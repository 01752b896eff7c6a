/*
 * Names one passenger and links it by recordUID to the use record that lists it. The link is plain
 * text and is not checked against any record.
 */
package com.bravivo.lggs.model;

/**
 * 用车人
 */
public class IntVclUserInfo {

    private String recordUID;
    private String vclUserName;

    public String getRecordUID() {
        return recordUID;
    }

    public void setRecordUID(String recordUID) {
        this.recordUID = recordUID;
    }

    public String getVclUserName() {
        return vclUserName;
    }

    public void setVclUserName(String vclUserName) {
        this.vclUserName = vclUserName;
    }
}
